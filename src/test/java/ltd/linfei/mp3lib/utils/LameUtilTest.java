package ltd.linfei.mp3lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

/** The MP3 encoder the recorder writes MP3 files with (native mp3-lib over LAME). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LameUtilTest {

    @Test
    public void oneSecondOfToneBecomesMp3FramesAtTheAskedRateAndBitrate() {
        long lame = LameUtil.init(44100, 1, 44100, 128, 7);
        assertTrue(lame != -1);
        ByteArrayOutputStream mp3 = new ByteArrayOutputStream();
        float[] block = new float[4410];
        for (int start = 0; start < 44100; start += block.length) {
            for (int i = 0; i < block.length; i++) {
                block[i] = (float) (0.5 * Math.sin(2 * Math.PI * 440 * (start + i) / 44100.0));
            }
            byte[] out = new byte[(int) (block.length * 1.25 + 7200)];
            // Mono passes the same samples as left and right, as the recorder does.
            mp3.write(out, 0, LameUtil.encode(lame, block, block, block.length, out));
        }
        byte[] tail = new byte[7200];
        mp3.write(tail, 0, LameUtil.flush(lame, tail));
        LameUtil.close(lame);

        byte[] data = mp3.toByteArray();
        // Frame header: sync, MPEG-1 layer III, 128 kbps (index 9), 44100 Hz (index 0), mono.
        assertEquals(0xFF, data[0] & 0xFF);
        assertEquals(0xFA, data[1] & 0xFE);
        assertEquals(9, (data[2] & 0xF0) >> 4);
        assertEquals(0, (data[2] & 0x0C) >> 2);
        assertEquals(3, (data[3] & 0xC0) >> 6);
        // 128 kbit/s for a little over one second.
        assertTrue(data.length > 16000 && data.length < 18000);
    }
}
