package app.ui.list;

import android.view.View;

import ltd.linfei.voicerecorderpro.module.ListItem;

public final class RowLongClickListener implements View.OnLongClickListener {
   public final AudioListAdapter adapter;
   public final ListItem item;
   public final int position;
   public final AudioListAdapter.AudioViewHolder row;

   @Override
   public final boolean onLongClick(View view) {
      AudioListAdapter adapter = this.adapter;
      ListItem item = this.item;
      int position = this.position;
      AudioListAdapter.AudioViewHolder row = this.row;
      if (adapter.touchHelper != null) {
         AudioListAdapter.ListMode mode = adapter.mode;
         // && binds tighter than ||: checks the row in NORMAL mode, or in CHECK mode only while it
         // is unchecked.
         if (mode == AudioListAdapter.ListMode.NORMAL || mode == AudioListAdapter.ListMode.CHECK && !item.getChecked()) {
            adapter.checkItem(position, false);
         }
         adapter.touchHelper.q(row);
      }
      // Always consumes the long press, even with no touch helper, so no click follows it.
      return true;
   }

   public RowLongClickListener(AudioListAdapter adapter, ListItem item, int position, AudioListAdapter.AudioViewHolder row) {
      this.adapter = adapter;
      this.item = item;
      this.position = position;
      this.row = row;
   }
}
