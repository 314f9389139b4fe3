/*
 * Runs recorder file actions end to end under Robolectric on real media. The system ffmpeg and
 * ffprobe binaries create and inspect that media, so both must be on the PATH. Each test builds
 * its input with an ffmpeg lavfi source in a fresh temporary folder. It then triggers the action
 * through an activity method or listener, as a menu would. A polling helper alternately idles the
 * main looper and sleeps until the background work leaves its output on disk. The output is then
 * checked with ffprobe fields such as duration, container name and stream types.
 */
package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.dialog.BottomMenuDialog;
import app.dialog.RoundProgressDialog;
import app.start.ExternalStorage;
import app.util.FileUtils;
import callbacks.ConvertToMenuListener;
import callbacks.SaveCompleteRunnable;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import settings.SettingsHelper;

/** Import, convert, save to album and its gate, ringtone and duplicate. */
@RunWith(RobolectricTestRunner.class)
public class FileActionsTest {

    /** Imports land under the storage root, on external storage: it must read as mounted before FileUtils loads. */
    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Adds -nostdin so ffmpeg never waits for console input and -y so it overwrites an existing
     * output. Its output is discarded and the exit code is returned; callers assert 0, meaning
     * success.
     */
    private static int ffmpeg(String... args) throws Exception {
        String[] argv = new String[args.length + 3];
        argv[0] = "ffmpeg";
        argv[1] = "-nostdin";
        argv[2] = "-y";
        System.arraycopy(args, 0, argv, 3, args.length);
        return new ProcessBuilder(argv).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
    }

    private static String probe(String path, String entry) throws Exception {
        // csv=p=0 prints only the requested values, one line per stream or format, with no section
        // name. For stream=codec_type on a file holding video then audio, it prints "video" and
        // "audio" on two lines.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entry, "-of", "csv=p=0", path).start();
        // The output is read to the end before waitFor, so the child cannot stall on a full pipe;
        // trim drops the trailing newline.
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 seconds. If the condition never holds, the loop
        // just ends and the caller's assertions report the failure.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A final idle delivers main-thread callbacks posted by the work that made the condition
        // true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File sourceFile(String name) {
        // A nanoTime-named folder outside the storage root gives every source its own place, so
        // sources cannot collide with each other or with files under the root.
        File dir = new File(System.getProperty("java.io.tmpdir"), "import-src-" + System.nanoTime());
        dir.mkdirs();
        return new File(dir, name);
    }

    /** The picker's result as the main screen (the screen "+" -> Import returns to) receives it. */
    private static void importFile(File source) throws InterruptedException {
        // Storage is mounted and permissions are granted before the main screen is built, so it
        // can list the root. The wait on localFragment.parentFolder ensures the Files list has
        // loaded before the picker result arrives.
        ExternalStorage.mount();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        MainActivity3_ activity = Robolectric.buildActivity(MainActivity3_.class).setup().get();
        await(() -> activity.localFragment.parentFolder != null);
        Intent data = new Intent().putExtra("audio", new Audio(source.getPath()));
        // The result is delivered directly under request code 37, so no picker is launched.
        activity.onActivityResult(37, Activity.RESULT_OK, data);
    }

    @Test
    public void importedWavIsCopiedUnderAUniqueNameWithItsWaveform() throws Exception {
        File source = sourceFile("memo.wav");
        // A one-second tone. Copying it under the root as memo.wav first takes the plain name, so
        // the import must pick the next free one, memo 1.wav.
        assertEquals(0, ffmpeg("-f", "lavfi", "-i", "sine=duration=1", source.getPath()));
        File root = new File(SettingsHelper.getRootPath());
        root.mkdirs();
        FileUtils.copyFile(source.getPath(), new File(root, "memo.wav").getPath());

        importFile(source);
        File copy = new File(root, "memo 1.wav");
        // The copy's waveform file is awaited; once it exists, the copy is on disk to be checked.
        await(() -> new File(FileUtils.getWaveformPath(copy.getPath())).exists());

        assertTrue(copy.isFile());
        assertEquals(probe(source.getPath(), "format=duration"), probe(copy.getPath(), "format=duration"));
        // The copy matches the source's duration and has its waveform file.
        assertTrue(new File(FileUtils.getWaveformPath(copy.getPath())).exists());
    }

