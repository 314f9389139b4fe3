/*
 * Draws sticky section headers and row divider lines for a RecyclerView. The headers map, filled
 * through setHeaders, keys each Header by the adapter position of the first row in its section.
 * getItemOffsets reserves headerHeight plus a 1px line above those rows, and onDraw paints the
 * lines and the inline headers in that space. onDrawOver pins the header of the first visible row
 * to the top and slides it up as the next section's header arrives. drawHeader also records in
 * bounds the tap area of the date label and its sort arrow.
 */
package ui.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import app.ui.list.SelectionAdapter;
import app.util.FileUtils;
import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Header;

/**
 * 设置Header吸顶
 */
public class HeaderDecoration extends RecyclerView.ItemDecoration
{

    // Headers需要外部传进来初始化
    public final HashMap<Integer, Header> headers = new HashMap<>();

    /**
     * Rewritten by every drawHeader call that reaches its end, so it holds the label area of the
     * last header drawn with a day string.
     */
    public final Rect bounds = new Rect();
    /**
     * Header height in pixels, read from the application's resources rather than from the context
     * passed in.
     */
    public final int headerHeight;

    public Paint linePaint;
    public Paint bgPaint;
    public Paint dayTextPaint;
    public Paint headerTextPaint;
    public Paint arrowPaint;

    public Context context;

    // 一行文字高度（包含行间间隔）
    public float textHeight;
    // 文字基线与底部距离
    public float textBottom;
    // 文字间隔
    public float textPadding;
    // 文字与箭头间隔
    public float arrowMargin;
    // 箭头尺寸
    public float arrowSize;
    // 箭头宽度
    public float arrowSpacing;

