package app.ui.list;

import android.view.View;

import events.ItemEventListener;

/**
 * Row click whose effect depends on the list mode. Modes other than CHECK, NORMAL and FOLDER
 * ignore it.
 */
public final class RowActionClickListener implements View.OnClickListener {
   public final AudioListAdapter adapter;
   public final int position;
   public final AudioListAdapter.AudioViewHolder item;

   @Override
   public final void onClick(View view) {
      AudioListAdapter adapter = this.adapter;
      int position = this.position;
      AudioListAdapter.AudioViewHolder item = this.item;
      AudioListAdapter.ListMode mode = adapter.mode;
      // In CHECK mode every click goes to the callback, even while a menu is swiped open.
      if (mode == AudioListAdapter.ListMode.CHECK) {
         ItemEventListener callback = adapter.callback;
         if (callback != null) {
            callback.onItemClick(position);
         }
      } else if (mode == AudioListAdapter.ListMode.NORMAL || mode == AudioListAdapter.ListMode.FOLDER) {
         if (adapter.lastSwipedHolder != null) {
            // Swallow the click that follows closing a swiped row
            adapter.lastSwipedHolder = null;
         } else if (item == adapter.swipedHolder) {
            // Tapping the row whose menu is open only closes that menu and does not open the item.
            adapter.closeSwipedItem();
            adapter.lastSwipedHolder = null;
         } else {
            ItemEventListener callback = adapter.callback;
            if (callback != null) {
               callback.onItemClick(position);
            }
         }
      }
   }

   public RowActionClickListener(AudioListAdapter adapter, int position, AudioListAdapter.AudioViewHolder item) {
      this.adapter = adapter;
      this.position = position;
      this.item = item;
   }
}
