/*
 * Click handler that opens MomentActivity_ and passes the calendar's dateModule as the "data"
 * extra.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import ltd.linfei.voicerecorderpro.activity.MomentActivity_;
import ltd.linfei.voicerecorderpro.view.NewCalendar;

/**
 * 打开MomentActivity
 */
public class OpenMomentListener implements View.OnClickListener {
    public final NewCalendar calendar;

    public OpenMomentListener(NewCalendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public void onClick(View v) {
        Context context = calendar.context;
        Intent intent = new Intent(context, MomentActivity_.class);
        intent.putExtra("data", calendar.dateModule);
        // An Activity context launches through ActivityCompat with request code -1, which Android
        // treats like a plain start with no result returned; any other context calls startActivity
        // directly.
        if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, -1, null);
        } else {
            context.startActivity(intent, null);
        }
    }
}
