/*
 * Reads the whole Ogg file into memory, splits it into packets and decodes each audio packet
 * through Speex into 16-bit samples for a streaming AudioTrack. decode runs on the calling thread
 * until the packets end or stop is called; setPaused and stop only flip volatile flags that its
 * loop checks before each packet.
 */
package com.ixdevel.speexlibrary.encoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.ixdevel.speexlibrary.player.NotificationHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Decodes an Ogg Speex file (one frame a packet, as SpeexRecorder writes it) and plays it through
 * AudioTrack at 8 kHz, mono, 16 bit. When playing ends, at the file's end or on stop, it sends a
 * PlayEndMessage.
 */
public class SpeexDecoder {

    private static final int SAMPLE_RATE = 8000;

    private final File mFile;
    /**
     * Volatile because decode reads these on its own thread while setPaused and stop write them
     * from another.
     */
    private volatile boolean mPaused = false;
    private volatile boolean mStopped = false;

    public SpeexDecoder(File file) {
        this.mFile = file;
    }

    public void setPaused(boolean paused) {
        mPaused = paused;
    }

    public void stop() {
        mStopped = true;
    }

    public void decode() throws IOException, InterruptedException {
        List<byte[]> packets = readOggPackets(mFile);
        Speex speex = new Speex();
        speex.init();
        short[] pcm = new short[speex.getFrameSize()];
        byte[] bytes = new byte[pcm.length * 2];
        // The track buffer holds at least one decoded frame, even when the platform minimum is
        // smaller.
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), pcm.length * 2);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        track.play();
        // The first two packets are the Speex header and the comments.
        for (int i = 2; i < packets.size() && !mStopped; i++) {
            // While paused, the loop sleeps in 10 ms steps before the next packet; stop also ends
            // this wait.
            while (mPaused && !mStopped) {
                Thread.sleep(10);
            }
            int samples = speex.decode(packets.get(i), pcm, packets.get(i).length);
            for (int s = 0; s < samples; s++) {
                // Little-endian, as ENCODING_PCM_16BIT expects: a sample 0x1234 becomes bytes 0x34
                // then 0x12.
                bytes[2 * s] = (byte) pcm[s];
                bytes[2 * s + 1] = (byte) (pcm[s] >> 8);
            }
            track.write(bytes, 0, samples * 2);
        }
        track.stop();
        track.release();
        speex.close();
        // Sent both when the packets run out and after stop; an exception thrown earlier skips it.
        NotificationHandler.getInstance().sendNotify(new PlayEndMessage(mFile.getPath()));
    }

    /**
     * The packets of an Ogg stream, joined across lacing values and pages.
     */
    static List<byte[]> readOggPackets(File file) throws IOException {
        byte[] data = FileUtils.readFileToByteArray(file);
        List<byte[]> packets = new ArrayList<byte[]>();
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        int pos = 0;
        // Each page starts with a 27-byte fixed header; fewer remaining bytes end the scan, and a
        // packet still open at that point is not returned.
        while (pos + 27 <= data.length) {
            if (data[pos] != 'O' || data[pos + 1] != 'g' || data[pos + 2] != 'g' || data[pos + 3] != 'S') {
                throw new IOException("not an Ogg page at " + pos);
            }
            // Byte 26 counts the segments; that many lacing bytes follow, then the body.
            int segments = data[pos + 26] & 0xff;
            int body = pos + 27 + segments;
            for (int s = 0; s < segments; s++) {
                int lacing = data[pos + 27 + s] & 0xff;
                packet.write(data, body, lacing);
                body += lacing;
                // A lacing value of 255 continues the packet into the next segment, even on the
                // next page; a smaller one ends it, so 255 then 45 make one 300-byte packet.
                if (lacing < 255) {
                    packets.add(packet.toByteArray());
                    packet.reset();
                }
            }
            pos = body;
        }
        return packets;
    }

    public static class PlayEndMessage extends NotificationHandler.Message {

        private final String mPath;

        public PlayEndMessage(String path) {
            this.mPath = path;
        }

        @Override
        public int getType() {
            return 999;
        }

        public String getCurPlayingFilePath() {
            return mPath;
        }
    }
}
