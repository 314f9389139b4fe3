/*
 * Shows the format setting. It binds the MP3, M4A and WAV checkboxes and their text labels, checks
 * the box matching the stored format preference, and then attaches the per-format change
 * listeners. onCreate registers with its injector around the base onCreate and then sets the
 * layout, which calls onViewChanged.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.OnViewChangedNotifier;

import callbacks.Mp3FormatCheckListener;
import callbacks.M4aFormatCheckListener;
import callbacks.WavFormatCheckListener;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

import java.util.HashMap;

import ltd.linfei.voicerecorderpro.R;

public final class SetFormatActivity_ extends SetFormatActivity implements HasViews, OnViewChangedListener {
    /**
     * Injector that runs onViewChanged after each setContentView overload.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public SetFormatActivity_() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return getDelegate().findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.mp3CheckBox = viewFinder.internalFindViewById(R.id.checkbox01);
        this.m4aCheckBox = viewFinder.internalFindViewById(R.id.checkbox02);
        this.wavCheckBox = viewFinder.internalFindViewById(R.id.checkbox03);
        View findViewById = viewFinder.internalFindViewById(R.id.txtFmtMp3);
        View findViewById2 = viewFinder.internalFindViewById(R.id.txtFmtM4a);
        View findViewById3 = viewFinder.internalFindViewById(R.id.txtFmtWav);
        // Tapping a label only checks its box and never unchecks it.
        if (findViewById != null) {
            findViewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mp3CheckBox.setChecked(true);
                }
            });
        }
        if (findViewById2 != null) {
            findViewById2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    m4aCheckBox.setChecked(true);
                }
            });
        }
        if (findViewById3 != null) {
            findViewById3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wavCheckBox.setChecked(true);
                }
            });
        }
        setupActionBar(getResources().getString(R.string.txt_format));
        // The stored value defaults to WAV when no format is saved; an unmatched value leaves all
        // three boxes as the layout set them.
        String string = this.prefs.prefs.getString("format", "WAV");
        switch (string) {
            case "M4A":
                this.mp3CheckBox.setChecked(false);
                this.m4aCheckBox.setChecked(true);
                this.wavCheckBox.setChecked(false);
                break;
            case "MP3":
                this.mp3CheckBox.setChecked(true);
                this.m4aCheckBox.setChecked(false);
                this.wavCheckBox.setChecked(false);
                break;
            case "WAV":
                this.mp3CheckBox.setChecked(false);
                this.m4aCheckBox.setChecked(false);
                this.wavCheckBox.setChecked(true);
                break;
            default:
                break;
        }
        // Listeners are attached only after the initial checks, so restoring the saved format does
        // not fire them.
        this.mp3CheckBox.setOnCheckedChangeListener(new Mp3FormatCheckListener(this));
        this.m4aCheckBox.setOnCheckedChangeListener(new M4aFormatCheckListener(this));
        this.wavCheckBox.setOnCheckedChangeListener(new WavFormatCheckListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // No extras are read here. The injector is current only while the base onCreate runs, and
        // the previous notifier is restored before the layout is set.
        OnViewChangedNotifier lifecycleHelper = this.injector;
        OnViewChangedNotifier lifecycleHelper2 = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(lifecycleHelper2);
        setContentView(R.layout.settings_format_activity);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int i) {
        // Notifying after super inflates the layout lets onViewChanged find the checkboxes;
        // without it the fields would stay null.
        super.setContentView(i);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.notifyViewChanged(this);
    }
}
