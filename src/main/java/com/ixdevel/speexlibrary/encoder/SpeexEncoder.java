package com.ixdevel.speexlibrary.encoder;

/**
 * The codec's encoding side for the recorder: one frame at a time, narrowband.
 */
public class SpeexEncoder {

    private final Speex mSpeex = new Speex();

    /**
     * The codec is initialized here, so getFrameSize and encode work right after construction.
     */
    public SpeexEncoder() {
        mSpeex.init();
    }

    public int getFrameSize() {
        return mSpeex.getFrameSize();
    }

    /**
     * Encodes one frame from lin[offset] into encoded; answers the bytes written.
     */
    public int encode(short[] lin, int offset, byte[] encoded, int size) {
        return mSpeex.encode(lin, offset, encoded, size);
    }

    public void close() {
        mSpeex.close();
    }
}
