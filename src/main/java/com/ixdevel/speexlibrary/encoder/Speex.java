/*
 * Wraps the native speex codec: init loads the library and opens it at compression level 4, and
 * encode, decode, getFrameSize and close are implemented in native code.
 */
package com.ixdevel.speexlibrary.encoder;

class Speex {

    private final static int DEFAULT_COMPRESSION = 4;

    public native int open(int compression);
    public native int getFrameSize();
    public native int decode(byte encoded[], short lin[], int size);
    public native int encode(short lin[], int offset, byte encoded[], int size);
    public native void close();

    public void init() {
        load();
        open(DEFAULT_COMPRESSION);
    }

    private void load() {
        try {
            System.loadLibrary("speex");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
