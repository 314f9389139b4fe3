/*
 * Starts a drag of a playlist row as soon as its sort handle is pressed, without waiting for a
 * long press. It does nothing while the adapter has no touch helper.
 */
package app.ui.list;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

public final class RowTouchDownListener implements View.OnTouchListener {
   public final PlaylistAdapter adapter;
   public final PlaylistAdapter.ViewHolder holder;

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      PlaylistAdapter adapter = this.adapter;
      PlaylistAdapter.ViewHolder holder = this.holder;
      // Pressing the sort handle hands the row to the touch helper
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
         ItemTouchHelper touchHelper = adapter.touchHelper;
         if (touchHelper != null) {
            touchHelper.startDrag(holder);
         }
      }
      // Returning false leaves the event unconsumed, so other handling of this touch still runs
      // after the drag starts.
      return false;
   }

   public RowTouchDownListener(PlaylistAdapter adapter, PlaylistAdapter.ViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }
}
