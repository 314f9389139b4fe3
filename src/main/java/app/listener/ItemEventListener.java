package app.listener;

import java.util.List;

import ltd.linfei.voicerecorderpro.module.Folder;

/**
 * Row events of the audio list adapter, by adapter position. BaseListFragment gives empty bodies.
 */
public interface ItemEventListener {
    void onItemClick(int position);

    void onItemMoreClick(int position);

    void onItemLongPress(int position);

    void onItemUnchecked(int position);

    void onItemChecked(int position);

    void onItemDelete(int position);

    void onItemSelect(int position);

    void onItemFlash(int position);

    void onTranscriptionClick(int position);

    void onMoveTo(Folder folder, List<String> paths);
}
