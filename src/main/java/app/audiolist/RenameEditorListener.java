/*
 * Renames the file or folder behind one list row when its inline name editor reports
 * IME_ACTION_DONE. onEditorAction reads the typed name, builds the target path beside the old one,
 * and renames on disk through FileUtils. On success it updates the ListItem and passes it to the
 * fragment through updateItemInfo. For audio the hidden companion path is renamed too, and for a
 * folder the fragment first rewrites the child paths.
 */
package app.audiolist;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ui.list.SelectionAdapter;
import app.util.FileUtils;
import app.util.UiUtils;
import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.ListItem;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

public final class RenameEditorListener implements TextView.OnEditorActionListener {

    private final FileListFragment fragment;
    private final SelectionAdapter.AudioViewHolder holder;
    private final int position;

    public RenameEditorListener(FileListFragment fragment, SelectionAdapter.AudioViewHolder holder, int position) {
        this.fragment = fragment;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        FileListFragment fragment = this.fragment;
        SelectionAdapter.AudioViewHolder holder = this.holder;
        int position = this.position;
        // Stays false, which lets the framework apply its default handling for the action; it
        // becomes true only where a name-clash message is shown.
        boolean handled = false;
        Objects.requireNonNull(fragment);
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String newName = holder.nameEdit.getText().toString();
            ListItem item = fragment.listAdapter.items.get(position);
            if (item.isAudio()) {
                Audio audio = item.toAudio();
                // A blank name, or a name equal to the current one, leaves everything untouched.
                if (UnitUtils.isNotEmpty(newName) && !newName.equals(audio.getName())) {
                    //检查新文件名
                    String oldPath = audio.getPath();
                    // The extension comes from the format, lowercased with Locale.ROOT so the
                    // result is the same in any locale. If getParentPath gives /rec, then name b
                    // and format MP3 build /rec/b.mp3.
                    String newPath = FileUtils.getParentPath(oldPath) + File.separator + newName + "." + audio.getFormat().toLowerCase(Locale.ROOT);
                    File oldFile = new File(oldPath);
                    // A missing source file ends the action with false and no message.
                    if (oldFile.exists()) {
                        File newFile = new File(newPath);
                        if (!newFile.exists()) {
                            //重命名音频文件
                            boolean result = FileUtils.renameFile(oldFile, newFile);
                            if (result) {
                                //同步重命名隐藏文件
                                File oldHidden = new File(FileUtils.getHiddenPath(oldPath));
                                if (oldHidden.exists()) {
                                    result = FileUtils.renameFile(oldHidden, new File(FileUtils.getHiddenPath(newPath)));
                                    // The audio goes back when its hidden folder cannot follow, so
                                    // disk and list keep the old name together.
                                    if (!result) {
                                        FileUtils.renameFile(newFile, oldFile);
                                    }
                                }
                                // result is still true here when no hidden file existed, so the
                                // row updates after the audio rename alone.
                                if (result) {
                                    audio.setName(newName);
                                    audio.setPath(newPath);
                                    audio.setModified(System.currentTimeMillis());
                                    fragment.updateItemInfo(position, audio);
                                    holder.nameEdit.clearFocus();
                                }
                            }
                        } else {
                            UiUtils.showMessageRes(fragment.requireContext(), R.string.txt_a_duplicate_file_name);
                            handled = true;
                        }
                    }
                }
            } else if (item.isFolder()) {
                ListItem folder = item;
                ListItem folder2 = folder.toFolder();
                String oldPath = folder2.getPath();
                // A folder path gets no extension. An unchanged name makes newPath equal oldPath,
                // which exists, so the else branch below does nothing.
                String newPath = FileUtils.getParentPath(oldPath) + File.separator + newName;
                File newFolder = new File(newPath);
                if (!newFolder.exists()) {
                    File oldFile = new File(oldPath);
                    if (oldFile.exists()) {
                        boolean result = FileUtils.renameFile(oldFile, newFolder);
                        if (result) {
                            // Called while folder2 still holds the old path and name; those are
                            // replaced only afterwards.
                            fragment.updateChildPaths(folder2, newPath);
                            folder2.setName(newName);
                            folder2.setPath(newPath);
                            folder2.setModified(System.currentTimeMillis());
                            fragment.updateItemInfo(position, folder2);
                            holder.nameEdit.clearFocus();
                        }
                    }
                } else if (!newName.equals(folder2.getName())) {
                    UiUtils.showMessageRes(fragment.requireContext(), R.string.txt_folder_name_already_exists);
                    handled = true;
                }
            }
        }
        return handled;
    }
}
