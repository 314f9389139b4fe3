/*
 * Handles drag-to-folder for a RecyclerView through ItemTouchHelper; long-press drag and swipe are
 * off, and onMove never reorders the list. While a row is dragged, onMove records the row under it
 * in the adapter's pendingPosition and highlights that row if it is an unchecked folder. When the
 * drag ends, onSelectedChanged with a null holder hides the dragged row and passes the folder and
 * the adapter's selected positions to its FolderMoveListener. Nothing happens unless the adapter
 * field is set.
 */
package ui.list;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.ui.list.SelectionAdapter;
import callback.FolderMoveListener;
import app.util.AppConstants;
import ui.item.ItemViewHolder;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Folder;
import ltd.linfei.voicerecorderpro.module.ListItem;

/**
 * 实现列表滑动、拖拽排序功能的“回调类”
 */
public class DragCallback extends ItemTouchHelper.Callback
{

    /**
     * -1 means no row is highlighted yet; onMove replaces it with each new hover position.
     */
    public int selectedPosition = -1;//当前被选中的Item的position

    public SelectionAdapter adapter = null;//列表的Adapter

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
    {
        Objects.toString(viewHolder);
        int flag = AppConstants.flag;
        SelectionAdapter adapter = this.adapter;
        if (adapter == null)
        {
            return;
        }
        // A non-null holder means a new action state has started, and only the drag state is
        // handled here.
        if (viewHolder != null)
        {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG)
            {
                adapter.touchedHolder = viewHolder;
                // If row 3 is picked up, draggingPosition and pendingPosition both become 3, so
                // releasing without moving targets row 3 itself.
                adapter.pendingPosition = adapter.draggingPosition = viewHolder.getAdapterPosition();
                adapter.moveFinished = false;
                adapter.changeDragStyle(viewHolder, true);
            }
        } else
        {
            String.format("onMoveDone(), from: %s, to: %s", adapter.draggingPosition, adapter.pendingPosition);
            // A null holder means the drag was released; a draggingPosition of -1 skips the drop
            // handling.
            if (adapter.draggingPosition != -1)
            {
                int toPosition = adapter.pendingPosition;
                // The drop counts only when the last row hovered over is a folder that is not
                // checked; otherwise nothing is moved.
                if (toPosition != -1 && adapter.items.get(toPosition).isFolder())
                {
                    Folder folder = adapter.items.get(adapter.pendingPosition).toFolder();
                    if (!folder.getChecked())
                    {
                        RecyclerView.ViewHolder draggedHolder = adapter.touchedHolder;
                        if (draggedHolder != null)
                        {
                            // The dragged row is hidden rather than removed, and moveFinished is
                            // set before the listener runs.
                            draggedHolder.itemView.setAlpha(0.0f);
                            adapter.touchedHolder = null;
                        }
                        adapter.moveFinished = true;
                        adapter.selectedPositions.size();
                        FolderMoveListener moveListener = adapter.moveListener;
                        if (moveListener != null)
                        {
                            // The listener receives the adapter's whole selection, not only the
                            // dragged row.
                            moveListener.onMoveToFolder(folder, adapter.selectedPositions);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean isLongPressDragEnabled()
    {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled()
    {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
    {
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
    {
        viewHolder.getAdapterPosition();
        // Only the target's position is used; the dragged row's own position is not.
        final int newPosition = target.getAdapterPosition();

        //拖拽排序逻辑：
        //当被拖拽的Item停留在一个文件夹的位置时，文件夹显示背景色，并记录停留的位置
        if (newPosition != selectedPosition)
        {
            int flag = AppConstants.flag;
            // The previous row loses its highlight before the new one gets it, so at most one row
            // is highlighted. For example, hovering over row 5 and then row 6 highlights 5, clears
            // it, highlights 6, and leaves pendingPosition at 6.
            if (selectedPosition != -1)
            {//取消上一个Item的选中样式
                setItemSelected(recyclerView, selectedPosition, false);
            }
            selectedPosition = newPosition;
            // setItemSelected reads this.adapter before the null check below, so adapter must be
            // set by now.
            setItemSelected(recyclerView, newPosition, true);
            SelectionAdapter adapter = this.adapter;
            if (adapter != null)
            {
                String.format("onItemMove(), from: %s, to: %s", adapter.draggingPosition, newPosition);
                adapter.pendingPosition = newPosition;
            }
        }

        // Returning false tells ItemTouchHelper the item was not moved, so the adapter's order
        // stays the same during the drag.
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        int flag = AppConstants.flag;
        // After the base reset, the lines below undo the scale, background and elevation that
        // onChildDraw applied.
        super.clearView(recyclerView, viewHolder);//触发拖拽结束
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
        viewHolder.itemView.setBackgroundResource(R.color.bg_bottom);
        viewHolder.itemView.setElevation(0);
        if (this.adapter != null)
        {
            this.adapter.changeDragStyle(viewHolder, false);
        }
    }

    //设置、取消文件夹的选中样式
    public final void setItemSelected(RecyclerView recyclerView, int position, boolean isOnHover)
    {
        // Positions outside the adapter are ignored, as are rows that are not folders or are
        // already checked.
        if (position < 0 || position >= this.adapter.getItemCount())
        {
            return;
        }
        final ListItem item = this.adapter.items.get(position);
        if (!item.isFolder() || item.getChecked())
        {
            return;
        }
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and then
        // nothing is styled.
        final RecyclerView.ViewHolder holder = position != -1
                ? recyclerView.findViewHolderForAdapterPosition(position)
                : null;
        // The holder must be a SelectionAdapter.AudioViewHolder, or this cast throws.
        final ItemViewHolder views = holder != null
                ? ((SelectionAdapter.AudioViewHolder) holder).views
                : null;
        if (views != null)
        {
            views.itemContainer.setBackgroundResource(isOnHover
                    ? R.color.row_selected : R.drawable.bg_list_item);
            String.format("selectToItem(): %s, %s", position, isOnHover);
            int flag = AppConstants.flag;
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        // 3 is ItemTouchHelper.UP (1) combined with DOWN (2), so rows drag vertically only; the
        // swipe flags are 0.
        final int dragFlags = 3;

        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView
            , RecyclerView.ViewHolder viewHolder, float dX, float dY
            , int actionState, boolean isCurrentlyActive)
    {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG)
        {
            View itemView = viewHolder.itemView;
            // While the row has moved less than its own height, it is passed to onMove as its own
            // target. For a 120px row with dY of 50, its own position becomes the pending drop
            // position.
            if (Math.abs(dY) < itemView.getHeight())
            {
                this.onMove(recyclerView, viewHolder, viewHolder);
            }
            // Any vertical offset shrinks the row to 70% and raises its elevation to 30; clearView
            // restores both.
            if (dY != 0) {
                itemView.setScaleX(0.7f);
                itemView.setScaleY(0.7f);
                itemView.setBackgroundResource(R.color.white_tla);
                itemView.setElevation(30f);
            }
        }
    }
}
