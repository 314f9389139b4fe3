/*
 * Finishes the value bubble after a touch ends or updateProgress runs. It widens the bubble by
 * 20%, shifting it left by half the growth to stay centred, and raises the text to 14dp. After 219
 * ms it hides the bubble and calls onAnimationFinished.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

public class ValueResetRunnable implements Runnable {

    public final AudioEffectSlider owner;

    public ValueResetRunnable(AudioEffectSlider owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // For example, width 100 moves the margin left by 10 and the width becomes 120.
        owner.containerParams.leftMargin = (int) (owner.containerParams.leftMargin - (owner.valueParams.width * 1.2f - owner.valueParams.width) / 2.0f);
        owner.valueParams.width = (int) (owner.valueParams.width * 1.2f);
        owner.valueParams.height = (int) (owner.valueParams.height * 1.2f);
        owner.valueText.setLayoutParams(owner.valueParams);
        owner.valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        owner.valueContainer.setVisibility(View.GONE);
                        owner.callback.onAnimationFinished();
                    }
                }, 219
        );
    }
}
