/*
 * Shows a dialog with an on/off switch and one slider row per band of a supplied Equalizer, and
 * writes every change straight to that Equalizer. onCreateView reads the band count, level range,
 * centre frequencies and current levels, and builds each row in code. onStart dims the backdrop
 * and makes the window background transparent. The Equalizer must be supplied through
 * EqualizerArgs before the view is created, since every step reads it.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.util.AppConstants;
import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.R;

public class EqualizerDialogFragment extends BaseDialogFragment {
    public final Equalizer equalizer;

    public static final class EqualizerArgs {
        public Equalizer equalizer;
    }

    public EqualizerDialogFragment() {
        this(new EqualizerArgs());
    }

    public EqualizerDialogFragment(
            EqualizerArgs args
    ) {
        this.equalizer = args.equalizer;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View eqView = inflater.inflate(
                R.layout.dialog_equalizer, container);
        SwitchCompat eqSwitch = eqView.findViewById(R.id.swcEQ);
        // The switch starts from the effect's current state and toggles the effect directly.
        eqSwitch.setChecked(equalizer.getEnabled());
        eqSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            CompoundButton button,
                            boolean b
                    ) {
                        equalizer.setEnabled(b);
                    }
                });
        LinearLayout eqLayout = eqView.findViewById(R.id.lltEqualizer);
        // Android reports band levels in millibels as [min, max], and every row shares both ends.
        short[] bandRange = equalizer.getBandLevelRange();
        final short min = bandRange[0];
        final short max = bandRange[1];
        int flag = AppConstants.flag;
        short numBands = equalizer.getNumberOfBands();
        // Each row holds a frequency label, a min label, a slider and a max label, in that order.
        for (short band = 0; band < numBands; band++) {
            LinearLayout eqItemLayout = new LinearLayout(requireContext());
            LinearLayout.LayoutParams eqItemLayoutsLp = new LinearLayout.LayoutParams(-2, -2);
            eqItemLayoutsLp.topMargin = UnitUtils.dpToPx(8);
            eqItemLayoutsLp.bottomMargin = UnitUtils.dpToPx(8);
            eqItemLayout.setLayoutParams(eqItemLayoutsLp);
            eqItemLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams centerFreqLp = new LinearLayout.LayoutParams(-2, -2);
            centerFreqLp.rightMargin = UnitUtils.dpToPx(16);
            TextView centerFreq = new TextView(requireContext());
            centerFreq.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.dark_gray));
            centerFreq.setLayoutParams(centerFreqLp);
            // The centre frequency comes in milliHertz. For example, 1000000 becomes 1000 Hz by
            // integer division, then 1.0 kHz; the first division drops any fraction of a Hz.
            String value = equalizer.getCenterFreq(band) / 1000 / 1000.0F + "kHz";
            centerFreq.setText(value);
            TextView minText = new TextView(requireContext());
            minText.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.dark_gray));
            LinearLayout.LayoutParams minTextLp = new LinearLayout.LayoutParams(-2, -2);
            minText.setLayoutParams(minTextLp);
            // Millibels become whole decibels by integer division: -1500 and -1550 both become
            // -15dB.
            value = min / 100 + "dB";
            minText.setText(value);
            LinearLayout.LayoutParams seekBarLp = new LinearLayout.LayoutParams(UnitUtils.dpToPx(120), -2);
            SeekBar seekBar = new SeekBar(requireContext());
            seekBar.setLayoutParams(seekBarLp);
            // The slider holds an offset from min. With a range of -1500..1500 its max is 3000,
            // and level 0 sits at progress 1500.
            seekBar.setMax(max - min);
            // Progress is set before the listener is attached, so building the row writes nothing
            // back to the equalizer.
            seekBar.setProgress(equalizer.getBandLevel(band) - min);
            equalizer.getCenterFreq(band);
            equalizer.getBandLevel(band);
            flag = AppConstants.flag;
            seekBar.setBackground(null);
            // A final copy of the loop index for the listener below.
            final short bandIndex = band;
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(
                        SeekBar seekBar,
                        int i,
                        boolean fromUser) {
                    // Applied on every progress change, whether the user made it or not, by adding
                    // min back to the offset.
                    equalizer.setBandLevel(bandIndex, (short) (min + i));
                    int levelFlag = AppConstants.flag;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            TextView maxText = new TextView(requireContext());
            maxText.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.dark_gray));
            LinearLayout.LayoutParams maxTextLp = new LinearLayout.LayoutParams(-2, -2);
            maxText.setLayoutParams(maxTextLp);
            value = max / 100 + "dB";
            maxText.setText(value);
            eqItemLayout.addView(centerFreq);
            eqItemLayout.addView(minText);
            eqItemLayout.addView(seekBar);
            eqItemLayout.addView(maxText);
            eqLayout.addView(eqItemLayout);
        }
        return eqView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Dims the content behind to a quarter and clears the window background, so only the
        // layout's own drawing shows.
        layoutParams.dimAmount = .25f;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
