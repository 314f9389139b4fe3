/*
 * Click handler tied to one adapter view holder; a click empties that holder's name edit field.
 */
package app.audiolist;

import android.view.View;

import app.ui.list.SelectionAdapter;

public final class ClearSearchListener implements View.OnClickListener {
    public final SelectionAdapter.AudioViewHolder holder;

    public ClearSearchListener(SelectionAdapter.AudioViewHolder holder) {
        super();
        this.holder = holder;
    }

    public final void onClick(View view) {
        this.holder.nameEdit.setText("");
    }
}
