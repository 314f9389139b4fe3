package app.audiolist;

import android.view.View;

import app.ui.list.AudioListAdapter;

public final class ClearSearchListener implements View.OnClickListener {
    public final AudioListAdapter.AudioViewHolder holder;

    public ClearSearchListener(AudioListAdapter.AudioViewHolder holder) {
        super();
        this.holder = holder;
    }

    /**
     * Empties the name field of the holder given at construction.
     */
    public final void onClick(View view) {
        this.holder.nameEdit.setText("");
    }
}
