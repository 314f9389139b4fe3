/*
 * Shows a list of directory items in a dialog anchored to the bottom edge of the screen. Tapping a
 * row opens the matching folder in the host activity and closes the dialog. onCreateView fills the
 * list and computes dialogHeight from the row count, and onStart, which runs later, uses that
 * height to size and place the window.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import app.ui.list.DirListAdapter;
import app.util.ScreenUtils;
import callbacks.FilePickerListener;
import ltd.linfei.voicerecorderpro.R;
import picker.PickerArgs;

import java.util.List;

public class FilePickerDirDialog extends BaseDialogFragment {
    public int dialogHeight;

    public final List<?> items;
    public final DirPickerHost args;

    public static final class DirDialogArgs {
        public List<?> items;
        public DirPickerHost listener;
    }

    public interface DirPickerHost {

    }

    public FilePickerDirDialog() {
        this(new DirDialogArgs(), null);
    }

    public FilePickerDirDialog(
            DirDialogArgs dirArgs,
            PickerArgs con
    ) {
        this.items = dirArgs.items;
        this.args = dirArgs.listener;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_file_picker_dir,container);
        ListView directoriesListView = view.findViewById(R.id.lsvDir);
        Context context = requireContext();
        DirListAdapter directoriesListAdapter = new DirListAdapter(context);
        directoriesListView.setAdapter(directoriesListAdapter);
        directoriesListAdapter.setItems(items);
        // The height is rows × (list_item_height + 1) plus the action bar height, capped at half
        // the screen. For example, 5 rows of 48 px and a 56 px bar give 5 × 49 + 56 = 301 px.
        dialogHeight = (int)(items.size() * (getResources().getDimension(R.dimen.list_item_height) + 1.0F));
        TypedArray a = requireContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int actionBarSize = (int) a.getDimension(0, 0);
        a.recycle();
        dialogHeight += actionBarSize;
        if (dialogHeight > ScreenUtils.getScreenHeight() / 2) {
            dialogHeight = ScreenUtils.getScreenHeight() / 2;
        }
        directoriesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The position indexes the activity's folders list, so items must be in the same order
            // as folders, and the listener must be a FilePickerListener.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((FilePickerListener) args).activity.showFolder(
                        ((FilePickerListener) args).activity.folders.get(position));
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = .25f;
        layoutParams.gravity = Gravity.TOP;
        // With TOP gravity, setting y to the screen height minus dialogHeight puts the window's
        // bottom on the screen's bottom edge. For 301 px on a 2000 px screen, y is 1699.
        layoutParams.y = ScreenUtils.getScreenHeight() - dialogHeight;
        layoutParams.windowAnimations = R.style.BottomToTopAnim;
        window.setAttributes(layoutParams);
        window.setLayout(ScreenUtils.getScreenWidth(), dialogHeight);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
