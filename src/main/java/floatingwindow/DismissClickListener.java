/*
 * Click handler that removes the floating window through its controller, which also cancels any
 * auto-hide timer.
 */
package floatingwindow;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final FloatingWindowController owner;

    public DismissClickListener(FloatingWindowController owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        owner.hide();
    }
}
