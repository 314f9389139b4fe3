/*
 * Drives the crop, split and merge editors in Robolectric on WAV recordings that StudioScreen
 * generates, then checks the saved files' lengths with ffprobe through StudioScreen.seconds. Each
 * test writes a fresh recording and opens the editor through StudioScreen.open, so its wave and
 * player are loaded before any tap. It then places snippets or splits directly on the wave scroll
 * view, taps the left control and polls with StudioScreen.until for status 2 or for the activity
 * finishing. y_2.d and BaseFragmentControllerActivity.instance are static state shared across
 * tests. The paid tests set y_2.d to true right before the save tap. The last test reaches the
 * merge screen from the main screen, player and studio instead of opening it directly.
 */
package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import com.android.billingclient.api.y_2;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Snippet;
import ltd.linfei.voicerecorderpro.module.Split;

/** Crop, split and merge through the editor screens, and the split/merge paywall. */
@RunWith(RobolectricTestRunner.class)
public class StudioCropMergeTest {

    /**
     * Runs after every test, including failing ones, because both fields are static and would
     * otherwise carry over into the next test in the same process.
     */
    @After
    public void unpaid() {
        y_2.d = false;
        // The row-tap test builds a main screen, and its merge screen opens through the Intent
        // overload of StudioScreen.open, which, unlike the Audio overload, does not clear this
        // field.
        BaseFragmentControllerActivity.instance = null;
    }

    /**
     * A 440 Hz sine at amplitude 0.5, giving the sample at time t in seconds; at t = 1/1760 s, a
     * quarter period, it returns 0.5.
     */
    private static float tone(double t) {
        return (float) (0.5 * Math.sin(2 * Math.PI * 440 * t));
    }

    @Test
    public void cropKeepingOneToThreeSecondsLeavesTwo() throws Exception {
        Audio audio = StudioScreen.recording("six", 8000, 6, StudioCropMergeTest::tone);
        AudioCropActivity_ activity = StudioScreen.open(AudioCropActivity_.class, audio);
        // Snippet times are in milliseconds; keeping 1000..3000 of a 6000 ms recording should
        // leave 3000 - 1000 = 2000 ms, the 2.0 s checked below.
        activity.waveScrollView.addSnippet(new Snippet(1000L, 3000L), R.layout.view_snippet);
        activity.leftControl.performClick();
        // StudioScreen.choose doubles the index to step over the one-pixel dividers, so index 0
        // taps the first menu row.
        StudioScreen.choose(activity, 0); // keep
        // until returns false after 400 rounds of 25 ms (about 10 s), so a save that never reaches
        // status 2 fails here instead of hanging.
        assertTrue(StudioScreen.until(() -> activity.status == 2));
        // The 0.06 s tolerance is 480 samples at 8000 Hz.
        assertEquals(2.0, StudioScreen.seconds(audio.getPath()), 0.06);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void paidSplitAtTwoAndFourSecondsSavesThreePieces() throws Exception {
        Audio audio = StudioScreen.recording("six", 8000, 6, StudioCropMergeTest::tone);
        AudioSplitActivity_ activity = StudioScreen.open(AudioSplitActivity_.class, audio);
        // Cuts at 2000 and 4000 ms of a 6000 ms recording give three parts of 2000 ms each: 0–2,
        // 2–4 and 4–6 s.
        activity.waveScrollView.addSplit(new Split(2000L));
        activity.waveScrollView.addSplit(new Split(4000L));
        // Set only after the screen has loaded and just before the save tap; the unpaid test shows
        // the same tap starting SubsActivity_ while it is false.
        y_2.d = true;
        activity.leftControl.performClick();
        // This save ends by finishing the activity rather than by a status value, so the wait is
        // on isFinishing.
        assertTrue(StudioScreen.until(activity::isFinishing));

        // The parts come back in the result intent under "audios" as a serializable list, hence
        // the unchecked cast allowed on the method.
        List<Audio> pieces = (List<Audio>) shadowOf(activity).getResultIntent().getSerializableExtra("audios");
        assertEquals(3, pieces.size());
        for (Audio piece : pieces) {
            assertEquals(2.0, StudioScreen.seconds(piece.getPath()), 0.06);
        }
    }

    @Test
    public void paidSplitSavedWithEverySplitClearedClosesItsProgress() throws Exception {
        Audio audio = StudioScreen.recording("four", 8000, 4, StudioCropMergeTest::tone);
        AudioSplitActivity_ activity = StudioScreen.open(AudioSplitActivity_.class, audio);
        activity.waveScrollView.addSplit(new Split(2000L));
        activity.rightControl.performClick(); // clears the splits
        y_2.d = true;
        activity.leftControl.performClick();
        // startTimeMillis above 0 shows the save began; a progress dialog no longer added shows it
        // was closed although no part was produced.
        assertTrue(StudioScreen.until(() -> activity.startTimeMillis > 0 && !activity.progressDialog.isAdded()));
        // With no split to apply, the screen stays open instead of finishing as it does when parts
        // are saved.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paidMergeOfTwoAndThreeSecondsGivesFive() throws Exception {
        Audio audio = StudioScreen.recording("two", 8000, 2, StudioCropMergeTest::tone);
        Audio other = StudioScreen.recording("three", 8000, 3, StudioCropMergeTest::tone);
        AudioMergeActivity_ activity = StudioScreen.open(AudioMergeActivity_.class, audio);
        // The action image opens the bottom menu, and its first row starts MomentActivity_ for a
        // result.
        activity.actionImage.performClick();
        StudioScreen.choose(activity, 0); // from the recordings list
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MomentActivity_.class.getName(), pick.intent.getComponent().getClassName());
        // The second recording is handed back under the "audio" extra; with the opened recording
        // the screen then holds two snippets.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("audio", other));
        assertEquals(2, activity.mergeSnippets.size());

        y_2.d = true;
        activity.leftControl.performClick();
        assertTrue(StudioScreen.until(() -> activity.status == 2));
        // 2 s + 3 s give 5 s, written back over the first recording's own path.
        assertEquals(5.0, StudioScreen.seconds(audio.getPath()), 0.08);
    }

