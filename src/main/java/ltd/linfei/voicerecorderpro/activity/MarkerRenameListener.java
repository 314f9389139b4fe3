/*
 * Takes the text entered in the rename dialog, sets it as the marker's name and label, saves the
 * activity's marker list under the audio path and redraws the waveform.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.widget.TextView;

import app.plist.PlistStore;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Marker;

import app.dialog.DialogBuilder;

class MarkerRenameListener implements DialogBuilder.PasswordDialogListener {

    private final MarkerMenuListener menuListener;

    public MarkerRenameListener(MarkerMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onPasswordEntered(String name) {
        Marker marker = menuListener.marker;
        marker.name = name;
        ((TextView) marker.view.findViewById(R.id.txtMarker)).setText(name);
        PlistStore.saveMarkers(menuListener.listener.activity.audio.getPath(), menuListener.listener.activity.markers);
        menuListener.listener.activity.waveView.postInvalidate();
    }

    @Override
    public void dismiss() {

    }
}
