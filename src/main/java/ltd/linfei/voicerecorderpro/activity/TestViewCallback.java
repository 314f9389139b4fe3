package ltd.linfei.voicerecorderpro.activity;

import ltd.linfei.voicerecorderpro.view.MyTestView;

/**
 * The TestActivity's listener on its MyTestView: it gives the view's invalidate handler the way
 * back to the activity (and so to the view it redraws).
 */
public class TestViewCallback implements MyTestView.TestViewListener {

    public final TestActivity activity;

    public TestViewCallback(TestActivity activity) {
        this.activity = activity;
    }
}