    @Test
    public void unpaidSplitAndMergeOpenThePurchaseScreen() throws Exception {
        for (Class<? extends BasePlayerActivity> screen : List.of(AudioSplitActivity_.class, AudioMergeActivity_.class)) {
            Audio audio = StudioScreen.recording("six", 8000, 6, StudioCropMergeTest::tone);
            // The bytes before the tap, compared at the end to show the unpaid tap left the file
            // untouched.
            byte[] before = Files.readAllBytes(new File(audio.getPath()).toPath());
            BasePlayerActivity activity = StudioScreen.open(screen, audio);
            activity.leftControl.performClick();
            // Idling lets anything the tap posted run before the started activity is read.
            shadowOf(Looper.getMainLooper()).idle();

            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(SubsActivity_.class.getName(), next.intent.getComponent().getClassName());
            // Split asks with request code 21 and Merge with 22; status stays 1, never the 2 the
            // paid tests wait for.
            assertEquals(screen == AudioSplitActivity_.class ? 21 : 22, next.requestCode);
            assertEquals(1, activity.status);
            assertArrayEquals(before, Files.readAllBytes(new File(audio.getPath()).toPath()));
        }
    }

    /** From the app's start: a row tapped, the player's Studio, Merge of the two other recordings; the row shows the result. */
    @Test
    public void paidMergeFromARowTapUpdatesThatRow() throws Exception {
        // The three files a, b and c are listed in an order the test does not rely on, so every
        // row is found through names.indexOf.
        File root = FilesTabTest.freshStorage();
        for (String name : List.of("a", "b", "c")) {
            PlayerActivityTest.recording(new File(root, name + ".wav"));
        }
        MainActivity3_ main = Robolectric.buildActivity(MainActivity3_.class).setup().get();
        assertTrue(StudioScreen.until(() -> PlayerActivityTest.names(main).size() == 3));
        List<String> names = PlayerActivityTest.names(main);
        // the one second a device reads from each file (Robolectric's MediaMetadataRetriever reads none)
        main.localFragment.listAdapter.items.forEach(item -> item.toAudio().setDuration(1000));

        // Tapping row a starts PlayerActivity_; its intent is read from the main screen's shadow
        // and opened before the next frame.
        main.localFragment.onItemClick(names.indexOf("a"));
        // Studio tapped as soon as the track is ready, before the next frame sets the player screen up
        PlayerActivity_ player = PlayerActivityTest.open(shadowOf(main).getNextStartedActivity(), false);
        player.findViewById(R.id.imgRecodingStudio).performClick();
        RecordingStudioActivity_ studio = Robolectric.buildActivity(RecordingStudioActivity_.class,
                shadowOf(player).getNextStartedActivity()).setup().get();
        studio.findViewById(R.id.cltMerge).performClick();
        // Player to studio to merge, each screen built from the intent the previous one started.
        AudioMergeActivity_ merge = StudioScreen.open(AudioMergeActivity_.class, shadowOf(studio).getNextStartedActivity());
        // b and c are added one after the other; with a the merge then holds three snippets.
        for (String name : List.of("b", "c")) {
            merge.actionImage.performClick();
            StudioScreen.choose(merge, 0); // from the recordings list
            ShadowActivity.IntentForResult pick = shadowOf(merge).getNextStartedActivityForResult();
            // The Audio returned is the row's own object from the main screen's list adapter.
            Audio other = main.localFragment.listAdapter.items.get(names.indexOf(name)).toAudio();
            shadowOf(merge).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("audio", other));
        }
        assertEquals(3, merge.mergeSnippets.size());

        y_2.d = true;
        merge.leftControl.performClick();
        Audio row = main.localFragment.listAdapter.items.get(names.indexOf("a")).toAudio();
        // Every row's duration was set to 1000 ms, so a value other than 1000 shows row a was
        // updated; three one-second files should give about 3000 ms.
        assertTrue(StudioScreen.until(() -> merge.status == 2 && row.getDuration() != 1000));
        assertEquals(3000, row.getDuration(), 80);
        // The row's stored size must equal the merged file's length on disk.
        assertEquals(new File(row.getPath()).length(), row.getSize());
    }
}
