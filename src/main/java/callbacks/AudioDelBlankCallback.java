/*
 * Receives progress events from a blank-removal task for AudioDelBlankActivity. Progress and max
 * drive the activity's round progress bar, the result list of clips replaces the activity's
 * snippets, and cancelling closes the activity.
 */
package callbacks;

import java.util.ArrayList;
import java.util.List;

import app.audio.AudioClip;
import app.callback.ProgressCallback;
import app.util.AppConstants;
import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.activity.AudioDelBlankActivity;
import ltd.linfei.voicerecorderpro.module.Snippet;
import ltd.linfei.voicerecorderpro.view.RoundProgressBar;

public class AudioDelBlankCallback extends ProgressCallback {

    public final AudioDelBlankActivity activity;
    /**
     * Highest progress shown so far; it starts at 0 and only grows.
     */
    public int lastProgress = 0;

    public AudioDelBlankCallback(AudioDelBlankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int id) {
        int logLevel = AppConstants.logLevel;
        activity.finish();
    }

    @Override
    public void onResult(int id, Object result) {
        int logLevel = AppConstants.logLevel;
        ArrayList<AudioClip> segments = new ArrayList<AudioClip>();

        // A result that is not a List leaves segments empty, so the snippets are cleared and an
        // empty set is applied.
        if (result instanceof List) {
            @SuppressWarnings("unchecked") List<AudioClip> results = (List<AudioClip>) result;
            for (AudioClip segment : results) {
                segments.add(segment);
            }
        }

        // Snippets are replaced rather than merged; each clip's start and end times become one
        // Snippet, in the same order.
        activity.snippets.clear();

        for (AudioClip segment : segments) {
            Snippet snippet = new Snippet(segment.startTime, segment.endTime);
            activity.snippets.add(snippet);
        }

        activity.applyBlankSnippets();
    }

    @Override
    public void onProgress(int id, int progress, int sourceId) {
        // Values at or below the last one are ignored, so the bar never moves backwards; for
        // example, 40 arriving after 55 is dropped.
        if (progress > lastProgress) {
            lastProgress = progress;
            if (UnitUtils.isNotNull(activity.progressDialog)) {
                RoundProgressBar progressBar = activity.progressDialog.progressBar;
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
            }
        }
    }

    @Override
    public void onMax(int id, int progressMax) {
        int logLevel = AppConstants.logLevel;
        if (UnitUtils.isNotNull(activity.progressDialog)) {
            // A nonzero max means one was already set, so only the first max reported is applied.
            if (activity.progressDialog.getProgressMax() != 0) {
                return;
            }
            RoundProgressBar progressBar = activity.progressDialog.progressBar;
            if (progressBar != null) {
                progressBar.setMax(progressMax);
            }
        }
    }
}
