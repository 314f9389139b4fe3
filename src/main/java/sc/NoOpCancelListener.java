/*
 * A shared, stateless cancel listener whose onCancel does nothing, for APIs that require one.
 */
package sc;

import android.os.CancellationSignal;

public final class NoOpCancelListener implements CancellationSignal.OnCancelListener {
    public static final NoOpCancelListener INSTANCE = new NoOpCancelListener();

    @Override // android.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
    }
}
