/*
 * Handles a bottom-menu choice for a multi-item selection, holding the selected audios and the
 * matching list items. Index 0 sends the audios to actionOnAudios and 1 shares them, each as an
 * Audio array sized by toArray; index 2 turns the items into sorted indices with toSortedIndices
 * and deletes those; other indices do nothing.
 */
package app.audiolist;

import java.util.List;

import app.dialog.BottomMenuDialog;
import ltd.linfei.voicerecorderpro.fragment2.MomentFragment;
import ltd.linfei.voicerecorderpro.module.Audio;

public final class MomentMenuCallback implements BottomMenuDialog.OnItemClickListener {

    public final MomentFragment fragment;

    public final List audios;

    public final List items;

    public MomentMenuCallback(MomentFragment momentFragment, List list, List list2) {
        this.fragment = momentFragment;
        this.audios = list;
        this.items = list2;
    }

    @Override
    public final void onItemSelected(int i) {
        FileListFragment fragment = this.fragment;
        List audios = this.audios;
        List items = this.items;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    fragment.deleteItems(fragment.toSortedIndices(items));
                }
            } else {
                fragment.shareAudios((Audio[]) audios.toArray(new Audio[0]));
            }
        } else {
            fragment.actionOnAudios((Audio[]) audios.toArray(new Audio[0]));
        }
    }
}
