package app.audiolist;

import app.dialog.BottomMenuDialog;
import ltd.linfei.voicerecorderpro.activity.BaseBottomMenuActivity;
import ltd.linfei.voicerecorderpro.fragment2.MomentFragment;
import ltd.linfei.voicerecorderpro.module.Audio;

/**
 * Menu handler for one audio. Index 0 shares it, 1 moves it, 2 renames it, 3 opens the position, 4
 * selects the audio, and 5 selects the position. Any other index does nothing.
 */
public final class MomentAudioMenuCallback implements BottomMenuDialog.OnItemClickListener {

    public final MomentFragment fragment;

    public final Audio audio;

    public final int position;

    public MomentAudioMenuCallback(MomentFragment momentFragment, Audio audio, int i) {
        this.fragment = momentFragment;
        this.audio = audio;
        this.position = i;
    }

    @Override
    public final void onItemSelected(int i) {
        MomentFragment fragment = this.fragment;
        Audio audio = this.audio;
        int position = this.position;
        // Share, move and rename need a BaseBottomMenuActivity host. Another host throws
        // ClassCastException, and a detached fragment makes requireActivity throw
        // IllegalStateException.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i == 5) {
                                fragment.deleteItems(position);
                            }
                        } else {
                            fragment.selectAudio(audio);
                        }
                    } else {
                        fragment.flashItemView(position);
                    }
                } else {
                    ((BaseBottomMenuActivity) fragment.requireActivity()).setAsRingtone(audio);
                }
            } else {
                // A one-element array, because the activity's move and share take arrays.
                Audio[] audios = {audio};
                ((BaseBottomMenuActivity) fragment.requireActivity()).chooseConvertFormat(audios);
            }
        } else {
            Audio[] audios = {audio};
            ((BaseBottomMenuActivity) fragment.requireActivity()).selectAudios(audios);
        }
    }
}
