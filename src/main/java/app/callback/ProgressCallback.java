package app.callback;

/**
 * Progress of a background audio task, reported by task id. Each hook does nothing unless
 * overridden. onMax comes first with the progress scale, then onData/onProgress while the task
 * runs, then either onResult or onCancel.
 */
public abstract class ProgressCallback {
    public void onMax(int id, int max) {
    }

    public void onProgress(int id, int progress, int max) {
    }

    public void onData(int id, byte[] data) {
    }

    public void onResult(int id, Object result) {
    }

    public void onCancel(int id) {
    }
}
