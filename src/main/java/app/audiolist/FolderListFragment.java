/*
 * Shows the contents of one recordings folder. copyItemsToDisplay picks the folder from
 * RecordingIndex, and onListUpdated turns its count and size into header 0. updateEmptyView uses
 * that header for the summary line shown when nothing is listed. Clicking a folder row opens a new
 * AudioListFragment for it inside the parent FolderPickerDialogFragment, and added folders are
 * appended, cached and persisted.
 */
package app.audiolist;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.dialog.FolderPickerDialogFragment;
import app.ui.list.SelectionAdapter;
import app.util.FileUtils;
import app.util.UiUtils;
import app.util.UnitUtils;
import library.folders.RecordingIndex;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Folder;
import ltd.linfei.voicerecorderpro.module.Header;
import ltd.linfei.voicerecorderpro.module.ListItem;

public class FolderListFragment extends FileListFragment {
    public TextView summaryView;

    @Override
    public void initPresenter() {
        setMode(SelectionAdapter.ItemStyle.FOLDER, true);
    }

    @Override
    public void copyItemsToDisplay() {
        // A cached folder is used only when isLoading is set and logTag holds text; otherwise the
        // top recordings folder is used.
        if (isLoading && UnitUtils.isNotEmpty(logTag)) {
            parentFolder = RecordingIndex.getCachedFolder(logTag);
        } else {
            parentFolder = RecordingIndex.getRecordingsFolder();
        }
        // allFolders keeps its previous value when no folder or folder list is found; the
        // superclass copy runs afterwards in either case.
        if (UnitUtils.isNotNull(parentFolder) && UnitUtils.isNotNull(parentFolder.folders)) {
            allFolders = parentFolder.folders;
        }
        super.copyItemsToDisplay();
    }

    @Override
    public void updateEmptyView() {
        if (UnitUtils.isNotNull(summaryView)) {
            // The summary appears only when no recordings and no folders are visible, and is
            // hidden otherwise.
            if (visibleAudios.isEmpty() && folders.isEmpty()) {
                summaryView.setVisibility(View.VISIBLE);
                Header header = headers.get(0);
                if (header != null) {
                    int numRecords = header.audioNum;
                    // Zero recordings with zero size shows the no-audio text. Otherwise a count
                    // above one picks txt_records_num, so 3 recordings use the plural string while
                    // 1 or 0 use txt_record_num.
                    if (numRecords == 0 && header.audioSize == 0) {
                        summaryView.setText(R.string.txt_no_audio);
                    } else {
                        int textId = numRecords > 1 ? R.string.txt_records_num : R.string.txt_record_num;
                        summaryView.setText(String.format(getString(textId), header.audioNum) + " - " + FileUtils.formatFileSize(header.audioSize, 6));
                    }
                }
            } else {
                summaryView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        ListItem item = listAdapter.items.get(position);
        if (item.isFolder()) {
            Folder folder = item.toFolder();
            // The parent fragment must be a FolderPickerDialogFragment or the cast throws; clicks
            // on rows that are not folders do nothing here.
            FolderPickerDialogFragment fragment = (FolderPickerDialogFragment) requireParentFragment();
            Bundle arguments = new Bundle();
            // AudioListFragment.onCreate reads these keys into isLoading, logTag and folderPath.
            arguments.putBoolean("isFolder", true);
            arguments.putString("dirPath", folder.getPath());
            arguments.putString("dirName", folder.getName());
            AudioListFragment audioListFragment = new AudioListFragment();
            audioListFragment.setArguments(arguments);
            fragment.pushFolder(audioListFragment);
        }
    }

    @Override
    public void onItemAdded(int position, ListItem item) {
        if (item.isFolder()) {
            Folder addedFolder = item.toFolder();
            // parentFolder must already be set, as copyItemsToDisplay does; folderCount is
            // recomputed from the list after the add.
            this.parentFolder.folders.add(addedFolder);
            this.folderCount = this.parentFolder.folders.size();
            RecordingIndex.cacheFolder(addedFolder.getPath(), addedFolder);
            persistFolder(addedFolder);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard after the superclass teardown; requireContext throws if the fragment
        // is no longer attached.
        UiUtils.hideKeyboard(requireContext());
    }

    @Override
    public void onListUpdated() {
        // A fresh header with the folder's count and size replaces all entries under key 0, which
        // updateEmptyView reads, and is handed to itemDivider.
        Header header = new Header();
        header.audioNum = parentFolder.getNum();
        header.audioSize = parentFolder.getSize();
        headers.clear();
        headers.put(0, header);
        itemDivider.setHeaders(headers);
    }
}
