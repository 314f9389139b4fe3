/*
 * Plain holder for the views of one list row, together with a Context, a ListItem and a
 * SelectionAdapter.ItemStyle kept in the field named listener. It has no constructor code or
 * methods, so every field stays null until it is assigned from outside.
 */
package ui.item;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.list.SelectionAdapter;

import ltd.linfei.voicerecorderpro.module.ListItem;
import ltd.linfei.voicerecorderpro.view.MyHorizontalScrollView;

public class ItemViewHolder {

    public ConstraintLayout itemContainer;
    public Context context;
    public ConstraintLayout contentContainer;

    public ImageView icon1;
    public ImageView icon2;
    public ImageView icon3;
    public ImageView icon4;
    public TextView title;
    public TextView subtitle;
    public ImageView icon5;
    public CheckBox checkBox;

    public TextView label;
    public EditText editText;

    public ImageView icon6;
    public TextView text1;
    public TextView text2;

    public TextView text3;
    public ConstraintLayout rowContainer;
    public TextView text4;
    public ImageView icon7;

    public MyHorizontalScrollView scrollView;

    public ListItem item;
    /**
     * Declared as SelectionAdapter.ItemStyle even though the field is named listener.
     */
    public SelectionAdapter.ItemStyle listener;
}
