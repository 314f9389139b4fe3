/*
 * Progress sink for the split job that SplitWorkHandler builds. It moves the activity's progress
 * bar forward. On success it hands the new track items and their output paths to saveSplitAudios.
 * On cancel it deletes the tracks.
 */
package callbacks;

import java.io.File;
import java.util.List;
import java.util.Locale;

import app.callback.ProgressCallback;
import app.util.FileUtils;
import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.activity.AudioSplitActivity;
import ltd.linfei.voicerecorderpro.module.Audio;

public class SplitProgressCallback extends ProgressCallback {
    public final AudioSplitActivity activity;
    public final List tracks;
    public final List splits;
    public int lastProgress;

    public SplitProgressCallback(AudioSplitActivity activity, List tracks, List splits) {
        this.lastProgress = 0;
        this.activity = activity;
        this.tracks = tracks;
        this.splits = splits;
    }

    @Override
    public void onCancel(int i) {
        String parentFolderPath = FileUtils.getParentPath(activity.audio.getPath());
        // Before deleting, each track's path is rebuilt from the original audio's folder, the
        // track name and the lower-case format, e.g. folder/Name(1).mp3. Deletion therefore
        // targets those paths rather than the ones the items were created with.
        for (Object o : tracks) {
            Audio track = (Audio) o;
            track.setPath(parentFolderPath + File.separator + track.getName() + "." + track.getFormat().toLowerCase(Locale.ROOT));
        }
        activity.deleteAudioFiles(tracks);
    }

    @Override
    public void onResult(int i, Object o) {
        activity.saveSplitAudios(tracks, splits);
    }

    @Override
    public void onProgress(int i, int progress, int max) {
        // Lower or repeated progress values are ignored, so the bar never moves back.
        if (progress > lastProgress) {
            lastProgress = progress;
            if (UnitUtils.isNotNull(activity.progressDialog) && activity.progressDialog.progressBar != null) {
                activity.progressDialog.progressBar.setProgress(progress);
            }
        }
    }

    @Override
    public void onMax(int i, int max) {
        // The maximum is applied only while the dialog still reports 0, so only the first onMax
        // takes effect.
        if (UnitUtils.isNotNull(activity.progressDialog) && activity.progressDialog.getProgressMax() == 0) {
            if (activity.progressDialog.progressBar != null) {
                activity.progressDialog.progressBar.setMax(max);
            }
        }
    }
}
