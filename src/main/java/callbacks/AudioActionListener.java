/*
 * Bottom-menu item listener that turns a tapped row into a BaseBottomMenuActivity.setAsSystemSound
 * call for the stored audio, with the row index choosing the code passed as the third argument.
 */
package callbacks;

import app.dialog.BottomMenuDialog;
import ltd.linfei.voicerecorderpro.activity.BaseBottomMenuActivity;
import ltd.linfei.voicerecorderpro.module.Audio;

public final class AudioActionListener implements BottomMenuDialog.OnItemClickListener {

    public final BaseBottomMenuActivity menuListener;

    public final Audio audio;

    public AudioActionListener(BaseBottomMenuActivity menuListener, Audio audio) {
        this.menuListener = menuListener;
        this.audio = audio;
    }

    @Override
    public final void onItemSelected(int position) {
        BaseBottomMenuActivity handler = this.menuListener;
        Audio audio = this.audio;
        // Positions 0, 1 and 2 pass codes 1, 2 and 4 respectively; any other position, including a
        // negative one, does nothing.
        if (position != 0) {
            if (position != 1) {
                if (position == 2) {
                    BaseBottomMenuActivity.setAsSystemSound(handler, audio, 4);
                }

            } else {
                BaseBottomMenuActivity.setAsSystemSound(handler, audio, 2);

            }

        } else {
            BaseBottomMenuActivity.setAsSystemSound(handler, audio, 1);

        }

    }

}
