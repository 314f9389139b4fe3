package ltd.linfei.voicerecorderpro.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import callbacks.ThemeDarkListener;
import callbacks.ThemeLightListener;
import callbacks.ThemeSystemListener;

import views.ActivityCallbacks;
import views.ViewFinder;

import lifecycle.LifecycleHelper;

import java.util.HashMap;

import ltd.linfei.voicerecorderpro.R;

public final class SetThemeActivity_ extends SetThemeActivity implements ViewFinder, ActivityCallbacks {
    public final LifecycleHelper injectionHelper = new LifecycleHelper();

    public SetThemeActivity_() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T findView(int i) {
        return getDelegate().findViewById(i);
    }

    @Override
    public void injectViews(ViewFinder viewFinder) {
        this.mp3Checkbox = (CheckBox) viewFinder.findView(R.ViewIds.checkbox01);
        this.m4aCheckbox = (CheckBox) viewFinder.findView(R.ViewIds.checkbox02);
        this.wavCheckbox = (CheckBox) viewFinder.findView(R.ViewIds.checkbox03);
        View findView = viewFinder.findView(R.ViewIds.txtFmtMp3);
        View findView2 = viewFinder.findView(R.ViewIds.txtFmtM4a);
        View findView3 = viewFinder.findView(R.ViewIds.txtFmtWav);
        if (findView != null) {
            findView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetThemeActivity_.this.mp3Checkbox.setChecked(true);
                }
            });
        }
        if (findView2 != null) {
            findView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetThemeActivity_.this.m4aCheckbox.setChecked(true);
                }
            });
        }
        if (findView3 != null) {
            findView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetThemeActivity_.this.wavCheckbox.setChecked(true);
                }
            });
        }
        setupActionBar(getResources().getString(R.string.txt_theme));
        int theme = this.prefs.prefs.getInt("THEME", 0);
        if (theme != 0) {
            if (theme != 1) {
                if (theme == 2) {
                    this.mp3Checkbox.setChecked(false);
                    this.m4aCheckbox.setChecked(false);
                    this.wavCheckbox.setChecked(true);
                }
            } else {
                this.mp3Checkbox.setChecked(false);
                this.m4aCheckbox.setChecked(true);
                this.wavCheckbox.setChecked(false);
            }
        } else {
            this.mp3Checkbox.setChecked(true);
            this.m4aCheckbox.setChecked(false);
            this.wavCheckbox.setChecked(false);
        }
        this.mp3Checkbox.setOnCheckedChangeListener(new ThemeSystemListener(this));
        this.m4aCheckbox.setOnCheckedChangeListener(new ThemeDarkListener(this));
        this.wavCheckbox.setOnCheckedChangeListener(new ThemeLightListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        LifecycleHelper lifecycleHelper = LifecycleHelper.current;
        LifecycleHelper.current = this.injectionHelper;
        LifecycleHelper.inject(this);
        super.onCreate(bundle);
        LifecycleHelper.current = lifecycleHelper;
        setContentView(R.layout.settings_theme_activity);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injectionHelper.attach(this);
    }

    @Override
    public void setContentView(int i) {
        initViewTreeOwners();
        getDelegate().setContentView(i);
        this.injectionHelper.attach(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        initViewTreeOwners();
        getDelegate().setContentView(view, layoutParams);
        this.injectionHelper.attach(this);
    }
}
