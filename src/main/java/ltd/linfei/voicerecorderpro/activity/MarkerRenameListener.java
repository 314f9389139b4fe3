package ltd.linfei.voicerecorderpro.activity;

import android.widget.TextView;

import androidx.activity.j_2;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Marker;

import app.dialog.DialogBuilder;

/**
 * Applies a new marker name to the model and its label. It passes the whole marker list to j_2.q,
 * then redraws the wave.
 */
class MarkerRenameListener implements DialogBuilder.PasswordDialogListener {

    private final MarkerMenuListener menuListener;

    public MarkerRenameListener(MarkerMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onConfirm(String name) {
        Marker marker = menuListener.marker;
        marker.name = name;
        ((TextView) marker.view.findViewById(R.id.txtMarker)).setText(name);
        j_2.q(menuListener.listener.activity.audio.getPath(), menuListener.listener.activity.markers);
        menuListener.listener.activity.waveView.postInvalidate();
    }

    @Override
    public void dismiss() {

    }
}
