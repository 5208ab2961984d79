package com.ixdevel.speexlibrary.player;

public class SpeexPlayer {

    public SpeexPlayer(String path) {
        throw new UnsupportedOperationException("Voice chat: Speex recording and playback");
    }

    public void startPlay() {
    }

    public void stopPlay() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
