/*
 * Presents the audio editing menu. It reads the audio and its list position from the launch
 * extras, binds eight option rows, and starts a matching editor screen for each row with request
 * codes 17 through 24. Every editor receives the same audio and position extras, and results come
 * back through the inherited onActivityResult. onCreate reads the extras before the base onCreate,
 * and setContentView then fires onViewChanged, so the click handlers and action-bar setup run with
 * the extras already loaded.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

import java.util.HashMap;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;

public final class RecordingStudioActivity_ extends RecordingStudioActivity implements HasViews, OnViewChangedListener {

    /**
     * Injector that calls onViewChanged after each setContentView overload.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public RecordingStudioActivity_() {
        new HashMap<>();
    }

    /**
     * Copies audio and position only when each key is present. A null extras bundle leaves both
     * unchanged, so audio can stay null and position 0.
     */
    public final void readStudioExtras() {
        Bundle args = this.getIntent().getExtras();
        if (args != null) {
            if (args.containsKey("audio")) {
                this.audio = (Audio)args.getSerializable("audio");
            }

            if (args.containsKey("position")) {
                this.position = args.getInt("position");
            }

        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The delegate lookup returns null for ids missing from the layout, hence the null check
        // on each row.
        return this.getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews _viewFinder) {
        txtDelBlank = _viewFinder.internalFindViewById(R.id.txtDelBlank);
        View cropView = _viewFinder.internalFindViewById(R.id.cltCrop);
        View adjustView = _viewFinder.internalFindViewById(R.id.cltAdjust);
        View insertView = _viewFinder.internalFindViewById(R.id.cltInsert);
        View mixView = _viewFinder.internalFindViewById(R.id.cltMix);
        View splitView = _viewFinder.internalFindViewById(R.id.cltSplit);
        View mergeView = _viewFinder.internalFindViewById(R.id.cltMerge);
        View delBlankView = _viewFinder.internalFindViewById(R.id.cltDelBlank);
        View denoiseView = _viewFinder.internalFindViewById(R.id.cltDenoise);
        // The row handlers differ only in target screen and request code: crop 17, adjust 18,
        // insert 19, mix 20, split 21, merge 22, delete blank 23 and denoise 24.
        if (cropView != null) {
            cropView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecordingStudioActivity activity = RecordingStudioActivity_.this;
                    Intent intent = new Intent(activity, AudioCropActivity_.class);
                    // The audio field is read at click time, so an audio replaced by an earlier
                    // editor's result is what the next editor receives.
                    intent.putExtra("audio", activity.audio);
                    intent.putExtra("position", activity.position);
                    ActivityCompat.startActivityForResult(activity, intent, 17, null);
                }
            });
        }

        if (adjustView != null) {
            adjustView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecordingStudioActivity activity = RecordingStudioActivity_.this;
                    Intent intent = new Intent(activity, AudioAdjustActivity_.class);
                    intent.putExtra("audio", activity.audio);
                    intent.putExtra("position", activity.position);
                    ActivityCompat.startActivityForResult(activity, intent, 18, null);
                }
            });
        }

        if (insertView != null) {
            insertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecordingStudioActivity activity = RecordingStudioActivity_.this;
                    Intent intent = new Intent(activity, AudioInsertActivity_.class);
                    intent.putExtra("audio", activity.audio);
                    intent.putExtra("position", activity.position);
                    ActivityCompat.startActivityForResult(activity, intent, 19, null);
                }
            });
        }

        if (mixView != null) {
            mixView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecordingStudioActivity activity = RecordingStudioActivity_.this;
                    Intent intent = new Intent(activity, AudioMixActivity_.class);
                    intent.putExtra("audio", activity.audio);
                    intent.putExtra("position", activity.position);
                    ActivityCompat.startActivityForResult(activity, intent, 20, null);
                }
            });
        }

        if (splitView != null) {
            splitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecordingStudioActivity activity = RecordingStudioActivity_.this;
                    Intent intent = new Intent(activity, AudioSplitActivity_.class);
                    intent.putExtra("audio", activity.audio);
                    intent.putExtra("position", activity.position);
                    // Request code 21 is the one that onActivityResult matches with result code 1
                    // to forward the result and finish this screen.
                    ActivityCompat.startActivityForResult(activity, intent, 21, null);
                }
            });
        }

        if (mergeView != null) {
            mergeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecordingStudioActivity activity = RecordingStudioActivity_.this;
                    Intent intent = new Intent(activity, AudioMergeActivity_.class);
                    intent.putExtra("audio", activity.audio);
                    intent.putExtra("position", activity.position);
                    ActivityCompat.startActivityForResult(activity, intent, 22, null);
                }
            });
        }

        if (delBlankView != null) {
            delBlankView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecordingStudioActivity activity = RecordingStudioActivity_.this;
                    Intent intent = new Intent(activity, AudioDelBlankActivity_.class);
                    intent.putExtra("audio", activity.audio);
                    intent.putExtra("position", activity.position);
                    ActivityCompat.startActivityForResult(activity, intent, 23, null);
                }
            });
        }

        if (denoiseView != null) {
            denoiseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecordingStudioActivity activity = RecordingStudioActivity_.this;
                    Intent intent = new Intent(activity, AudioDenoiseActivity_.class);
                    intent.putExtra("audio", activity.audio);
                    intent.putExtra("position", activity.position);
                    ActivityCompat.startActivityForResult(activity, intent, 24, null);
                }
            });
        }

        this.setupActionBar(this.getString(R.string.txt_edit_audio));
        // The delete-blank label is built from the txt_delete_1s template with the txt_blank
        // string as its argument.
        this.txtDelBlank.setText(String.format(this.getString(R.string.txt_delete_1s), this.getString(R.string.txt_blank)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens while this injector is the current notifier. The previous notifier
        // is restored before the layout is set, and setContentView then calls onViewChanged
        // through the injector.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readStudioExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        this.setContentView(R.layout.activity_recording_studio);
    }

    @Override
    public void setContentView(View view) {
        // Notifies after super so the bindings match the newly set view.
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A new intent reloads audio and position only for the keys it carries. The bound rows
        // read these fields on each tap, so later taps use the new values.
        this.readStudioExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        // initViewTreeOwners runs before the delegate inflates the layout; notifying afterwards
        // lets onViewChanged find the inflated rows.
        this.initViewTreeOwners();
        this.getDelegate().setContentView(layoutResID);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        this.initViewTreeOwners();
        this.getDelegate().setContentView(view, params);
        this.injector.notifyViewChanged(this);
    }

}
