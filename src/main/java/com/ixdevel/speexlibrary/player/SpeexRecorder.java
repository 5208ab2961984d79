/*
 * Captures samples with AudioRecord, encodes them one frame at a time and writes an Ogg stream: a
 * header page, a comment page, pages of 50 encoded frames each, and a closing page with the rest.
 * run blocks its thread until another thread calls setRecording(true); record then owns the output
 * stream, page sequence, granule count and pending packet list until the file closes. writePage
 * numbers and checksums each page and empties the list it is given.
 */
package com.ixdevel.speexlibrary.player;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.ixdevel.speexlibrary.encoder.SpeexEncoder;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the microphone (8 kHz, mono, 16 bit) into an Ogg Speex file, one frame a packet.
 * run() waits until recording is set; clearing it ends the file and sends a RecordEndMessage.
 * A recording that reaches MAX_RECORD_MILLIS stops by itself and sends a RecordTimeoutMessage.
 */
public class SpeexRecorder implements Runnable {

    public static final int MAX_RECORD_MILLIS = 60000;

    private static final int SAMPLE_RATE = 8000;
    private static final int PACKETS_PER_PAGE = 50;
    private static final int SERIAL = 0x5350580a;

    private final String mPath;
    /**
     * Volatile so the recording thread sees setRecording from other threads; record also clears it
     * on timeout.
     */
    private volatile boolean mRecording = false;

    private OutputStream mOut;
    private int mPageSequence;
    /**
     * Samples encoded so far, stored as each page's granule position.
     */
    private long mGranule;
    private final List<byte[]> mPage = new ArrayList<byte[]>();

    public SpeexRecorder(String path) {
        this.mPath = path;
    }

    public void setRecording(boolean recording) {
        mRecording = recording;
    }

    @Override
    public void run() {
        try {
            while (!mRecording) {
                Thread.sleep(10);
            }
            record();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void record() throws IOException, InterruptedException {
        SpeexEncoder encoder = new SpeexEncoder();
        int frameSize = encoder.getFrameSize();
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), frameSize * 2 * 10);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        mOut = new FileOutputStream(mPath);
        mPageSequence = 0;
        mGranule = 0;
        writeHeaders(frameSize);

        short[] pcm = new short[frameSize];
        byte[] encoded = new byte[frameSize];
        int read = 0;
        boolean timedOut = false;
        long start = SystemClock.uptimeMillis();
        recorder.startRecording();
        while (mRecording) {
            // Fills pcm across several reads when one read returns less than a frame; read is the
            // count filled so far.
            int n = recorder.read(pcm, read, frameSize - read);
            if (n > 0) {
                read += n;
            } else {
                // Zero or a negative error code from read: wait 5 ms and try again, still checking
                // the time limit.
                Thread.sleep(5);
            }
            if (read == frameSize) {
                int size = encoder.encode(pcm, 0, encoded, frameSize);
                byte[] packet = new byte[size];
                // A copy of exact length, because encoded is reused for the next frame while mPage
                // keeps the reference.
                System.arraycopy(encoded, 0, packet, 0, size);
                mPage.add(packet);
                mGranule += frameSize;
                if (mPage.size() == PACKETS_PER_PAGE) {
                    writePage(0, mGranule, mPage);
                }
                read = 0;
            }
            // Elapsed time is checked once per loop pass, so the stop comes at the first pass
            // after 60000 ms.
            if (SystemClock.uptimeMillis() - start >= MAX_RECORD_MILLIS) {
                timedOut = true;
                mRecording = false;
            }
        }
        long millis = SystemClock.uptimeMillis() - start;
        recorder.stop();
        recorder.release();
        encoder.close();
        // Header type 4 marks the last page of the stream in Ogg; it carries the 0 to 49 frames
        // not yet written.
        writePage(4, mGranule, mPage);
        mOut.close();

        // Seconds are truncated: 2999 ms reports 2.
        NotificationHandler.getInstance().sendNotify(timedOut ? new RecordTimeoutMessage() : new RecordEndMessage((int) (millis / 1000)));
    }

