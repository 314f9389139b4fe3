package ltd.linfei.voicerecorderpro.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import binding.LifecycleHelper;

import callbacks.Mp3FormatCheckListener;
import callbacks.M4aFormatCheckListener;
import callbacks.WavFormatCheckListener;

import views.ActivityCallbacks;
import views.ViewFinder;

import java.util.HashMap;

import ltd.linfei.voicerecorderpro.R;

public final class SetFormatActivity_ extends SetFormatActivity implements ViewFinder, ActivityCallbacks {
    public final LifecycleHelper injector = new LifecycleHelper();

    public SetFormatActivity_() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T findView(int i) {
        return getDelegate().findViewById(i);
    }

    @Override
    public void bindViews(ViewFinder viewFinder) {
        this.mp3CheckBox = viewFinder.findView(R.id.checkbox01);
        this.m4aCheckBox = viewFinder.findView(R.id.checkbox02);
        this.wavCheckBox = viewFinder.findView(R.id.checkbox03);
        // Tapping a format label only checks its box; it never unchecks it.
        View findViewById = viewFinder.findView(R.id.txtFmtMp3);
        View findViewById2 = viewFinder.findView(R.id.txtFmtM4a);
        View findViewById3 = viewFinder.findView(R.id.txtFmtWav);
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
        // An unset preference counts as "WAV". An unrecognised value hits default and leaves every
        // box as the layout declares it.
        String string = AppSettings.preferences.getString("format", "WAV");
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
        // Listeners are attached after the initial setChecked calls, so restoring the saved format
        // does not fire them.
        this.mp3CheckBox.setOnCheckedChangeListener(new Mp3FormatCheckListener(this));
        this.m4aCheckBox.setOnCheckedChangeListener(new M4aFormatCheckListener(this));
        this.wavCheckBox.setOnCheckedChangeListener(new WavFormatCheckListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This screen reads no extras. It only swaps in its own helper around super.onCreate and
        // restores the previous one afterwards.
        LifecycleHelper lifecycleHelper = this.injector;
        LifecycleHelper lifecycleHelper2 = LifecycleHelper.current;
        LifecycleHelper.current = lifecycleHelper;
        LifecycleHelper.attach(this);
        super.onCreate(bundle);
        LifecycleHelper.current = lifecycleHelper2;
        setContentView(R.layout.settings_format_activity);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.inject(this);
    }

    @Override
    public void setContentView(int i) {
        initViewTreeOwners();
        getDelegate().setContentView(i);
        this.injector.inject(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        initViewTreeOwners();
        getDelegate().setContentView(view, layoutParams);
        this.injector.inject(this);
    }
}
