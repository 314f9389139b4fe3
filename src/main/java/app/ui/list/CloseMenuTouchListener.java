/*
 * Closes another row's open slide menu when this row is touched, but never consumes the touch. The
 * position constructor argument is accepted but not stored.
 */
package app.ui.list;

import android.view.MotionEvent;
import android.view.View;

import app.util.AppConstants;

public final class CloseMenuTouchListener implements View.OnTouchListener {
   public final SelectionAdapter adapter;
   public final SelectionAdapter.AudioViewHolder item;

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      SelectionAdapter adapter = this.adapter;
      SelectionAdapter.AudioViewHolder item = this.item;
      int flag = AppConstants.flag;
      // Touching any other row closes the one whose menu is open
      if (item != adapter.scrolledHolder) {
         adapter.resetScroll();
      }
      // Returning false lets the view keep handling the touch, so the row's own click and scroll
      // behaviour still work.
      return false;
   }

   public CloseMenuTouchListener(SelectionAdapter adapter, int position, SelectionAdapter.AudioViewHolder item) {
      this.adapter = adapter;
      this.item = item;
   }
}
