/*
 * Wraps a fragment so that running it calls that fragment's refresh, letting refresh be passed
 * anywhere a Runnable is taken.
 */
package app.audiolist;

import ltd.linfei.voicerecorderpro.fragment2.LocalFragment;

public final class LocalFragmentReloadTask implements Runnable {
    public final LocalFragment fragment;

    public LocalFragmentReloadTask(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.refresh();
    }
}
