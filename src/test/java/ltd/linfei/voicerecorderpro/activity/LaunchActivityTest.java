/*
 * Starts the launch screen under Robolectric with external storage mounted and the storage,
 * recording and media permissions granted, then drains its started intents to learn which screen
 * it opens next. The saved password preference decides between the lock screen and the main
 * screen. One test leaves raw PCM and a record plist, as the recorder does while recording, and
 * checks that launching turns them into a WAV file and an audio plist and removes both leftovers.
 */
package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import app.plist.PlistStore;
import app.start.ExternalStorage;
import app.plist.PlistDict;
import app.plist.PlistValue;
import app.util.FileUtils;
import app.util.SpUtils;
import ltd.linfei.voicerecorderpro.module.Audio;
import settings.SettingsHelper;

/** The launch screen: recovery of an interrupted recording, then the lock or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void grantStorage() {
        // Mounting storage and granting these permissions lets startup get past its storage and
        // permission checks.
        ExternalStorage.mount();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO);
    }

    /** Starts the launch screen and returns the screen it opens after its startup steps. */
    private String launch() throws InterruptedException {
        LaunchActivity_ activity = Robolectric.buildActivity(LaunchActivity_.class).setup().get();
        // Up to 600 rounds of a 10 ms sleep plus 50 ms of looper time, each round draining every
        // started intent; other screens are skipped, only the lock or main screen ends the wait,
        // and null means neither appeared.
        for (int i = 0; i < 600; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent intent;
            while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
                String name = intent.getComponent().getClassName();
                if (name.equals(LoginActivity_.class.getName()) || name.equals(MainActivity3_.class.getName())) {
                    return name;
                }
            }
        }
        return null;
    }

    @Test
    public void withoutPasswordTheMainScreenOpens() throws Exception {
        // commit() writes synchronously, so the launch reads the change.
        SpUtils.getInstance("LIN.FEI").prefs.edit().remove("password").commit();
        assertEquals(MainActivity3_.class.getName(), launch());
    }

    @Test
    public void aSavedPasswordOpensTheLockScreen() throws Exception {
        SpUtils.getInstance("LIN.FEI").prefs.edit().putString("password", "2468").commit();
        assertEquals(LoginActivity_.class.getName(), launch());
    }

    @Test
    public void anInterruptedWavRecordingBecomesItsFileAndAudioPlist() throws Exception {
        SettingsHelper.applyAll();
        String path = SettingsHelper.getRecordingsPath() + File.separator + "Memo 7.wav";
        String copyPath = FileUtils.getAudioCopyPath(path);
        String pcmPath = copyPath.substring(0, copyPath.lastIndexOf('.')) + ".pcm";
        new File(pcmPath).getParentFile().mkdirs();
        // 8820 bytes of 16-bit mono at 44100 Hz is 4410 samples, a tenth of a second; the i * 7
        // pattern makes any lost or shifted byte show up in the copy check.
        byte[] pcm = new byte[8820];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (i * 7);
        }
        try (FileOutputStream out = new FileOutputStream(pcmPath)) {
            out.write(pcm);
        }
        Audio audio = new Audio();
        audio.setId(1700000000000L);
        audio.setName("Memo 7.wav");
        audio.setCreated(1700000000000L);
        audio.setModified(1700000000000L);
        audio.setPath(path);
        audio.setFrequency(44100);
        audio.setChannels(1);
        audio.setBits(16);
        audio.setFormat("WAV");
        // what the recorder leaves while it records
        PlistStore.saveRecord(audio);

        launch();

        byte[] wav = Files.readAllBytes(new File(path).toPath());
        // The WAV is its 44-byte header followed by the PCM unchanged: 44 + 8820 = 8864 bytes,
        // with RIFF at offset 0 and WAVE at offset 8.
        assertEquals(44 + pcm.length, wav.length);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(wav, 8, 4, "US-ASCII"));
        assertArrayEquals(pcm, Arrays.copyOfRange(wav, 44, wav.length));
        // Recovery removes both the raw PCM and the in-progress record plist.
        assertFalse(new File(pcmPath).exists());
        assertFalse(new File(FileUtils.getRecordPlistPath()).exists());

        // The audio plist sits in the cache path beside the recording and must hold exactly one
        // dict carrying the recorded id and name.
        PlistValue[] saved = PlistStore.readPlists("audio", FileUtils.getCacheFilePath(path, "Audio.plist"));
        assertEquals(1, saved.length);
        PlistDict dict = (PlistDict) saved[0];
        assertEquals("1700000000000", String.valueOf(dict.entries.get("id")));
        assertEquals("Memo 7.wav", String.valueOf(dict.entries.get("name")));
    }
}
