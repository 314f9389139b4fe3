package app.ui.list;

import android.view.MotionEvent;
import android.view.View;

import app.util.AppConstants;

public final class CloseMenuTouchListener implements View.OnTouchListener {
   public final AudioListAdapter adapter;
   public final AudioListAdapter.AudioViewHolder item;

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      AudioListAdapter adapter = this.adapter;
      AudioListAdapter.AudioViewHolder item = this.item;
      int flag = AppConstants.flag;
      // Touching any other row closes the one whose menu is open
      if (item != adapter.swipedHolder) {
         adapter.closeSwipedItem();
      }
      // Not consuming the touch lets the row's own click and scroll handling continue.
      return false;
   }

   public CloseMenuTouchListener(AudioListAdapter adapter, int position, AudioListAdapter.AudioViewHolder item) {
      this.adapter = adapter;
      this.item = item;
   }
}
