/*
 * Handles the folder picker's back button by popping the top folder page from the owner's child
 * fragment back stack and from its fragmentStack list together. It then updates the title and back
 * button to match the new depth. It reads and writes the owner's fragmentStack, currentFragment,
 * titleView and backButton, the same state that pushFolder sets.
 */
package app.dialog;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.audiolist.FolderListFragment;
import ltd.linfei.voicerecorderpro.R;

public final class BackClickListener implements View.OnClickListener {
    public final FolderPickerDialogFragment owner;

    public BackClickListener(FolderPickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        var owner = this.owner;
        // Nothing happens on an empty stack, so extra clicks cannot pop further.
        if (!owner.fragmentStack.isEmpty()) {
            FragmentManager fragmentManager = owner.getChildFragmentManager();
            fragmentManager.popBackStack();
            var folderListFragment = (FolderListFragment) owner.fragmentStack.get(owner.fragmentStack.size() - 1);
            owner.fragmentStack.remove(folderListFragment);
            // Counted after removal. With two or more pages left, the new top folder's name is
            // shown; with one page or none, the title goes back to txt_files, matching the
            // thresholds in pushFolder.
            if (owner.fragmentStack.size() > 1) {
                owner.currentFragment = (FolderListFragment) owner.fragmentStack.get(owner.fragmentStack.size() - 1);
                // The title waits for anim_duration ms, as pushFolder does, so it changes once the
                // pop animation has run.
                owner.titleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        owner.titleView.setText(owner.currentFragment.getArguments().getString("dirName"));
                    }
                },
                        owner.getResources().getInteger(R.integer.anim_duration));
                if (owner.backButton.getVisibility() == View.GONE) {
                    owner.backButton.setVisibility(View.VISIBLE);
                }
            }
            else {
                owner.titleView.setText(R.string.txt_files);
                if (owner.backButton.getVisibility() == View.VISIBLE) {
                    owner.backButton.setVisibility(View.GONE);
                }
            }
        }
    }
}
