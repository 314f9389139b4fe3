/*
 * Touch listener for a playlist row that closes whatever row state is open elsewhere before the
 * row handles the touch. In mode 2 it restores the opened edit item; in any other mode it snaps
 * shut a swiped row other than this one.
 */
package app.ui.list;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppConstants;

public final class HolderTouchListener implements View.OnTouchListener {
   public final PlaylistAdapter adapter;
   public final PlaylistAdapter.ViewHolder holder;

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      PlaylistAdapter adapter = this.adapter;
      RecyclerView.ViewHolder holder = this.holder;
      // The position read here is discarded and has no effect on the result.
      holder.getAdapterPosition();
      int flag = AppConstants.flag;
      if (adapter.mode == 2) {
         adapter.closeOpenedItem();
      } else if (holder != adapter.swipedHolder) {
         adapter.closeSwipe();
      }
      // Returning false lets the content layout's click listener still receive the tap after the
      // cleanup.
      return false;
   }

   public HolderTouchListener(PlaylistAdapter adapter, PlaylistAdapter.ViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }
}
