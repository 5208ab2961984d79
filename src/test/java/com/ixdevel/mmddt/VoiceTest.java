/*
 * Tests voice messages end to end. A tone from GameHost's microphone is recorded through the audio
 * bridge and saved as a file, then played back through an AudioTrack whose output is captured and
 * measured. The tests send excuteAudioCommand 2 to start recording, 3 to stop it and 0 to play a
 * file.
 */
package com.ixdevel.mmddt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.GameHost;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

public class VoiceTest extends GameTestBase {

    private String record(double hz, long ms) throws Exception {
        ShadowAudioRecord.setSource(new GameHost.Microphone(hz));
        GameHost.call("initAudioOperator");
        GameHost.call("excuteAudioCommand 2");
        GameHost.waitFor(ms);
        // The game log shows the audio folder after an arrow, and the recording file sits in that
        // folder under a fixed name.
        return game().stream().filter(l -> l.startsWith("getAudioFolderPath")).findFirst().get().split(" -> ")[1] + "ogg_speex_test.spx";
    }

    @Test
    public void recordedToneDecodesBackWhenPlayed() throws Exception {
        // Two seconds at 8000 samples a second is 16000 samples, so the 15000 floor below allows
        // for some lost frames.
        String path = record(600, 2000);
        GameHost.call("excuteAudioCommand 3");
        assertGameGot("onRecordEnd(2)");
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));
        GameHost.call("excuteAudioCommand 0 " + path);
        assertGameGot("onPlayEnd(\"" + path + "\")");
        ShortBuffer pcm = ByteBuffer.wrap(played.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        int n = pcm.remaining();
        int crossings = 0;
        double energy = 0;
        for (int i = 1; i < n; i++) {
            // A sine crosses zero twice per cycle, so frequency is crossings / 2 / (n / 8000)
            // seconds; for example 16000 samples with 2400 crossings gives 2400 / 2 / 2 = 600 Hz.
            crossings += (pcm.get(i - 1) < 0) != (pcm.get(i) < 0) ? 1 : 0;
            energy += pcm.get(i) * (double) pcm.get(i);
        }
        assertTrue("samples " + n, n >= 15000);
        assertEquals(600, crossings / 2.0 / (n / 8000.0), 30);
        // The microphone's amplitude is 8000, so its RMS is about 5657; more than 2000 shows
        // decoding kept most of the level.
        assertTrue(Math.sqrt(energy / n) > 2000);
    }

    @Test
    public void timeLimitStopsRecording() throws Exception {
        // Sixty-one seconds is past the recording time limit, so the recorder must stop on its own
        // and report a timeout.
        record(440, 61000);
        assertGameGot("onRecordTimeout()");
    }

    @Test
    public void clearFolderPrunesOnlyFullFolders() throws Exception {
        java.io.File dir = java.nio.file.Files.createTempDirectory("voice").toFile();
        for (int i = 0; i < 9; i++) {
            new java.io.File(dir, i + ".spx").createNewFile();
        }
        mmddt.audio.AudioJNIHelper.clearFolder(dir.getPath());
        // Nine files are under the limit, so none are removed.
        assertEquals(9, dir.list().length);
        new java.io.File(dir, "9.spx").createNewFile();
        mmddt.audio.AudioJNIHelper.clearFolder(dir.getPath());
        // With a tenth file the folder is pruned down to five.
        assertEquals(5, dir.list().length);
        assertEquals("5d41402abc4b2a76b9719d911017c592", GameHost.call("parseStrToMd5L32 hello"));
    }
}
