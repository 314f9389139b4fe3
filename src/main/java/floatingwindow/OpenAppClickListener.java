/*
 * Click handler that removes the floating window, then starts the app's own launch intent from the
 * controller's context to bring it to the front.
 */
package floatingwindow;

import android.content.Context;
import android.view.View;

public class OpenAppClickListener implements View.OnClickListener {

    public final FloatingWindowController owner;

    public OpenAppClickListener(FloatingWindowController owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        owner.hide();
        Context context = owner.context;
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(owner.context.getPackageName()));
    }
}
