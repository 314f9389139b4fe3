package app.audiolist;

import ltd.linfei.voicerecorderpro.fragment2.LocalFragment;

/**
 * When run, calls LocalFragment.load with the fragment held by the listener's this$0.
 */
public final class LocalFragmentReloadTask implements Runnable {
    public final LocalFragment.Listener listener;

    public LocalFragmentReloadTask(LocalFragment.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        LocalFragment.load(this.listener.this$0);
    }
}
