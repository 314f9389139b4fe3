/*
 * Handles a tap on a selection-list row according to the adapter's style. In CHECK style the tap
 * always reports an item click. In NORMAL and FOLDER styles the tap may instead be swallowed, or
 * used to close a swiped row.
 */
package app.ui.list;

import android.view.View;

import app.listener.ItemEventListener;

public final class RowActionClickListener implements View.OnClickListener {
   public final SelectionAdapter adapter;
   public final int position;
   public final SelectionAdapter.AudioViewHolder item;

   @Override
   public final void onClick(View view) {
      SelectionAdapter adapter = this.adapter;
      int position = this.position;
      SelectionAdapter.AudioViewHolder item = this.item;
      SelectionAdapter.ItemStyle mode = adapter.style;
      // In CHECK style the tap is reported even if a row is scrolled open.
      if (mode == SelectionAdapter.ItemStyle.CHECK) {
         ItemEventListener callback = adapter.callback;
         if (callback != null) {
            callback.onItemClick(position);
         }
      } else if (mode == SelectionAdapter.ItemStyle.NORMAL || mode == SelectionAdapter.ItemStyle.FOLDER) {
         if (adapter.lastScrolledHolder != null) {
            // Swallow the click that follows closing a swiped row
            adapter.lastScrolledHolder = null;
         } else if (item == adapter.scrolledHolder) {
            adapter.resetScroll();
            adapter.lastScrolledHolder = null;
         } else {
            ItemEventListener callback = adapter.callback;
            if (callback != null) {
               callback.onItemClick(position);
            }
         }
      }
   }

   public RowActionClickListener(SelectionAdapter adapter, int position, SelectionAdapter.AudioViewHolder item) {
      this.adapter = adapter;
      this.position = position;
      this.item = item;
   }
}
