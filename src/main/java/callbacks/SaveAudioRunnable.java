/*
 * Runnable that inserts one saved Audio into the shared list host at the given index, calls
 * finishCheck on the host, and then refreshes it.
 */
package callbacks;

import ltd.linfei.voicerecorderpro.activity.BaseBottomMenuActivity;
import ltd.linfei.voicerecorderpro.activity.BaseFragmentControllerActivity;
import ltd.linfei.voicerecorderpro.module.Audio;

public final class SaveAudioRunnable implements Runnable {
    public final BaseBottomMenuActivity activity;
    public final Audio audio;
    public final int position;

    @Override
    public final void run() {
        BaseBottomMenuActivity baseBottomMenuActivity = this.activity;
        int index = this.position;
        // The host is cast to BaseFragmentControllerActivity for the insert and finishCheck calls,
        // and the count 1 matches the single Audio inserted.
        Audio audioItem = this.audio;
        ((BaseFragmentControllerActivity) baseBottomMenuActivity.sharedAudioHost).insertAudio(index, 1, audioItem, true);
        ((BaseFragmentControllerActivity) baseBottomMenuActivity.sharedAudioHost).finishCheck();
        // The refresh comes last, after the insert.
        baseBottomMenuActivity.sharedAudioHost.onRefresh();
    }

    public SaveAudioRunnable(BaseBottomMenuActivity baseBottomMenuActivity, int index, Audio audioItem) {
        this.activity = baseBottomMenuActivity;
        this.position = index;
        this.audio = audioItem;
    }
}
