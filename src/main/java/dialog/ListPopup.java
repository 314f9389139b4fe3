/*
 * Builds a horizontal strip of white text items on a dark-gray background, with gray lines between
 * them, and shows it at once in a focusable PopupWindow. The strip is centered horizontally on x,
 * with its bottom edge at y, in parent's coordinates. The click handlers read the listener field
 * when they fire, so it can be set after construction. setSeparateLineColor recolors the lines
 * kept in separators.
 */
package dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.dialog.TextHolder;

/**
 * A row of text items in a popup shown above the point (x, y) of parent, items separated by thin
 * lines. Tapping an item closes the popup and reports the item's text and index to the listener;
 * the listener's dismiss is called whenever the popup closes.
 */
public class ListPopup {
    public final PopupWindow popup;
    public final List<View> separators = new ArrayList<>();
    public OnItemClickListener listener = null;

    public ListPopup(Activity owner, ViewGroup parent, int x, int y, List<TextHolder> items) {
        float density = owner.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(owner);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(Color.DKGRAY);
        for (int i = 0; i < items.size(); i++) {
            // A line goes before every item but the first, so n items get n-1 lines, and
            // separators entry k sits between items k and k+1.
            if (i > 0) {
                View line = new View(owner);
                line.setBackgroundColor(Color.GRAY);
                // The line is density pixels wide, truncated to int; density 2.75 gives 2 px.
                row.addView(line, new LinearLayout.LayoutParams((int) density, ViewGroup.LayoutParams.MATCH_PARENT));
                separators.add(line);
            }
            final String text = items.get(i).text;
            final int index = i;
            TextView item = new TextView(owner);
            item.setText(text);
            item.setTextColor(Color.WHITE);
            // This gives 12dp side padding and 6dp top and bottom padding; at density 2.0 that is
            // 24 and 12 px.
            int pad = (int) (12 * density);
            item.setPadding(pad, pad / 2, pad, pad / 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing runs the dismiss listener first, so listener.dismiss is heard
                    // before onItemClick.
                    popup.dismiss();
                    if (listener != null) {
                        listener.onItemClick(text, index);
                    }
                }
            });
            row.addView(item);
        }
        popup = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });
        // The strip is measured first so the offset can use its size; a 300x80 px strip at x=500,
        // y=900 is placed at (350, 820).
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popup.showAtLocation(parent, Gravity.NO_GRAVITY, x - row.getMeasuredWidth() / 2, y - row.getMeasuredHeight());
    }

    public static void setOnItemClickListener(ListPopup popup, OnItemClickListener listener) {
        popup.listener = listener;
    }

    public void setSeparateLineColor(int color) {
        for (View line : separators) {
            line.setBackgroundColor(color);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String name, int index);

        void dismiss();
    }
}
