/*
 * Subclass that connects AndroidAnnotations view injection to BaseEditorActivity: each
 * setContentView overload calls the parent and then notifies viewNotifier that views exist, and
 * internalFindViewById resolves ids through the AppCompat delegate.
 */
package ltd.linfei.voicerecorderpro.activity;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public final class BaseEditorActivity_ extends BaseEditorActivity
        implements HasViews {

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    {
        HashMap<Class<?>, Object> injectors = new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while super.onCreate runs, so listeners registered there
        // attach to this activity; the previous notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }
}
