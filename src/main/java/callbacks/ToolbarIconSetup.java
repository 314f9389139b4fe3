/*
 * Sets the main activity's left toolbar image to the white back icon, with an ActionClickListener
 * built with 0 handling its clicks.
 */
package callbacks;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.BaseActivity;
import ltd.linfei.voicerecorderpro.activity.MainActivity3;

public final class ToolbarIconSetup implements Runnable {

    @Override
    public final void run() {
        BaseActivity baseActivity = this.activity;
        MainActivity3 instance2 = MainActivity3.instance2;
        Drawable drawable = ContextCompat.getDrawable(baseActivity, R.drawable.ic_back_white);
        // The listener is bound to the same activity that shows the icon.
        ActionClickListener listener = new ActionClickListener(baseActivity, 0);
        baseActivity.setLeftImage(drawable, listener);
    }

    public ToolbarIconSetup(MainActivity3 mainActivity3) {

        this.activity = mainActivity3;
    }
    public final MainActivity3 activity;

}
