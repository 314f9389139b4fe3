package callback;

import java.util.List;

import ltd.linfei.voicerecorderpro.module.Folder;

/**
 * Told when dragged rows are dropped on a folder row. positions are the adapter's selected
 * positions (as strings), all of which move together.
 */
public interface FolderMoveListener {
    void onMoveToFolder(Folder folder, List<String> positions);
}
