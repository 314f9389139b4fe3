/*
 * Exercises the main screen's inline player under Robolectric, with DeviceAudioTrack as a shadow
 * whose playedSeconds counts the audio played. Helpers create WAV recordings with a waveform file
 * beside them and teach Robolectric's media retriever each file's duration, matching files by byte
 * size. The tests then play trash and local rows and check the name, duration, waveform, pause,
 * step, speed, pitch, gain, next and previous, loop, sleep timer, putting back from the trash, and
 * a playlist started from checked rows. waitFor polls a condition while idling the main looper,
 * and the after-method tears down the screen and clears static state so each test starts fresh.
 */
package ltd.linfei.voicerecorderpro.activity;

import static ltd.linfei.voicerecorderpro.activity.FilesTabTest.await;
import static ltd.linfei.voicerecorderpro.activity.FilesTabTest.names;
import static ltd.linfei.voicerecorderpro.activity.FilesTabTest.pickMenu;
import static ltd.linfei.voicerecorderpro.activity.FilesTabTest.recording;
import static ltd.linfei.voicerecorderpro.activity.FilesTabTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.audio.playback.DeviceAudioTrack;
import app.audio.state.PlayState;
import app.audiolist.FileListFragment;
import app.dialog.AudioEffectDialog;
import app.util.WaveformWriter;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import settings.SettingsHelper;

