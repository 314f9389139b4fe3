/*
 * Backs the folder dialog's list with its own copy of the given folders. A row is inflated from
 * list_item_dir only when no recycled row is passed in, and then shows the folder's name and its
 * file count.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.ListItem;

/**
 * Folders of the file picker's folder dialog: each row shows the folder name and its file count.
 */
public class DirListAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Typed as Object, but getView casts each entry to ListItem, so setItems must be given
     * ListItem entries only.
     */
    public final List<Object> items = new ArrayList<>();

    public DirListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<?> list) {
        items.clear();
        // The entries are copied, so later changes to the passed list only show after setItems is
        // called again.
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_item_dir, parent, false);
        ListItem folder = (ListItem) items.get(position);
        ((TextView) row.findViewById(R.id.txtDirItemName)).setText(folder.getName());
        ((TextView) row.findViewById(R.id.txtDirItemNum)).setText(String.valueOf(folder.getNum()));
        return row;
    }
}
