/*
 * Inflates one editor row and keeps its duration label and transcription field for the caller to
 * fill.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.view.selector.MyEditText;

public class EditorItemViewHolder {
    public TextView durationText;
    public MyEditText transcriptionEdit;
    public View itemView;

    public EditorItemViewHolder(ViewGroup container) {
        // Passing the container with false gives the row the container's layout params without
        // attaching it; the caller adds itemView itself.
        itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_editor_item, container, false);
        durationText = itemView.findViewById(R.id.txtDurationRange);
        transcriptionEdit = itemView.findViewById(R.id.edtTranscription);
    }
}
