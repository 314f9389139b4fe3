/*
 * Shows a folder browser in a dialog below the action bar, where each opened folder is a child
 * fragment stacked over the last one. pushFolder adds a page with a back-stack entry and records
 * it in fragmentStack and currentFragment. BackClickListener pops both, MkDirClickListener acts on
 * currentFragment, and PickFolderClickListener reads currentFragment and dismisses the dialog.
 * fragmentStack must mirror the child back stack one to one, since the back button pops both
 * together, and the title and back button follow the stack depth.
 */
package app.dialog;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.audiolist.AudioListFragment;
import app.audiolist.FolderListFragment;
import app.util.AppConstants;
import app.util.ScreenUtils;
import app.util.UiUtils;
import callbacks.TranscriptRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.view.MyClickImageView;

public class FolderPickerDialogFragment extends BaseDialogFragment {
    public static final int NONE;

    public static final class FolderPickerBuilder {
        /**
         * Supplied by the caller; PickFolderClickListener casts it to MovePickListener.
         */
        public FolderPickerListener args;
    }

    public interface FolderPickerListener {
    }

    public final FolderPickerListener args;
    public TextView titleView;
    public MyClickImageView backButton;
    /**
     * Pages in push order; the last one is on screen.
     */
    public final List<FolderListFragment> fragmentStack = new ArrayList<>();
    /**
     * Set by pushFolder and BackClickListener; null until the first page is pushed.
     */
    public FolderListFragment currentFragment;

    static {
        NONE = 0;
    }

    public FolderPickerDialogFragment() {
        this(new FolderPickerBuilder());
    }

    public FolderPickerDialogFragment(
            FolderPickerBuilder builder) {
        this.args = builder.args;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int currentView = AppConstants.flag;
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        final int currentView = AppConstants.flag;
        View pickerView = inflater.inflate(
                R.layout.dialog_folder_picker,
                container);
        titleView = pickerView.findViewById(R.id.txtTitle);
        backButton = pickerView.findViewById(R.id.imgBack);
        ImageView makeDirectoryButton = pickerView.findViewById(R.id.imgMkDir);
        Button pickItemButton = pickerView.findViewById(R.id.btnPickOnFolder);

        backButton.setOnClickListener(new BackClickListener(this));
        makeDirectoryButton.setOnClickListener(new MkDirClickListener(this));
        pickItemButton.setOnClickListener(new PickFolderClickListener(this));

        // The txt_files title stays until a second page is pushed.
        titleView.setText(R.string.txt_files);
        Bundle args = new Bundle();
        Fragment fragment = new AudioListFragment();
        fragment.setArguments(args);
        // The first page is added through a main-thread post, so that work runs after onCreateView
        // returns.
        new Handler(Looper.getMainLooper()).post(new TranscriptRunnable(
                this,fragment,1
        ));
        return pickerView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        final int currentView = AppConstants.flag;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = .25f;
        // The window sits directly under the action bar: TOP gravity, y set to the theme's
        // actionBarSize, full screen width and its current height.
        layoutParams.gravity = Gravity.TOP;
        TypedArray actionBarHeight = this.requireContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int actionBarHeightInt = (int) actionBarHeight.getDimension(0, 0);
        actionBarHeight.recycle();
        layoutParams.y = actionBarHeightInt;
        window.setAttributes(layoutParams);
        window.setLayout(ScreenUtils.getScreenWidth(), getDialog().getWindow().getAttributes().height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        UiUtils.hideKeyboard(this.requireContext());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        final int currentView = AppConstants.flag;
        super.onViewCreated(view, bundle);
    }

    public final void pushFolder(FolderListFragment folderListFragment) {
        FragmentManager fragmentManager = this.getChildFragmentManager();
        var ft = fragmentManager.beginTransaction();
        // Only pages pushed over an existing one animate; the four animations cover enter and exit
        // and their reverse on pop.
        if (!fragmentStack.isEmpty()) {
            ft.setCustomAnimations(R.anim.anim_open_enter, R.anim.anim_open_exit, R.anim.anim_close_enter, R.anim.anim_close_exit);
        }
        ft.add(R.id.fragmentFolderPicker, folderListFragment);
        // The back-stack entry lets popBackStack in BackClickListener undo this add.
        ft.addToBackStack(null);
        ft.commit();
        this.currentFragment = folderListFragment;
        fragmentStack.add(folderListFragment);
        int stackSize = fragmentStack.size();
        // Above one page, the folder name is shown and the back button appears; the first page
        // keeps txt_files and hides the button.
        if (stackSize > 1) {
            // The title changes after anim_duration ms, once the page animation has run, and comes
            // from the dirName argument that the page must carry.
            titleView.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            titleView.setText(folderListFragment.getArguments().getString("dirName"));
                        }
                    }, (long) getResources().getInteger(R.integer.anim_duration));
            if (backButton.getVisibility() == View.GONE) {
                backButton.setVisibility(View.VISIBLE);
            }
        }
        else {
            titleView.setText(R.string.txt_files);
            if (backButton.getVisibility() == View.VISIBLE) {
                backButton.setVisibility(View.GONE);
            }
        }
    }
}