    /** The Speex header and comment packets, each on a page of its own. */
    private void writeHeaders(int frameSize) throws IOException {
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        // The 8-byte marker, the 20-byte zero-padded version text and 13 four-byte fields make the
        // 80 bytes that the header-size field states.
        header.write("Speex   ".getBytes("US-ASCII"));
        byte[] version = new byte[20];
        System.arraycopy("1.2".getBytes("US-ASCII"), 0, version, 0, 3);
        header.write(version);
        // version id, header size, rate, mode (narrowband), bitstream version, channels,
        // bitrate, frame size, vbr, frames per packet, extra headers, two reserved
        int[] fields = {1, 80, SAMPLE_RATE, 0, 4, 1, -1, frameSize, 0, 1, 0, 0, 0};
        for (int field : fields) {
            writeInt(header, field);
        }
        List<byte[]> packets = new ArrayList<byte[]>();
        packets.add(header.toByteArray());
        // Header type 2 marks the first page of the stream; writePage empties packets, so the list
        // is reused for the comment.
        writePage(2, 0, packets);

        ByteArrayOutputStream comment = new ByteArrayOutputStream();
        byte[] vendor = "ixdevel speexlibrary".getBytes("US-ASCII");
        // Comment packet: vendor length and text, then a count of zero user comments.
        writeInt(comment, vendor.length);
        comment.write(vendor);
        writeInt(comment, 0);
        packets.add(comment.toByteArray());
        writePage(0, 0, packets);
    }

    private void writePage(int headerType, long granule, List<byte[]> packets) throws IOException {
        ByteArrayOutputStream lacing = new ByteArrayOutputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] packet : packets) {
            // Lacing per packet: 255 for each full 255-byte piece, then the remainder, so 300
            // bytes gives 255, 45, a 255-byte packet gives 255, 0 and an empty packet a single 0.
            for (int left = packet.length; ; left -= 255) {
                lacing.write(Math.min(left, 255));
                if (left < 255) {
                    break;
                }
            }
            body.write(packet);
        }
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        page.write("OggS".getBytes("US-ASCII"));
        // Stream structure version 0, then flags, the 64-bit granule low word first, serial,
        // sequence number and a zero CRC placeholder at bytes 22 to 25.
        page.write(0);
        page.write(headerType);
        writeInt(page, (int) granule);
        writeInt(page, (int) (granule >>> 32));
        writeInt(page, SERIAL);
        writeInt(page, mPageSequence++);
        writeInt(page, 0);
        // One byte holds the segment count, so a page's lacing table must stay within 255 entries.
        page.write(lacing.size());
        lacing.writeTo(page);
        body.writeTo(page);
        byte[] bytes = page.toByteArray();
        int crc = crc(bytes);
        // The CRC is taken over the whole page with its field still zero, then stored
        // little-endian in that field.
        for (int i = 0; i < 4; i++) {
            bytes[22 + i] = (byte) (crc >>> (8 * i));
        }
        mOut.write(bytes);
        packets.clear();
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        for (int i = 0; i < 4; i++) {
            // Little-endian; ByteArrayOutputStream.write keeps the low 8 bits, so 80 becomes bytes
            // 0x50, 0, 0, 0.
            out.write(value >>> (8 * i));
        }
    }

    /** Ogg's CRC-32: polynomial 0x04c11db7, not reflected, starting at 0. */
    private static int crc(byte[] bytes) {
        int crc = 0;
        for (byte b : bytes) {
            crc ^= (b & 0xff) << 24;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04c11db7 : crc << 1;
            }
        }
        return crc;
    }

    public static class RecordEndMessage extends NotificationHandler.Message {

        private final int mSeconds;

        public RecordEndMessage(int seconds) {
            this.mSeconds = seconds;
        }

        @Override
        public int getType() {
            return 888;
        }

        public int getRecordSeconds() {
            return mSeconds;
        }
    }

    public static class RecordTimeoutMessage extends NotificationHandler.Message {

        @Override
        public int getType() {
            return 887;
        }
    }
}
