package ui.list;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reorders list rows by dragging them up or down; drags are started by the adapter (from a row's
 * handle), not by a long press. The list's adapter must implement DragListener: it moves its data
 * on each step and is told which row was picked up.
 */
public class DragHelper extends ItemTouchHelper.Callback {

    public interface DragListener {
        void moveItem(int from, int to);

        default void onItemSelected(RecyclerView.ViewHolder holder) {
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        ((DragListener) recyclerView.getAdapter()).moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null
                && viewHolder.getBindingAdapter() instanceof DragListener) {
            ((DragListener) viewHolder.getBindingAdapter()).onItemSelected(viewHolder);
        }
    }
}
