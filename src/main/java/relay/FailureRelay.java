package relay;

import com.google.android.gms.tasks.OnFailureListener;

import app.gdrive.FileIdCallback;

/** Passes a failed Drive task on to the file-id callback. */
public final class FailureRelay implements OnFailureListener {
    public final FileIdCallback callback;

    public FailureRelay(FileIdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        callback.onFailure(e);
    }
}