    public HeaderDecoration(Context context)
    {
        super();

        this.headerHeight = MyApplication.instance.getResources().getDimensionPixelSize(R.dimen.list_header_height);
        new Rect();
        this.context = context;

        linePaint = new Paint();
        linePaint.setColor(this.context.getColor(R.color.main_line));

        bgPaint = new Paint();
        bgPaint.setColor(this.context.getColor(R.color.activity_bg));

        dayTextPaint = new Paint();
        dayTextPaint.setTextSize(dpToPx(12));
        dayTextPaint.setColor(this.context.getColor(R.color.main_text_ash));
        dayTextPaint.setAntiAlias(true);

        headerTextPaint = new Paint();
        headerTextPaint.setTextSize(dpToPx(14));
        headerTextPaint.setColor(this.context.getColor(R.color.red_main));
        headerTextPaint.setAntiAlias(true);

        arrowPaint = new Paint();
        arrowPaint.setTextSize(dpToPx(24));
        arrowPaint.setColor(this.context.getColor(R.color.main_text_ash));
        arrowPaint.setAntiAlias(true);

        Paint.FontMetrics dayFontMetrics = dayTextPaint.getFontMetrics();
        // Full height of a line of day text, from the font's top metric to its bottom metric;
        // drawHeader uses it to centre text vertically.
        textHeight = dayFontMetrics.bottom - dayFontMetrics.top;
        textBottom = dayFontMetrics.bottom;
        textPadding = dpToPx(16);
        arrowMargin = dpToPx(8);
        // The arrow is 2/5 of the text height tall, and its base is 8/5 of that wide: a 40px text
        // height gives an arrowSize of 16 and an arrowSpacing of 25.6.
        arrowSize = textHeight / 5 * 2;
        arrowSpacing = arrowSize / 5 * 8;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);
        // getAdapterPosition is -1 for a row being removed, and -1 matches no header key.
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        // A header row gets room for the header plus a 1px line above it. With no headers at all,
        // row 0 still gets the 1px top line. Every row gets a 1px bottom line.
        if (headers.containsKey(position))
            outRect.set(0, headerHeight + 1, 0, 1);
        else if (headers.size() == 0 && position == 0)
            outRect.set(0, 1, 0, 1);
        else
            outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        super.onDraw(c, parent, state);
        if (parent.getAdapter() instanceof SelectionAdapter)
        {
            SelectionAdapter adapter = (SelectionAdapter) parent.getAdapter();
        }
        for (int i = 0; i < parent.getChildCount(); i++)
        {
            View child = parent.getChildAt(i);
            int pos = parent.getChildLayoutPosition(child);
            int width = child.getWidth();
            // Each visible row gets a bottom divider in the 1px reserved below it.
            c.drawLine(0, child.getBottom(), width, child.getBottom(), linePaint);
            // Header rows, or row 0 when there are no headers, also get a line in the 1px gap
            // above them.
            if (headers.containsKey(pos) || (headers.size() == 0 && pos == 0))
            {
                c.drawLine(0, child.getTop() - 1, width, child.getTop() - 1, linePaint);
            }
            if (headers.containsKey(pos))
            {
                // The header fills the space above that line: with a child top of 200 and a
                // headerHeight of 60, it is drawn from 139 to 199 and the line sits at 199.
                int top = child.getTop() - headerHeight - 1;
                drawHeader(c, headers.get(pos), top, width);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        super.onDrawOver(c, parent, state);
        // Only a LinearLayoutManager gets a sticky header; other layouts get none.
        if (parent.getLayoutManager() instanceof LinearLayoutManager)
        {
            LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
            // -1 means no row is visible, so there is nothing to pin.
            int pos = manager.findFirstVisibleItemPosition();
            if (pos == -1)
            {
                return;
            }
            // The pinned header comes from the nearest header key at or above the first visible
            // row; without one, nothing is pinned.
            Header header = findHeader(pos);
            if (header == null)
            {
                return;
            }
            // 控制多个Header的Canvas操作
            boolean drawHeaderSelf = false;
            // 判断下一个Header的距离
            Header next = findHeader(pos + 1);
            // 只有当和下一个item的Header不同时，才需要顶替
            if (next != null && !header.equals(next))
            {
                RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(pos);
                if (holder != null)
                {
                    View child = holder.itemView;
                    // When the first row's bottom rises above headerHeight, the pinned header
                    // shifts up by the difference: with a bottom of 40 and a headerHeight of 60,
                    // it is drawn 20px higher, as if pushed by the next header.
                    if (child.getTop() + child.getMeasuredHeight() < headerHeight)
                    {
                        // save and restore keep the translation from affecting later drawing;
                        // drawHeaderSelf records whether a restore is owed.
                        c.save();
                        drawHeaderSelf = true;
                        // 往上偏移，让下一个Header顶替当前Header
                        c.translate(0, child.getTop() + child.getMeasuredHeight() - headerHeight);
                    }
                }
            }
            // Drawn at canvas top 0 across the full RecyclerView width, over the rows.
            drawHeader(c, header, 0, parent.getWidth());
            if (drawHeaderSelf)
            {
                c.restore();
            }
        }
    }

    public Header findHeader(int position)
    {
        // Walks back from position toward 0 and returns the first Header found, or null when no
        // key is at or below position. The cost grows with the distance to the previous header.
        for (int pos = position; pos >= 0; pos--)
        {
            if (headers.containsKey(pos))
            {
                return headers.get(pos);
            }
        }
        return null;
    }

    public final void drawHeader(Canvas c, Header header, int top, int width)
    {
        if (header == null) return;
        c.drawRect(0, top, width, top + headerHeight, bgPaint);
        // Centres the text line vertically: with top 0, headerHeight 60, textHeight 20 and
        // textBottom 5, the baseline sits at 60 - 20 - 5 = 35.
        float textY = top + headerHeight - (headerHeight - textHeight) / 2 - textBottom;
        float audioNumOffset = textPadding;
        float dayOffset = textPadding;
        // The plural string is used only when audioNum is above 1, so 0 and 1 both take the
        // singular form; the total size follows after a dash.
        String audioNumStr = String.format(context.getString(header.audioNum > 1 ? R.string.txt_records_num : R.string.txt_record_num), header.audioNum)
                + " - " + FileUtils.formatFileSize(header.audioSize, 6);
        c.drawText(audioNumStr, audioNumOffset, textY, dayTextPaint);
        // Without a day string only the count is drawn, and bounds keeps its previous value.
        if (header.audioDay == null) return;
        float dayWidth = headerTextPaint.measureText(header.audioDay);
        // The day text ends textPadding from the right edge. When an order arrow follows it, the
        // text moves further left by the arrow margin and the arrow width.
        float dayLeft = header.isOrder ? width - dayWidth - dayOffset - arrowMargin - arrowSpacing
                : width - dayWidth - dayOffset;
        c.drawText(header.audioDay, dayLeft, textY, headerTextPaint);
        if (header.isOrder)
        {
            if (header.isOrderUp)
            {
                // 向上箭头
                Path path = new Path();
                // Arrow y values run from top to top + headerHeight. The tip and base
                // centre share x = width - dayOffset - arrowSize.
                path.moveTo(width - dayOffset - arrowSize, top + (headerHeight - arrowSize) / 2);
                // The base corners lie arrowSpacing/2 on either side of the tip's x, along the
                // lower edge.
                path.lineTo(width - dayOffset - arrowSize - arrowSpacing / 2, top + (headerHeight + arrowSize) / 2);
                path.lineTo(width - dayOffset - arrowSize + arrowSpacing / 2, top + (headerHeight + arrowSize) / 2);
                path.close();
                c.drawPath(path, arrowPaint);
            } else
            {
                // 向下箭头
                Path path = new Path();
                // For the down arrow the base runs along the upper edge and the tip sits on the
                // lower edge, on the same centre x.
                path.moveTo(width - dayOffset - arrowSize - arrowSpacing / 2, top + (headerHeight - arrowSize) / 2);
                path.lineTo(width - dayOffset - arrowSize + arrowSpacing / 2, top + (headerHeight - arrowSize) / 2);
                path.lineTo(width - dayOffset - arrowSize, top + (headerHeight + arrowSize) / 2);
                path.close();
                c.drawPath(path, arrowPaint);
            }
        }
        // The tap area extends 40px to the left of the label and 80px past the arrow. With dayLeft
        // 500, dayWidth 100, arrowMargin 24 and arrowSpacing 25.6, it spans 460 to (int)609.6 + 80
        // = 689.
        bounds.left = (int) dayLeft - 40;
        // top and bottom are fixed at 0 and headerHeight whatever top was passed, so bounds is
        // relative to the header, not to where it was drawn.
        bounds.top = 0;
        bounds.right = (int) (bounds.left + dayWidth + arrowMargin + arrowSpacing) + 80;
        bounds.bottom = headerHeight;
    }

    public final float dpToPx(int dp)
    {
        // Scales by the display density of context: 16dp becomes 32px at density 2.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public void setHeaders(HashMap<Integer, Header> headerMap)
    {
        // The contents are replaced while the map object stays the same; nothing here redraws the
        // list.
        this.headers.clear();
        this.headers.putAll(headerMap);
    }

}
