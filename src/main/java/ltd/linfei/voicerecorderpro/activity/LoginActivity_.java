/*
 * Adds view binding to the login screen. onCreate registers this activity with lifecycleHelper and
 * sets login_activity, and each setContentView variant then fires onViewChanged. onViewChanged
 * makes a click anywhere on login_parent reopen the password dialog, and styles the status bar to
 * match day or night mode.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.util.NightModeUtils;

import java.util.HashMap;

import org.androidannotations.api.view.OnViewChangedNotifier;

import ltd.linfei.voicerecorderpro.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_FLAG = 0;
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    public LoginActivity_() {
        new HashMap<>();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A layout without login_parent simply gets no click handler instead of failing.
        View view = finder.internalFindViewById(R.id.login_parent);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    LoginActivity_.this.showPasswordDialog();
                }
            });
        }

        this.getWindow().setStatusBarColor(this.getColor(R.color.activity_bg));
        if (!NightModeUtils.isNightMode(this)) {
            this.getWindow().getDecorView().setSystemUiVisibility(8192);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.getDelegate().findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // lifecycleHelper is active only during super.onCreate, and the previous notifier is
        // restored before the layout is set.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
        this.setContentView(R.layout.login_activity);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Each content change re-binds the click handler and reapplies the status bar style
        // through onViewChanged.
        super.setContentView(layoutResId);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.lifecycleHelper.notifyViewChanged(this);
    }
}
