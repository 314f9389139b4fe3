package app.dialog;

import android.content.Context;
import android.view.View;

import lifecycle.LifecycleHelper;
import viewhooks.ActivityCallbacks;
import viewhooks.ViewFinder;
import ltd.linfei.voicerecorderpro.R;

/**
 * File picker row that inflates its own layout into itself on the first onFinishInflate.
 */
public final class FilePickerItemView
extends FileItemLayout
implements ViewFinder, ActivityCallbacks {
    public boolean inflated = false;
    public final LifecycleHelper binder;

    public FilePickerItemView(Context context) {
        super(context);
        binder = new LifecycleHelper();
        // Registers this view with its own helper, then restores the previous one
        LifecycleHelper previous = LifecycleHelper.current;
        LifecycleHelper.current = binder;
        LifecycleHelper.bind(this);
        LifecycleHelper.current = previous;
    }

    @Override
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /**
     * Every id here must exist in list_item_file_picker, and the fields stay null until this runs.
     */
    @Override
    public void bindViews(ViewFinder finder) {
        iconView = finder.findView(R.id.imgAudioIcon);
        nameText = finder.findView(R.id.txtAudioName);
        formatText = finder.findView(R.id.txtAudioFormatAndSize);
        dateText = finder.findView(R.id.txtModifiedDate);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being added to this view a second time if onFinishInflate
        // runs again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.list_item_file_picker,this);
            binder.unbind(this);
        }
        super.onFinishInflate();
    }
}
