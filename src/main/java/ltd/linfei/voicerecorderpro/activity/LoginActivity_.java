package ltd.linfei.voicerecorderpro.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.util.NightModeUtils;

import java.util.HashMap;

import lifecycle.LifecycleHelper;

import ltd.linfei.voicerecorderpro.R;

import views.ActivityCallbacks;
import views.ViewFinder;

public final class LoginActivity_ extends LoginActivity implements ViewFinder, ActivityCallbacks {
    public static final int DEFAULT_FLAG = 0;
    public final LifecycleHelper lifecycleHelper = new LifecycleHelper();

    public LoginActivity_() {
        new HashMap<>();
    }

    @Override
    public void onViewsReady(ViewFinder finder) {
        View view = finder.findView(R.id.login_parent);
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
    public <T extends View> T findView(int id) {
        return this.getDelegate().findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        LifecycleHelper previous = LifecycleHelper.current;
        LifecycleHelper.current = this.lifecycleHelper;
        LifecycleHelper.install(this);
        super.onCreate(bundle);
        LifecycleHelper.current = previous;
        this.setContentView(R.layout.login_activity);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.lifecycleHelper.attach(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.attach(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.lifecycleHelper.attach(this);
    }
}
