/*
 * Banner ad listener for the subscription screen. Its only effect is to make the cancel layout
 * visible once an ad has loaded; closing or failing does nothing.
 */
package callbacks;

import android.view.View;

import app.ads.BannerAdCallback;
import app.util.AppConstants;
import ltd.linfei.voicerecorderpro.activity.SubsActivity;

public class SubsAdListener implements BannerAdCallback {

    public final SubsActivity activity;

    public SubsAdListener(SubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        if (AppConstants.flag == 0) {

        }

    }

    @Override
    public void onAdFailed() {
        if (AppConstants.flag == 0) {

        }

    }

    @Override
    public void onAdLoaded() {
        if (AppConstants.flag == 0) {

        }

        activity.cancelLayout.setVisibility(View.VISIBLE);

    }

}
