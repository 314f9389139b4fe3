package app.ui.list;

import android.view.View;

import events.ItemEventListener;

public class PositionClickListener2 implements View.OnClickListener {

  public final AudioListAdapter adapter;
  public final int position;

  public PositionClickListener2(AudioListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    // Reports the position captured at bind time. Nothing happens when no callback is set.
    ItemEventListener callback = adapter.callback;
    if (callback != null) {
      callback.onItemButtonClick(this.position);
    }
  }
}
