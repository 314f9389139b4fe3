/*
 * Closes any scrolled-open row and clears lastScrolledHolder, so the next row tap is not
 * swallowed. It then reports a check at the fixed position when a callback exists.
 */
package app.ui.list;

import android.view.View;

import app.listener.ItemEventListener;

public final class RowClickListener implements View.OnClickListener {
   public final SelectionAdapter adapter;
   public final int position;

   @Override
   public final void onClick(View view) {
      SelectionAdapter adapter = this.adapter;
      int position = this.position;
      adapter.resetScroll();
      adapter.lastScrolledHolder = null;
      ItemEventListener callback = adapter.callback;
      if (callback != null) {
         callback.onItemChecked(position);
      }
   }

   public RowClickListener(SelectionAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }
}
