/*
 * A background job that replaces the session's saved folder map with every entry of
 * RecordingIndex.folderCache and then saves the session state; call returns null once the save
 * call returns.
 */
package library.folders;

import app.audio2.EncodeJob;

import session.AppSession;

import java.util.HashMap;

import ltd.linfei.voicerecorderpro.module.Folder;

import app.util.AppConstants;

public class FolderMapSaveTask extends EncodeJob {
    @Override
    public Object call() throws Exception {
        AppSession appSession = AppSession.getInstance();
        HashMap<String, Folder> hashMap = RecordingIndex.folderCache;
        int i = AppConstants.flag;
        appSession.state.folderMap.clear();
        appSession.state.folderMap.putAll(hashMap);
        appSession.save(appSession.state);
        return null;
    }
}
