/*
 * Runnable that rebuilds the crop activity's snippet list from the audio's cached Snippets.plist
 * and redraws the waveform. It clears the view's snippets with autoSave off, empties cropSnippets,
 * reads the "snippets" array of start/end dicts, and adds the parsed snippets. It then shows them
 * and draws the frame for PlistStore.savedPosition.
 */
package callbacks;

import java.util.ArrayList;
import java.util.List;

import app.plist.PlistDict;
import app.plist.PlistValue;
import app.util.AppConstants;
import app.util.FileUtils;
import ltd.linfei.voicerecorderpro.activity.AudioCropActivity;
import ltd.linfei.voicerecorderpro.activity.BasePlayerActivity;
import ltd.linfei.voicerecorderpro.module.Snippet;

public class SnippetLoader implements Runnable {

    public final AudioCropActivity activity;

    public SnippetLoader(AudioCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // removeAllSnippets runs while autoSave is false; autoSave is set back to true before the
        // reload.
        activity.autoSave = false;
        int i = 0;
        activity.waveScrollView.removeAllSnippets();
        activity.autoSave = true;
        activity.cropSnippets.clear();

        List<Snippet> targetSnippets = activity.cropSnippets;

        PlistValue[] plistValueArr = app.plist.PlistStore.readPlists("snippets", FileUtils.getCacheFilePath(activity.audio.getPath(),
                "Snippets.plist"));

        // Entries are collected here and appended to cropSnippets in one addAll once all have
        // parsed.
        List<Snippet> cropSnippets = new ArrayList<>();

        // A null array leaves cropSnippets empty, but the view is still refreshed and the frame
        // drawn.
        if (plistValueArr != null) {
            int length = plistValueArr.length;

            for (; i < length; ++i) {
                PlistValue plistValue = plistValueArr[i];
                PlistDict plistDict = (PlistDict) plistValue;

                // Each entry must be a PlistDict whose start and end read as long numbers;
                // otherwise a ClassCastException or NumberFormatException ends the run.
                long start = Long.parseLong(String.valueOf(plistDict.entries.get("start")));

                if (AppConstants.flag == 0) {

                }

                long end = Long.parseLong(String.valueOf(plistDict.entries.get("end")));
                cropSnippets.add(new Snippet(start, end));

            }

        }

        targetSnippets.addAll(cropSnippets);
        activity.showCropSnippets();

        BasePlayerActivity basePlayerActivity = activity;
        // Converts the saved position to a frame index: 5000 divided by a frameDurationMs of 20
        // gives frame 250, and the int cast drops any remainder.
        int seekTime = (int) (app.plist.PlistStore.savedPosition / basePlayerActivity.frameDurationMs);
        basePlayerActivity.drawFrame(seekTime, true);

    }

}
