/*
 * Moves the dialog's pointer image horizontally so that its center lines up with the anchor's x
 * coordinate.
 */
package app.dialog;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 音频参数对齐锚点
 */
public class DialogPointAligner implements Runnable {
    public final AudioEffectDialog dialog;

    public DialogPointAligner(AudioEffectDialog effectDialog) {
        dialog = effectDialog;
    }

    @Override
    public void run() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dialog.pointerView.getLayoutParams();
        // Turns the screen x into a margin inside the dialog by removing the side padding and half
        // the pointer width; for example, 300 - 48 - 30 = 222. Anchors near the left edge give
        // negative values, which are clamped to 0.
        layoutParams.leftMargin = dialog.anchorX - AudioEffectDialog.sidePadding - (AudioEffectDialog.pointerSize / 2);
        if (layoutParams.leftMargin < 0) {
            layoutParams.leftMargin = 0;
        }
        dialog.pointerView.setLayoutParams(layoutParams);
    }
}
