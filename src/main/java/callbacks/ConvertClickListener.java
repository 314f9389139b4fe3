/*
 * Click handler that opens the activity's bottom menu with an empty title and a single convert
 * entry, leaving the choice to a SpeechLaunchListener bound to the same activity.
 */
package callbacks;

import android.view.View;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity;

public class ConvertClickListener implements View.OnClickListener{
    public final TranscriptionActivity activity;
    public ConvertClickListener(TranscriptionActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String title = "";
        String[] items = {activity.getString(R.string.txt_convert)};
        activity.showBottomMenu(title, items, new SpeechLaunchListener(activity));
    }
}
