package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import app.dialog.FilePickerItemView;
import app.util.FileUtils;
import app.util.TimeFormatter;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.ListItem;

/**
 * Rows of the file picker: the files of the open folder (Audio) or, when a folder has none, the
 * folders (Folder). An Audio row shows name, format and size, and its modified date; a folder row
 * shows its name and how many files it holds.
 */
public class FileListAdapter extends BaseAdapter {
    public final Context context;
    public final List<ListItem> items = new ArrayList<>();

    public FileListAdapter(Context context, List<? extends ListItem> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setItems(List<? extends ListItem> list) {
        items.clear();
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
        FilePickerItemView row;
        if (convertView instanceof FilePickerItemView) {
            row = (FilePickerItemView) convertView;
        } else {
            row = new FilePickerItemView(context);
            row.onFinishInflate();
        }
        ListItem item = items.get(position);
        row.nameText.setText(item.getName());
        if (item instanceof Audio) {
            Audio audio = (Audio) item;
            row.formatText.setText(audio.getFormat() + ", " + FileUtils.formatFileSize(audio.getSize(), 2));
            row.dateText.setText(TimeFormatter.timestampFormat.format(audio.getModified()));
        } else {
            row.formatText.setText(String.valueOf(item.getNum()));
            row.dateText.setText("");
        }
        return row;
    }
}
