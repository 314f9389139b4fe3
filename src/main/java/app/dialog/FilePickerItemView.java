/*
 * A file picker row that inflates its own layout once and binds its four child views through a
 * view-changed notifier.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import ltd.linfei.voicerecorderpro.R;

public final class FilePickerItemView
extends FileItemLayout
implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier binder;

    public FilePickerItemView(Context context) {
        super(context);
        // Each instance has its own notifier, so onFinishInflate notifies only this view.
        binder = new OnViewChangedNotifier();
        // Registers this view with its own helper, then restores the previous one
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Called back by notifyViewChanged; each id must exist in list_item_file_picker, or
     * findViewById leaves that field null.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        iconView = finder.internalFindViewById(R.id.imgAudioIcon);
        nameText = finder.internalFindViewById(R.id.txtAudioName);
        formatText = finder.internalFindViewById(R.id.txtAudioFormatAndSize);
        dateText = finder.internalFindViewById(R.id.txtModifiedDate);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate from inflating the children twice. Binding
        // follows inflation, and the framework callback runs last.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.list_item_file_picker,this);
            binder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
