package app.audiolist;

import java.util.List;

import app.dialog.BottomMenuDialog;
import ltd.linfei.voicerecorderpro.activity.BaseBottomMenuActivity;
import ltd.linfei.voicerecorderpro.fragment2.LocalFragment;
import ltd.linfei.voicerecorderpro.module.Audio;

/**
 * Bottom menu for several selected recordings (menu_bottom_more_local_audio_n): 0 saves them to the
 * album, 1 converts them, 2 moves them into a picked folder, 3 deletes them.
 */
public final class AudiosMenuCallback implements BottomMenuDialog.OnItemClickListener {
    public final LocalFragment fragment;
    public final List<Audio> audios;
    public final List<String> selectedIds;

    public AudiosMenuCallback(LocalFragment fragment, List<Audio> audios, List<String> selectedIds) {
        this.fragment = fragment;
        this.audios = audios;
        this.selectedIds = selectedIds;
    }

    @Override
    public final void onItemSelected(int i) {
        Audio[] selected = audios.toArray(new Audio[0]);
        BaseBottomMenuActivity activity = (BaseBottomMenuActivity) fragment.requireActivity();
        switch (i) {
            case 0:
                activity.selectAudios(selected);
                break;
            case 1:
                activity.chooseConvertFormat(selected);
                break;
            case 2:
                fragment.showFolderPicker(fragment.toSortedIndices(selectedIds));
                break;
            case 3:
                fragment.deleteItems(fragment.toSortedIndices(selectedIds));
                break;
            default:
                break;
        }
    }
}
