package com.ixdevel.speexlibrary.encoder;

import com.ixdevel.speexlibrary.player.NotificationHandler;

public class SpeexDecoder {

    public static class PlayEndMessage extends NotificationHandler.Message {

        public String getCurPlayingFilePath() {
            throw new UnsupportedOperationException("Voice chat: Speex recording and playback");
        }
    }
}
