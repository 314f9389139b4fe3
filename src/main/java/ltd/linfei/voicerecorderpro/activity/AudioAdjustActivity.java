/*
 * Runs the adjustment screen. Three inline effect sliders hold effectBase, effectValue and
 * playSpeed. resetAdjustments puts them back to neutral, and refreshActionButtons shows the two
 * action controls only while some value is off neutral. applyAdjustments rescales stored marker
 * times to the new speed and then calls loadAudio, which completes the edit, rebuilds the player
 * and resets the sliders. On leaving, finish stores the Adjust record with the current play
 * position before the player is released.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import app.dialog.AudioEffectSlider;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Adjust;
import ltd.linfei.voicerecorderpro.module.Marker;
import app.util.AppConstants;
import app.util.FileUtils;
import app.util.UnitUtils;

/**
 * Screen for three adjustments: effectBase, effectValue and playSpeed. Their neutral values are
 * 0, 0 and 1.0.
 */
public class AudioAdjustActivity extends BasePlayerActivity {
    public static final int defaultValue = 0;
    public AudioEffectSlider firstEffectView;
    /**
     * Starts null, and saveAdjustedAudio calls update on it, so it must be assigned before that
     * method runs.
     */
    public Adjust adjustment = null;
    public LinearLayout scrollLayout;
    public AudioEffectSlider secondEffectView;
    public AudioEffectSlider thirdEffectView;

    // Restyles an effect slider so it can be shown inline instead of as a dialog.
    public final View createEffectView(AudioEffectSlider audioEffectSlider) {
        // The slider is inflated with a null parent, so the caller must attach the returned view
        // to a container itself.
        View sliderView = audioEffectSlider.createView(this.getLayoutInflater(), null);
        ConstraintLayout root = sliderView.findViewById(R.id.cltAudioEffect);
        root.setBackgroundResource(R.color.bg_bottom);
        int dp10 = UnitUtils.dpToPx(10);
        // Top padding is half the other sides: the sides and bottom get 10 dp and the top gets 5
        // dp, each converted to pixels.
        root.setPadding(dp10, dp10 / 2, dp10, dp10);
        ((TextView) sliderView.findViewById(R.id.txtDialogTitle)).setTextSize(1, 16.0f);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) sliderView.findViewById(R.id.skbEffectValue).getLayoutParams();
        params.topMargin = UnitUtils.dpToPx(16);
        View point = sliderView.findViewById(R.id.imgDialogPoint);
        // INVISIBLE keeps the dot's space in the constraint layout, while GONE on the split line
        // below removes its space.
        point.setVisibility(View.INVISIBLE);
        View line = sliderView.findViewById(R.id.viewSplitLine);
        line.setVisibility(View.GONE);
        return sliderView;
    }

    public void applyAdjustments() {
        // With no markers there is nothing to rescale, and the audio is only reloaded.
        if (this.markers.size() > 0) {
            int flag = AppConstants.flag;
            // Marker positions follow the new playback speed
            if (playSpeed != 1.0f) {
                ArrayList<Marker> updatedMarkers = new ArrayList<>();
                for (Marker oldMarker : this.markers) {
                    // Dividing by the speed maps each marker to its time in the sped-up or slowed
                    // audio. A marker at 6000 ms becomes 4000 ms at 1.5x and 12000 ms at 0.5x, and
                    // the long cast drops any fraction.
                    updatedMarkers.add(new Marker((long) (((float) oldMarker.duration) / playSpeed), oldMarker.name));
                }
                app.plist.PlistStore.saveMarkers(this.audio.getPath(), updatedMarkers);
                // Removes the split data stored under this audio's path, which was derived from
                // the old timing.
                FileUtils.deletePath(FileUtils.getSplitsPath(this.audio.getPath()));
            }
        }
        // Runs whether or not markers exist, and through loadAudio it also resets every slider to
        // neutral.
        loadAudio();
    }

    @Override
    public void finish() {
        // The position is saved in milliseconds as frame index times frame length, so frame 120 at
        // 50 ms gives 6000. The save happens before the player is released.
        app.plist.PlistStore.saveAdjust(this.audio.getPath(), this.adjustment, ((long) this.currentFrame) * this.frameDurationMs);
        releasePlayer();
        super.finish();
    }

    public void loadAudio() {
        completeEdit(this.audio);
        initPlayer();
        resetAdjustments();
    }

    // Hides the action buttons while no adjustment is applied.
    public static void refreshActionButtons(AudioAdjustActivity activity) {
        // Exact float comparison works here because resetAdjustments writes exactly these
        // constants.
        boolean shouldHide = activity.effectBase == 0.0f && activity.effectValue == 0.0f && activity.playSpeed == 1.0f;
        activity.rightControl.setVisibility(shouldHide ? View.GONE : View.VISIBLE);
        activity.leftControl.setVisibility(shouldHide ? View.GONE : View.VISIBLE);
    }

    public static void saveAdjustedAudio(AudioAdjustActivity activity) {
        // Copies the three live values into the Adjust record before it is persisted together with
        // the play position in milliseconds.
        activity.adjustment.update(activity.effectBase, activity.effectValue, activity.playSpeed);
        app.plist.PlistStore.saveAdjust(activity.audio.getPath(), activity.adjustment, ((long) activity.currentFrame) * activity.frameDurationMs);
        int i = AppConstants.flag;
    }

    public void resetAdjustments() {
        this.effectBase = 0.0f;
        this.effectValue = 0.0f;
        this.playSpeed = 1.0f;
        // The literal 0 matches the effectBase value just set, so all three sliders show the
        // neutral state.
        this.firstEffectView.updateProgress(0.0f);
        this.secondEffectView.updateProgress(this.effectValue);
        this.thirdEffectView.updateProgress(this.playSpeed);
    }
}
