/*
 * Runs a SpeexDecoder on a new thread for each startPlay and passes stop, pause and resume to the
 * most recently started decoder; before any startPlay these three do nothing.
 */
package com.ixdevel.speexlibrary.player;

import com.ixdevel.speexlibrary.encoder.SpeexDecoder;

import java.io.File;

/**
 * Plays one Ogg Speex file on its own thread.
 */
public class SpeexPlayer {

    private final String mPath;
    private SpeexDecoder mDecoder;

    public SpeexPlayer(String path) {
        this.mPath = path;
    }

    public void startPlay() {
        mDecoder = new SpeexDecoder(new File(mPath));
        // The thread keeps this call's decoder, so a later startPlay that replaces mDecoder does
        // not change what an earlier thread plays.
        final SpeexDecoder decoder = mDecoder;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    decoder.decode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void stopPlay() {
        if (mDecoder != null) {
            mDecoder.stop();
        }
    }

    public void pause() {
        if (mDecoder != null) {
            mDecoder.setPaused(true);
        }
    }

    public void resume() {
        if (mDecoder != null) {
            mDecoder.setPaused(false);
        }
    }
}
