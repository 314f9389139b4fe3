/*
 * Handles a choice from the bottom menu for one audio, holding the fragment, the audio and its
 * list position from construction. Indices 0 to 2 go to the host activity cast to
 * BaseBottomMenuActivity, so the fragment must be attached to that activity type or
 * requireActivity or the cast throws; indices 3 to 5 call the fragment itself.
 */
package app.audiolist;

import app.dialog.BottomMenuDialog;
import ltd.linfei.voicerecorderpro.activity.BaseBottomMenuActivity;
import ltd.linfei.voicerecorderpro.fragment2.MomentFragment;
import ltd.linfei.voicerecorderpro.module.Audio;

/**
 * Menu handler for one audio (menu_bottom_more_moment_audio_1). Index 0 saves it to the album, 1
 * converts it, 2 sets it as ringtone, 3 renames it in its row, 4 duplicates it, and 5 deletes it.
 * Any other index does nothing.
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
        // The chain tests 0 to 5 in turn; indices 3 and 5 work by the stored position, index 4 by
        // the audio object.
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
                // The activity methods take arrays, so the single audio is wrapped in a
                // one-element array.
                Audio[] audios = {audio};
                ((BaseBottomMenuActivity) fragment.requireActivity()).chooseConvertFormat(audios);
            }
        } else {
            Audio[] audios = {audio};
            ((BaseBottomMenuActivity) fragment.requireActivity()).selectAudios(audios);
        }
    }
}
