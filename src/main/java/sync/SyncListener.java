package sync;

/**
 * Outcome of a Drive backup (CreateBackupTask, UpdateBackupTask).
 */
public interface SyncListener {
    void onSyncDone();

    void onSyncFailed();
}
