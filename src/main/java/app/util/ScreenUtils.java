/*
 * Reports screen width, screen height and status-bar height in pixels from the application's
 * resources.
 */
package app.util;

import ltd.linfei.voicerecorderpro.MyApplication;

public class ScreenUtils {
    public static int getScreenHeight() {
        return MyApplication.instance.getResources()
                .getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return MyApplication.instance.getResources()
                .getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight() {
        int id = MyApplication.instance.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier yields 0 when the platform has no such dimen, and the height then falls
        // back to 0.
        return id > 0 ? MyApplication.instance.getResources().getDimensionPixelSize(id) : 0;
    }

}
