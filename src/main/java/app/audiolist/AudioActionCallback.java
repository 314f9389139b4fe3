/*
 * Routes a choice from a recording's bottom menu to an action. It keeps the fragment, the
 * recording and the list position given at construction, and sends the picked index to either the
 * host activity or the fragment. Indices outside 0 to 6 do nothing.
 */
package app.audiolist;

import ltd.linfei.voicerecorderpro.activity.BaseBottomMenuActivity;
import ltd.linfei.voicerecorderpro.fragment2.LocalFragment;
import ltd.linfei.voicerecorderpro.module.Audio;
import app.dialog.BottomMenuDialog;

public final class AudioActionCallback implements BottomMenuDialog.OnItemClickListener {
    public final LocalFragment fragment;
    public final Audio audio;
    public final int position;

    public AudioActionCallback(LocalFragment localFragment, Audio audio, int i) {
        this.fragment = localFragment;
        this.audio = audio;
        this.position = i;
    }

    /**
     * Index 0 selects the recording through the activity, 1 opens format conversion, 2 sets it as
     * ringtone, 3 flashes the row, 4 selects it in the fragment, 5 opens the folder picker and 6
     * deletes the row; row actions use the stored position.
     */
    public final void onItemSelected(int i) {
        LocalFragment localFragment = this.fragment;
        Audio audio = this.audio;
        int position = this.position;
        switch (i) {
            case 0:
                {
                    Audio[] audios = {audio};
                    ((BaseBottomMenuActivity) localFragment.requireActivity()).selectAudios(audios);
                    break;
                }
            case 1:
                {
                    Audio[] audios = {audio};
                    ((BaseBottomMenuActivity) localFragment.requireActivity()).chooseConvertFormat(audios);
                    break;
                }
            case 2:
                ((BaseBottomMenuActivity) localFragment.requireActivity()).setAsRingtone(audio);
                break;
            case 3:
                localFragment.flashItemView(position);
                break;
            case 4:
                localFragment.selectAudio(audio);
                break;
            case 5:
                localFragment.showFolderPicker(position);
                break;
            case 6:
                localFragment.deleteItems(position);
                break;
            default:
                break;
        }
    }
}