    @Test
    public void importedVideoKeepsOnlyItsSound() throws Exception {
        File source = sourceFile("clip.mp4");
        // A one-second 64x48 test video muxed with a one-second AAC tone; -shortest ends the
        // output with the shorter stream.
        assertEquals(0, ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x48:rate=10:duration=1",
                "-f", "lavfi", "-i", "sine=duration=1", "-shortest", "-c:v", "mpeg4", "-c:a", "aac", source.getPath()));

        importFile(source);
        File copy = new File(SettingsHelper.getRootPath(), "clip.mp4");
        await(() -> new File(FileUtils.getWaveformPath(copy.getPath())).exists());

        // A single "audio" line means the imported copy has exactly one stream, and it is sound.
        assertEquals("audio", probe(copy.getPath(), "stream=codec_type"));
    }

    @Test
    public void convertingAWavToMp3AndM4aPutsThemBesideIt() throws Exception {
        File wav = sourceFile("talk.wav");
        assertEquals(0, ffmpeg("-f", "lavfi", "-i", "sine=duration=1", wav.getPath()));
        BaseBottomMenuActivity_ activity = Robolectric.buildActivity(BaseBottomMenuActivity_.class).setup().get();
        activity.setContentView(new FrameLayout(activity)); // a screen's layout, for the "completed" message
        Audio audio = new Audio(wav.getPath());
        audio.setId(7L);

        // Both formats run in turn on the same activity. Each passes the index of its name in the
        // list given to the listener: 0 for MP3, 1 for M4A.
        for (String format : Arrays.asList("MP3", "M4A")) {
            new ConvertToMenuListener(activity, Arrays.asList("MP3", "M4A"), Collections.singletonList(audio))
                    .onItemSelected(format.equals("MP3") ? 0 : 1);
            // The converted file keeps the base name beside the source, so talk.wav gives talk.mp3
            // and then talk.m4a.
            File converted = new File(wav.getParent(), "talk." + format.toLowerCase());
            await(converted::isFile);

            assertTrue(converted.isFile());
            // ffprobe's format_name is mp3 for MP3, and for M4A it lists the MP4-family aliases,
            // among them m4a. Either way it contains the lower-case format.
            assertTrue(probe(converted.getPath(), "format=format_name").contains(format.toLowerCase()));
            // The converted audio must last within 0.1 s of the one-second source.
            assertEquals(1.0, Double.parseDouble(probe(converted.getPath(), "format=duration")), 0.1);
        }
    }

    @Test
    public void duplicatesAreNamedCopyThenCopyOne() throws Exception {
        File wav = sourceFile("note.wav");
        assertEquals(0, ffmpeg("-f", "lavfi", "-i", "sine=duration=1", wav.getPath()));
        new File(FileUtils.getHiddenPath(wav.getPath())).mkdirs(); // a recording's work folder
        BaseBottomMenuActivity_ activity = Robolectric.buildActivity(BaseBottomMenuActivity_.class).setup().get();
        String copy = activity.getString(R.string.txt_copy);

        // The first copy is named from the base name, an underscore and the localised txt_copy
        // string. The second, finding that name taken, gets " 1" appended and is a real file.
        assertEquals("note_" + copy, activity.copyAudio(0, new Audio(wav.getPath())).getName());
        Audio second = activity.copyAudio(0, new Audio(wav.getPath()));

        assertEquals("note_" + copy + " 1", second.getName());
        assertTrue(new File(second.getPath()).isFile());
    }

    @Test
    public void usedUpAlbumCounterOpensTheSubscriptionPageWhenUnpaid() {
        BaseBottomMenuActivity_ activity = Robolectric.buildActivity(BaseBottomMenuActivity_.class).setup().get();
        // The counter is written with the resource's limit, so the free allowance is already spent
        // when the save completes.
        activity.fileHelper.saveToAlbumCount().put(activity.getResources().getInteger(R.integer.save_to_album_count));
        RoundProgressDialog.Builder builder = new RoundProgressDialog.Builder();
        builder.callback = new RoundProgressDialog.Callback() { // as the save-to-album menu item sets it
            @Override
            public void onShow() {
            }

            @Override
            public void onCancel() {
            }
        };
        // The dialog is built with a callback, shown and idled so it is attached, as it is after a
        // real save, before SaveCompleteRunnable runs.
        activity.progressDialog = builder.build();
        activity.progressDialog.show(activity.getSupportFragmentManager(), "RoundProgressDialog");
        shadowOf(Looper.getMainLooper()).idle();

        new SaveCompleteRunnable(activity, null).run();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubsActivity_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedToAlbumAsAnMp4WithPictureAndSound() throws Exception {
        File wav = sourceFile("walk.wav");
        assertEquals(0, ffmpeg("-f", "lavfi", "-i", "sine=duration=2", wav.getPath()));
        BaseBottomMenuActivity_ activity = Robolectric.buildActivity(BaseBottomMenuActivity_.class).setup().get();
        Audio audio = new Audio(wav.getPath());
        audio.setId(9L);
        audio.setName("walk");
        audio.setFormat("WAV");
        audio.setDuration(2000L); // as the list read it from the file

        activity.selectAudios(audio); // "Save to album" of the player's menu
        // The album result goes to the Movies folder under the recording's name with an .mp4
        // extension.
        File mp4 = new File(FileUtils.getMoviesDir(), "walk.mp4");
        await(mp4::isFile);

        // Two streams, video first then audio. The duration must be within 0.2 s of the two-second
        // source.
        assertEquals("video\naudio", probe(mp4.getPath(), "stream=codec_type"));
        assertEquals(2.0, Double.parseDouble(probe(mp4.getPath(), "format=duration")), 0.2);
    }

    /**
     * Sets the WRITE_SETTINGS app-op for this app's uid and package on the shadow AppOpsManager,
     * so the ringtone test can see it refused, then allowed.
     */
    private static void writeSettings(Activity activity, int mode) {
        shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), activity.getPackageName(), mode);
    }

    @Test
    public void ringtoneBecomesTheDefaultOnceSettingsMayBeWritten() throws Exception {
        File wav = sourceFile("bell.wav");
        assertEquals(0, ffmpeg("-f", "lavfi", "-i", "sine=duration=1", wav.getPath()));
        BaseBottomMenuActivity_ activity = Robolectric.buildActivity(BaseBottomMenuActivity_.class).setup().get();
        Audio audio = new Audio(wav.getPath());
        audio.setName("bell");
        audio.setFormat("WAV");

        // With the op refused, setAsRingtone shows no BottomMenuDialog. It shows a dialog instead,
        // whose btn_sure starts the write-settings page for a result.
        writeSettings(activity, AppOpsManager.MODE_ERRORED);
        activity.setAsRingtone(audio);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("BottomMenuDialog"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick(); // "Go to settings"
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
        assertEquals(BaseBottomMenuActivity.REQUEST_CODE_WRITE_SETTINGS, settings.requestCode);

        writeSettings(activity, AppOpsManager.MODE_ALLOWED); // granted on the system's settings page
        activity.setAsRingtone(audio);
        shadowOf(Looper.getMainLooper()).idle();
        BottomMenuDialog menu = (BottomMenuDialog) activity.getSupportFragmentManager().findFragmentByTag("BottomMenuDialog");
        menu.listener.onItemSelected(0); // "Ringtone"

        // The new default ringtone must be a MediaStore content URI, also stored in
        // Settings.System.RINGTONE. Its row is titled with the Audio's name and points at a file
        // the size of the source WAV.
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        assertTrue(ringtone != null && ringtone.toString().startsWith("content://media/"));
        assertEquals(ringtone.toString(), Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
        try (Cursor row = activity.getContentResolver().query(ringtone, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("bell", row.getString(row.getColumnIndexOrThrow("title")));
            assertEquals(wav.length(), new File(row.getString(row.getColumnIndexOrThrow("_data"))).length());
        }
    }
}
