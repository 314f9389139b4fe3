/*
 * Binds the theme settings screen. onCreate installs this activity's notifier around
 * super.onCreate and then sets the layout, which calls onViewChanged. onViewChanged looks up three
 * checkboxes and three labels and makes each label check its box. It then selects the box matching
 * the stored "THEME" preference, and only after that attaches the theme listeners. Tapping a label
 * therefore reaches the same listener as tapping its checkbox.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import callbacks.ThemeDarkListener;
import callbacks.ThemeLightListener;
import callbacks.ThemeSystemListener;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

import ltd.linfei.voicerecorderpro.R;

public final class SetThemeActivity_ extends SetThemeActivity implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public SetThemeActivity_() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return getDelegate().findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // The three checkboxes stand for stored theme values 0, 1 and 2 in that order, as the
        // selection block below shows.
        this.mp3Checkbox = (CheckBox) viewFinder.internalFindViewById(R.id.checkbox01);
        this.m4aCheckbox = (CheckBox) viewFinder.internalFindViewById(R.id.checkbox02);
        this.wavCheckbox = (CheckBox) viewFinder.internalFindViewById(R.id.checkbox03);
        View findView = viewFinder.internalFindViewById(R.id.txtFmtMp3);
        View findView2 = viewFinder.internalFindViewById(R.id.txtFmtM4a);
        View findView3 = viewFinder.internalFindViewById(R.id.txtFmtWav);
        // Labels only check their box and never uncheck it. Calling setChecked(true) on a box that
        // is already checked changes nothing, so no listener fires.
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
        // Theme 0, which is also the default when nothing is stored, checks the first box; 1
        // checks the second and 2 the third. Any other stored value leaves the boxes as the layout
        // defines them.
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
        // The listeners are attached after the initial setChecked calls, so restoring the saved
        // state does not fire them. From here on, each checkbox change goes to its listener built
        // with this activity.
        this.mp3Checkbox.setOnCheckedChangeListener(new ThemeSystemListener(this));
        this.m4aCheckbox.setOnCheckedChangeListener(new ThemeDarkListener(this));
        this.wavCheckbox.setOnCheckedChangeListener(new ThemeLightListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The order matches SetPasswordActivity_. Register with injectionHelper while it is the
        // current notifier, run super.onCreate, restore the previous notifier, then set the
        // layout, which triggers onViewChanged.
        OnViewChangedNotifier lifecycleHelper = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        setContentView(R.layout.settings_theme_activity);
    }

    @Override
    public void setContentView(View view) {
        // Each overload notifies after the view is installed, so lookups in onViewChanged find the
        // new layout.
        super.setContentView(view);
        this.injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injectionHelper.notifyViewChanged(this);
    }
}
