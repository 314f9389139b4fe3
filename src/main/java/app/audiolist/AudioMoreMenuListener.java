package app.audiolist;

import app.dialog.BottomMenuDialog;
import ltd.linfei.voicerecorderpro.activity.BaseBottomMenuActivity;
import ltd.linfei.voicerecorderpro.module.Audio;

public final class AudioMoreMenuListener implements BottomMenuDialog.OnItemClickListener {

    public final FileListFragment fragment;
    public final Audio audio;

    /**
     * Maps menu rows to 0 save to album, 1 info and 2 duplicate; other positions do nothing. The cast requires
     * the host activity to be a BaseBottomMenuActivity.
     */
    @Override
    public final void onItemSelected(int position) {
        switch (position) {
            case 0:
                Audio[] audios = {audio};
                ((BaseBottomMenuActivity) fragment.requireActivity()).selectAudios(audios);
                break;
            case 1:
                ((BaseBottomMenuActivity) fragment.requireActivity()).showAudioInfo(audio);
                break;
            case 2:
                fragment.selectAudio(audio);
                break;
        }
    }

    public AudioMoreMenuListener(FileListFragment fragment, Audio audio) {
        this.fragment = fragment;
        this.audio = audio;
    }
}