/** The main screen's inline player: a Trash row plays in place with its controls. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAudioTrack.class)
public class InlinePlayerTest {
    /**
     * Kept in a field so the after-method can pause, stop and destroy whichever screen the test
     * built.
     */
    private ActivityController<MainActivity3_> controller;

    @After
    public void closeTheMainScreen() {
        controller.pause().stop().destroy();
        // Clearing the static reference and the DataSource mappings keeps one test's screen and
        // retriever metadata from reaching the next.
        MainActivity3.instance2 = null;
        DataSource.reset();
    }

    @Test
    public void trashRowPlaysInPlaceWithTheControls() throws Exception {
        FilesTabTest.freshStorage();
        File waste = new File(SettingsHelper.getWastePath());
        waste.mkdirs();
        trashed(waste, "long.wav", 8.0);
        trashed(waste, "short.wav", 1.0);
        controller = Robolectric.buildActivity(MainActivity3_.class).setup();
        MainActivity3_ main = controller.get();
        // Every View field of the player base class and the main screen must be bound after setup;
        // the field name is the failure message, so a missing binding names itself.
        for (Class<?> type : new Class<?>[]{BasePlayerControllerActivity.class, MainActivity3.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (View.class.isAssignableFrom(field.getType())) {
                    assertNotNull(field.getName(), field.get(main));
                }
            }
        }
        // These views are not held in fields, so they are looked up by id.
        for (int id : new int[]{R.id.txtVol, R.id.imgReturn, R.id.viewToStart, R.id.viewToEnd, R.id.ckbUseBluetooth, R.id.ckbWhenHasSound}) {
            assertNotNull(main.findViewById(id));
        }

        FileListFragment trash = main.calendarFragment;
        // The trash list is the calendarFragment field, opened through the tab at wasteTabIndex.
        main.tabImages[MainActivity3.wasteTabIndex].performClick();
        await(() -> names(trash).contains("long") && names(trash).contains("short"));
        row(trash, "long").infoLayout.performClick();
        waitFor(() -> main.playState == PlayState.PLAYING);
        assertEquals("long", main.nameText.getText().toString());
        assertEquals("00:08", main.durationText.getText().toString());
        // The 8-second recording must yield 320 wave points, give or take one.
        assertEquals(320, main.waveView.getWaveYs().size(), 1);
        assertFalse(main.waveView.topPath.isEmpty());

        // pause stops the track, play resumes it
        main.playButton.performClick();
        waitFor(() -> main.playState == PlayState.PAUSE);
        // The first sleep lets the pause settle; the played seconds must then stay exactly the
        // same over the next 300 ms of wall time.
        Thread.sleep(200);
        double played = DeviceAudioTrack.playedSeconds;
        Thread.sleep(300);
        assertEquals(played, DeviceAudioTrack.playedSeconds, 0.0);
        main.playButton.performClick();
        // a second of play, so a seek that counted the track's head twice would be over a second off
        waitFor(() -> DeviceAudioTrack.playedSeconds > played + 1.0);

        // steps of 1 s (long press), then fast-forward and rewind while it plays
        main.endDurationLayout.performLongClick();
        // The first entry of each long-press menu sets a 1 s step, which the "1" on the end
        // control then confirms.
        pickMenu(main, 0);
        main.startDurationLayout.performLongClick();
        pickMenu(main, 0);
        assertEquals("1", main.endDurationText.getText().toString());
        // within the decoder's chunk of refill after a seek while playing
        assertEquals(1000, step(main, main.endDurationLayout), 500);
        assertEquals(-1000, step(main, main.startDurationLayout), 500);

        // speed, pitch and gain reach the track and the gain stage
        main.speedButton.performClick();
        slide(main, 125); // 0.25 + 125 x 0.01
        main.pitchButton.performClick();
        slide(main, 36); // -2400 + 36 x 100
        main.gainButton.performClick();
        slide(main, 36); // -24 + 36 x 1
        // The three slides give a speed of 0.25 + 1.25 = 1.5, a pitch of -2400 + 3600 = 1200 cents
        // (a factor of 2) and a gain of -24 + 36 = 12.
        assertEquals(1.5f, main.playerController.track.getPlaybackParams().getSpeed(), 0.001f);
        assertEquals(2f, main.playerController.track.getPlaybackParams().getPitch(), 0.001f);
        assertEquals(12f, main.gain, 0f);
        assertNotNull(main.effectProcessor);

        // next plays the other recording, which repeats in loop mode "repeat one"; previous goes back
        main.nextButton.performClick();
        waitFor(() -> "short".equals(main.nameText.getText().toString()) && "00:01".equals(main.durationText.getText().toString()));
        waitFor(() -> main.playState == PlayState.PLAYING);
        main.loopButton.performClick();
        // The first loop entry is "repeat one", so after more than 1.5 s of play the 1-second
        // recording must still be the one named.
        pickMenu(main, 0);
        double start = DeviceAudioTrack.playedSeconds;
        waitFor(() -> DeviceAudioTrack.playedSeconds > start + 1.5);
        assertEquals("short", main.nameText.getText().toString());
        main.prevButton.performClick();
        waitFor(() -> "long".equals(main.nameText.getText().toString()) && "00:08".equals(main.durationText.getText().toString()));
        waitFor(() -> main.playState == PlayState.PLAYING);

        // a sleep timer of 5 minutes pauses the playback when it runs out
        main.timerButton.performClick();
        pickMenu(main, 0);
        assertEquals(View.VISIBLE, main.timerText.getVisibility());
        // Advancing the looper by the full five minutes makes the timer run out at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        waitFor(() -> main.playState == PlayState.PAUSE);
    }

    @Test
    public void recordingTrashedInThisRunPlaysFromTheTrashRow() throws Exception {
        File root = FilesTabTest.freshStorage();
        // The recording is created in the storage root, so it first shows in the local list;
        // deleting it moves it to the trash during this run.
        trashed(root, "memo.wav", 4.0);
        controller = Robolectric.buildActivity(MainActivity3_.class).setup();
        MainActivity3_ main = controller.get();
        await(() -> names(main.localFragment).contains("memo"));
        row(main.localFragment, "memo").deleteButton.performClick();
        pickMenu(main, 0);
        FileListFragment trash = main.calendarFragment;
        main.tabImages[MainActivity3.wasteTabIndex].performClick();
        await(() -> names(trash).contains("memo"));
        row(trash, "memo").infoLayout.performClick();
        // the time, the seek bar and the frame counter follow the play and hold while paused
        waitFor(() -> main.positionText.getText().toString().equals("00:02"));
        main.playButton.performClick();
        waitFor(() -> main.playState == PlayState.PAUSE);
        long held = main.getPositionMs();
        int progress = main.seekBar.getProgress();
        String frame = main.frameText.getText().toString();
        assertEquals(held, progress, 100);
        // The seek bar's max is the duration in ms, and the frame counter shows progress / 25 over
        // 4000 / 25 = 160; for example, progress 2000 reads "80/160".
        assertEquals(4000, main.seekBar.getMax());
        assertEquals(progress / 25 + "/160", frame);
        // After 300 ms and a looper idle while paused, the position, the bar and the frame text
        // must not have moved.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(held, main.getPositionMs());
        assertEquals(progress, main.seekBar.getProgress());
        assertEquals(frame, main.frameText.getText().toString());
        main.playButton.performClick();
        waitFor(() -> main.getPositionMs() > held + 500);

        main.playButton.performClick();
        waitFor(() -> main.playState == PlayState.PAUSE);
        // Putting back moves the file to the root and drops its row from the trash.
        row(trash, "memo").putBackText.performClick();
        await(() -> new File(root, "memo.wav").isFile() && !names(trash).contains("memo"));
        assertTrue(new File(root, "memo.wav").isFile());
    }

    @Test
    public void playlistOfCheckedFilesRowsShowsItsTime() throws Exception {
        File root = FilesTabTest.freshStorage();
        trashed(root, "first.wav", 4.0);
        trashed(root, "second.wav", 6.0);
        controller = Robolectric.buildActivity(MainActivity3_.class).setup();
        MainActivity3_ main = controller.get();
        await(() -> names(main.localFragment).containsAll(List.of("first", "second")));
        // In edit mode a row tap checks the row instead of playing it; the play button then starts
        // the playlist screen, which is built here from the intent the main screen started.
        main.rightText.performClick(); // Edit
        row(main.localFragment, "first").infoLayout.performClick();
        row(main.localFragment, "second").infoLayout.performClick();
        main.localFragment.btnPlay.performClick();
        ActivityController<PlayListActivity2_> playlist = Robolectric.buildActivity(PlayListActivity2_.class,
                shadowOf(main).getNextStartedActivity()).setup();
        PlayListActivity2_ screen = playlist.get();
        waitFor(() -> screen.positionText.getText().toString().equals("00:02"));
        assertTrue(screen.seekBar.getProgress() >= 2000);
        screen.playButton.performClick();
        waitFor(() -> screen.playState == PlayState.PAUSE);
        playlist.pause().stop().destroy();
    }

    /** Taps a step control and returns how far the position moved, the time it played on taken off. */
    private static long step(MainActivity3_ main, View control) throws InterruptedException {
        // The position and the wall-clock time are read together, and the result takes the elapsed
        // wall time off the movement, so normal play during the 200 ms wait does not count as
        // step; for example, 3000 to 4200 ms in 200 ms gives 4200 - 3000 - 200 = 1000.
        long before = main.getPositionMs(), tapped = System.currentTimeMillis();
        control.performClick();
        Thread.sleep(200);
        return main.getPositionMs() - before - (System.currentTimeMillis() - tapped);
    }

    private static void slide(MainActivity3_ main, int progress) {
        // Idling first brings up the effect dialog the button opened; idling after lets the
        // dismissal and the new value take effect.
        shadowOf(Looper.getMainLooper()).idle();
        AudioEffectDialog dialog = (AudioEffectDialog) main.getSupportFragmentManager().findFragmentByTag("AudioEffectDialog");
        ((SeekBar) dialog.getView().findViewById(R.id.skbEffectValue)).setProgress(progress);
        dialog.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A recording in the trash with the waveform file the recorder leaves beside it; the device's
     * media retriever reads its duration (Robolectric's knows none: it is told the files by size).
     */
    private static void trashed(File waste, String name, double seconds) throws Exception {
        File file = recording(waste, name, seconds);
        // Robolectric keys retriever metadata by data source; the transform turns any opened file
        // descriptor into "size N", the same key addMetadata is given below, so a lookup finds the
        // file by its length in bytes.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                return "size " + new FileInputStream(fd).getChannel().size();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("size " + file.length()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf((long) (seconds * 1000)));
        writeWaveform(new Audio(file.getPath()));
    }

    /** Writes the waveform file an import writes for audio. */
    static void writeWaveform(Audio audio) throws InterruptedException {
        boolean[] done = {false};
        WaveformWriter.generateWaveform(audio, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                // The OR keeps the flag set once seen, even if other messages follow.
                done[0] |= msg.what == 41;
            }
        });
        waitFor(() -> done[0]);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks every 10 ms, idling the main looper each time, for at most 15 s of wall time; the
        // final assert fails the test if the condition never held.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
