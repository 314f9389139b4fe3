/*
 * A DragCallback that also holds one extra object; the context argument is not stored.
 */
package ui.list;

import android.content.Context;

/**
 * 实现列表滑动、拖拽排序功能的“回调类”
 */
public final class AdapterDragCallback extends DragCallback
{

    public Object extra;

    public AdapterDragCallback(Context context, Object e)
    {
        this.extra = e;
    }

}
