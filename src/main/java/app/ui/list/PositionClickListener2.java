/*
 * Reports a transcription click for the row position fixed at construction, and does nothing while
 * the selection adapter has no callback.
 */
package app.ui.list;

import android.view.View;

import app.listener.ItemEventListener;

public class PositionClickListener2 implements View.OnClickListener {

  public final SelectionAdapter adapter;
  public final int position;

  public PositionClickListener2(SelectionAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    ItemEventListener callback = adapter.callback;
    if (callback != null) {
      callback.onTranscriptionClick(this.position);
    }
  }
}
