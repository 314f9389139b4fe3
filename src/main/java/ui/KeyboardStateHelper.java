package ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

import popup.ActionPopup;

/**
 * Watches a root view's visible frame and tells the listeners when the soft keyboard opens (with
 * its height) or closes. An opening is a visible-height loss of more than a quarter of the root.
 */
public class KeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    public final List<ActionPopup.SearchDismissListener> listeners = new ArrayList<>();
    public final View rootView;
    public boolean keyboardShown = false;

    public KeyboardStateHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int hidden = rootView.getRootView().getHeight() - visible.height();
        if (!keyboardShown && hidden > rootView.getRootView().getHeight() / 4) {
            keyboardShown = true;
            for (ActionPopup.SearchDismissListener listener : listeners) {
                listener.refreshAdapter(hidden);
            }
        } else if (keyboardShown && hidden < rootView.getRootView().getHeight() / 4) {
            keyboardShown = false;
            for (ActionPopup.SearchDismissListener listener : listeners) {
                listener.clearEditFocus();
            }
        }
    }
}
