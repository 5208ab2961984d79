package com.ixdevel.speexlibrary.player;

public class SpeexRecorder implements Runnable {

    public SpeexRecorder(String path) {
        throw new UnsupportedOperationException("Voice chat: Speex recording and playback");
    }

    public void setRecording(boolean recording) {
    }

    @Override
    public void run() {
    }

    public static class RecordEndMessage extends NotificationHandler.Message {

        public int getRecordSeconds() {
            throw new UnsupportedOperationException("Voice chat: Speex recording and playback");
        }
    }
}
