/*
 * Wraps the main activity as a host for the record-time picker dialog and adds no methods of its
 * own.
 */
package callbacks;

import app.dialog.RecordTimePickerDialog;
import ltd.linfei.voicerecorderpro.activity.MainActivity3;

public class MainActivityListener implements RecordTimePickerDialog.DialogHost{
    public final MainActivity3 activity;
    public MainActivityListener(MainActivity3 activity){
        this.activity = activity;
    }
}
