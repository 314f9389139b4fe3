package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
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

/** Crop, split and merge (J17-J19) through the editor screens, and the split/merge paywall. */
@RunWith(RobolectricTestRunner.class)
public class StudioCropMergeTest {

    @After
    public void unpaid() {
        y_2.d = false;
    }

    private static float tone(double t) {
        return (float) (0.5 * Math.sin(2 * Math.PI * 440 * t));
    }

    @Test
    public void cropKeepingOneToThreeSecondsLeavesTwo() throws Exception {
        Audio audio = StudioScreen.recording("six", 8000, 6, StudioCropMergeTest::tone);
        AudioCropActivity_ activity = StudioScreen.open(AudioCropActivity_.class, audio);
        activity.waveScrollView.addSnippet(new Snippet(1000L, 3000L), R.layout.view_snippet);
        activity.leftControl.performClick();
        StudioScreen.choose(activity, 0); // keep
        assertTrue(StudioScreen.until(() -> activity.status == 2));
        assertEquals(2.0, StudioScreen.seconds(audio.getPath()), 0.06);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void paidSplitAtTwoAndFourSecondsSavesThreePieces() throws Exception {
        Audio audio = StudioScreen.recording("six", 8000, 6, StudioCropMergeTest::tone);
        AudioSplitActivity_ activity = StudioScreen.open(AudioSplitActivity_.class, audio);
        activity.waveScrollView.addSplit(new Split(2000L));
        activity.waveScrollView.addSplit(new Split(4000L));
        y_2.d = true;
        activity.leftControl.performClick();
        assertTrue(StudioScreen.until(activity::isFinishing));

        List<Audio> pieces = (List<Audio>) shadowOf(activity).getResultIntent().getSerializableExtra("audios");
        assertEquals(3, pieces.size());
        for (Audio piece : pieces) {
            assertEquals(2.0, StudioScreen.seconds(piece.getPath()), 0.06);
        }
    }

    @Test
    public void paidMergeOfTwoAndThreeSecondsGivesFive() throws Exception {
        Audio audio = StudioScreen.recording("two", 8000, 2, StudioCropMergeTest::tone);
        Audio other = StudioScreen.recording("three", 8000, 3, StudioCropMergeTest::tone);
        AudioMergeActivity_ activity = StudioScreen.open(AudioMergeActivity_.class, audio);
        activity.actionImage.performClick();
        StudioScreen.choose(activity, 0); // from the recordings list
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MomentActivity_.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("audio", other));
        assertEquals(2, activity.mergeSnippets.size());

        y_2.d = true;
        activity.leftControl.performClick();
        assertTrue(StudioScreen.until(() -> activity.status == 2));
        assertEquals(5.0, StudioScreen.seconds(audio.getPath()), 0.08);
    }

    @Test
    public void unpaidSplitAndMergeOpenThePurchaseScreen() throws Exception {
        for (Class<? extends BasePlayerActivity> screen : List.of(AudioSplitActivity_.class, AudioMergeActivity_.class)) {
            Audio audio = StudioScreen.recording("six", 8000, 6, StudioCropMergeTest::tone);
            byte[] before = Files.readAllBytes(new File(audio.getPath()).toPath());
            BasePlayerActivity activity = StudioScreen.open(screen, audio);
            activity.leftControl.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(SubsActivity_.class.getName(), next.intent.getComponent().getClassName());
            assertEquals(screen == AudioSplitActivity_.class ? 21 : 22, next.requestCode);
            assertEquals(1, activity.status);
            assertArrayEquals(before, Files.readAllBytes(new File(audio.getPath()).toPath()));
        }
    }
}
