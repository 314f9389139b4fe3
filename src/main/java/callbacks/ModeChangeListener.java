/*
 * Applies the loop mode picked from a bottom menu and persists it.
 */
package callbacks;

import app.dialog.BottomMenuDialog;
import ltd.linfei.voicerecorderpro.activity.BasePlayerControllerActivity;

public final class ModeChangeListener implements BottomMenuDialog.OnItemClickListener {

    @Override
    public final void onItemSelected(int selectedIndex) {
        BasePlayerControllerActivity basePlayerControllerActivity = this.activity;
        // When loopMode is not CLOSE, the decrement and the increment cancel out. When it is
        // CLOSE, the index is shifted up by one, so picking item 0 sets mode 1.
        if (basePlayerControllerActivity.loopMode != BasePlayerControllerActivity.LoopMode.CLOSE) {
            selectedIndex--;
        }
        selectedIndex++;
        basePlayerControllerActivity.setLoopMode(selectedIndex);
        // AB mode is stored as 0; every other mode is stored as the index set above.
        basePlayerControllerActivity.sliderPair.loopMode().put(basePlayerControllerActivity.loopMode == BasePlayerControllerActivity.LoopMode.AB ? 0 : selectedIndex);
    }

    public ModeChangeListener(BasePlayerControllerActivity basePlayerControllerActivity) {

        this.activity = basePlayerControllerActivity;
    }
    public final BasePlayerControllerActivity activity;

}
