package app.dialog;

import ltd.linfei.voicerecorderpro.fragment2.LocalFragment;

/**
 * The folder picker's pending move: the list the items come from and their adapter positions. The
 * picker's confirm button (PickFolderClickListener) moves them into the folder it shows.
 */
public final class MovePickListener implements FolderPickerDialogFragment.FolderPickerListener {
    public final LocalFragment fragment;
    public final int[] positions;

    public MovePickListener(LocalFragment fragment, int[] positions) {
        this.fragment = fragment;
        this.positions = positions;
    }
}
