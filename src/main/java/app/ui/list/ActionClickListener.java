/*
 * The type code decides how first and second are cast. Type 0 treats them as a PlaylistAdapter and
 * one of its rows and shows that row's delete text, and any other type treats them as a
 * BottomMenuDialog and an Integer position.
 */
package app.ui.list;

import android.view.View;

import app.dialog.BottomMenuDialog;

/**
 * 按类型处理列表项删除图标或底部菜单项点击的事件监听器
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int type;
    public final Object first;
    public final Object second;

    public ActionClickListener(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                PlaylistAdapter adapter = (PlaylistAdapter) first;
                PlaylistAdapter.ViewHolder holder = (PlaylistAdapter.ViewHolder) second;
                // closeOpenedItem runs before openedHolder is overwritten, so it still sees the
                // row opened before this one.
                adapter.closeOpenedItem();
                holder.editDelIcon.setVisibility(View.GONE);
                holder.playPauseIcon.setVisibility(View.GONE);
                holder.editDelText.setVisibility(View.VISIBLE);
                adapter.openedHolder = holder;
                break;
            default:
                // A second that is not an Integer fails the cast below.
                BottomMenuDialog dialog = (BottomMenuDialog) first;
                // second is the row's position in items. The listener runs before the dialog
                // closes.
                dialog.listener.onItemSelected((Integer) second);
                dialog.dismiss();
                break;
        }
    }

}
