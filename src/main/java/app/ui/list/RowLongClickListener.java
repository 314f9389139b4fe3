/*
 * Long-pressing a row starts a drag through the adapter's item touch helper and may select the row
 * first. Nothing happens when no helper is set.
 */
package app.ui.list;

import android.view.View;

import ltd.linfei.voicerecorderpro.module.ListItem;

public final class RowLongClickListener implements View.OnLongClickListener {
   public final SelectionAdapter adapter;
   public final ListItem item;
   public final int position;
   public final SelectionAdapter.AudioViewHolder row;

   @Override
   public final boolean onLongClick(View view) {
      SelectionAdapter adapter = this.adapter;
      ListItem item = this.item;
      int position = this.position;
      SelectionAdapter.AudioViewHolder row = this.row;
      if (adapter.itemTouchHelper != null) {
         SelectionAdapter.ItemStyle mode = adapter.style;
         // && binds tighter than ||, so NORMAL always selects and CHECK selects only an unchecked
         // item. FOLDER never selects but still drags.
         if (mode == SelectionAdapter.ItemStyle.NORMAL || mode == SelectionAdapter.ItemStyle.CHECK && !item.getChecked()) {
            adapter.selectItem(position, false);
         }
         adapter.itemTouchHelper.startDrag(row);
      }
      // Returning true consumes the long press even without a helper, so no click follows it.
      return true;
   }

   public RowLongClickListener(SelectionAdapter adapter, ListItem item, int position, SelectionAdapter.AudioViewHolder row) {
      this.adapter = adapter;
      this.item = item;
      this.position = position;
      this.row = row;
   }
}
