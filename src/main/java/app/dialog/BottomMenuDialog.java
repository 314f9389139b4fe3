/*
 * Builds a bottom-anchored menu sheet. A Builder collects the title, cancel text, item strings, a
 * marked index with its icon and a listener, and the constructor copies them into final fields.
 * onCreateView turns each item into a 48dp clickable row, picks its rounded background from its
 * position and whether the title is shown, and puts 1px dividers between rows. onStart then pins
 * the window to the bottom at full screen width, with a light dim and a transparent background.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ScreenUtils;
import app.util.UnitUtils;

import app.ui.list.ActionClickListener;

import callbacks.DismissClickListener2;

import androidx.core.content.ContextCompat;


import java.util.List;

import ltd.linfei.voicerecorderpro.R;

public class BottomMenuDialog extends BaseDialogFragment {
    public static final int DEFAULT_VALUE = 0;
    public final String title;
    public final String cancelText;
    public final List<String> items;
    public final int selectedIndex;
    public final int iconResId;
    public final OnItemClickListener listener;
    /**
     * With no builder, every field takes the Builder defaults: null title, cancel text, items and
     * listener, and -1 for index and icon.
     */
    public BottomMenuDialog() {
        this(new Builder());
    }

    public BottomMenuDialog(Builder builder) {
        title = builder.title;
        cancelText = builder.cancelText;
        // The list reference itself is kept, not a copy, so changes made to that list before
        // onCreateView runs show up in the rows.
        items = builder.items;
        selectedIndex = builder.selectedIndex;
        iconResId = builder.iconResId;
        listener = builder.listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_bottom_menu, container);
        TextView dialogTitle = rootView.findViewById(R.id.txtDialogTitle);
        LinearLayout menuItems = rootView.findViewById(R.id.lltMenuList);
        TextView dialogCancel = rootView.findViewById(R.id.txtDialogCancel);
        View topLine = rootView.findViewById(R.id.topLine);

        dialogTitle.setText(Html.fromHtml(title));
        // Only an empty string hides the title and its divider line; a null title leaves both
        // visible.
        if (title != null && title.equals("")) {
            dialogTitle.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
        }
        // The cancel label shows only for non-empty text; null and "" both hide it.
        dialogCancel.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        dialogCancel.setText(TextUtils.isEmpty(cancelText) ? "" : cancelText);
        dialogCancel.setOnClickListener(new DismissClickListener2(this, 1));
        int itemHeight = UnitUtils.dpToPx(48);
        if (items != null) {
            for (int position = 0; position < items.size(); position++) {
                String item = items.get(position);
                LinearLayout menuLayout = new LinearLayout(requireContext());
                menuLayout.setOrientation(LinearLayout.VERTICAL);
                menuLayout.setGravity(Gravity.CENTER);
                menuLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));

                // The corner background depends on position and on whether the title is hidden.
                // The position is the loop index, so duplicate items each keep their own place.
                if (items.size() == 1 && title != null && title.equals("")) {
                    // Reached only for a lone item under a hidden title. With title "" and three
                    // items, the chain instead gives row 0 the first-item corners, row 1 the plain
                    // background and row 2 the last-item corners. A lone item under a visible
                    // title lands in the last-item case, because 0 equals size - 1.
                    menuLayout.setBackgroundResource(R.drawable.bg_menu_dialog_cancel_corner);
                } else if (position == 0 && title != null && title.equals("")) {
                    menuLayout.setBackgroundResource(R.drawable.bg_menu_dialog_first_item_corner);
                } else if (position == items.size() - 1) {
                    menuLayout.setBackgroundResource(R.drawable.bg_menu_dialog_last_item_corner);
                } else {
                    menuLayout.setBackgroundResource(R.drawable.bg_menu_dialog_item);
                }
                // The listener gets the item's position, so duplicates report their own index.
                menuLayout.setOnClickListener(new ActionClickListener(this, position, 1));
                TextView textView = new TextView(requireContext());
                textView.setText(item);
                // The icon goes only on the row whose index equals selectedIndex, and only when
                // both selectedIndex and iconResId were moved off -1.
                if (selectedIndex != -1 && iconResId != -1 && position == selectedIndex) {
                    Drawable drawable = androidx.core.content.ContextCompat.getDrawable(requireContext(), iconResId);
                    if (drawable != null) {
                        // setCompoundDrawables draws with the bounds already on the drawable, so
                        // they are set here to its minimum size; the icon sits right of the text
                        // with a 6dp gap.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawablePadding(UnitUtils.dpToPx(6));
                        textView.setCompoundDrawables(null, null, drawable, null);
                    }
                }

                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_main));
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                menuLayout.addView(textView);

                menuItems.addView(menuLayout);
                // A 1px line follows every row except the last, so three items give two dividers
                // and a single item gives none.
                if (items.size() > 1) {
                    if (position < items.size() - 1) {
                        View parent = new View(requireContext());
                        parent.setBackgroundResource(R.color.main_line);
                        parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        menuItems.addView(parent);
                    }
                }
            }
        } else {
            // With no item list the line under the title is hidden; an empty list just skips the
            // loop and keeps that line.
            topLine.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.25f;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.BottomToTopAnim;
        window.setAttributes(params);
        // Width is the full screen width from ScreenUtils; height is passed back unchanged from
        // the current window attributes.
        window.setLayout(
                ScreenUtils.getScreenWidth(),
                getDialog().getWindow().getAttributes().height);
        // A transparent window background lets the layout's own row and title backgrounds show
        // without the default window frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Fields are set directly, and build() hands this builder to the dialog constructor, which
     * reads each field once. selectedIndex and iconResId start at -1, meaning no row is marked.
     */
    public static final class Builder {
        public String title;
        public String cancelText;
        public List<String> items;
        public int selectedIndex = -1;
        public int iconResId = -1;
        public OnItemClickListener listener;
        public BottomMenuDialog build() {
            return new BottomMenuDialog(this);
        }
    }

    public interface OnItemClickListener {
        void onItemSelected(int index);
    }
}
