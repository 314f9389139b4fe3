/*
 * Closes the SetPasswordActivity held by the given PasswordCheckCallback; it is posted as a
 * delayed task.
 */
package callbacks;

public final class FinishRunnable implements Runnable {

    @Override
    public final void run() {
        this.callback.activity.finish();
    }

    public FinishRunnable(PasswordCheckCallback passwordCheckCallback) {

        this.callback = passwordCheckCallback;
    }
    public final PasswordCheckCallback callback;

}
