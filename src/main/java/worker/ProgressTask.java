package worker;

import app.task.AudioPlayer;
import ltd.linfei.voicerecorderpro.activity.InAppActivity;

/**
 * Runnable bodies of app.task.AudioPlayer, picked by caseId. 1: runs the player's decoder on the
 * calling thread; the decoded data feeds the track until the end of the file or an interrupt.
 * 2: the wait dialog of InAppActivity while its products are still loading.
 */
public final class ProgressTask implements Runnable {
    public final Object owner;
    public final int caseId;

    public ProgressTask(Object owner, int caseId) {
        this.owner = owner;
        this.caseId = caseId;
    }

    @Override
    public void run() {
        if (caseId == 1) {
            AudioPlayer player = (AudioPlayer) owner;
            if (player.decoder != null) {
                player.decoder.start();
            }
        } else if (caseId == 2) {
            InAppActivity activity = (InAppActivity) owner;
            if (!activity.productsLoaded) {
                activity.showWaitDialog(true);
            }
        }
    }
}
