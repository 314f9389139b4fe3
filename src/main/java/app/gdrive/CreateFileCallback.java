package app.gdrive;

/**
 * Created-file step of a Drive backup (sync.CreateBackupTask.CreateCallback implements it): ReadSuccessListener and BackupFailureListener report to it.
 */
public interface CreateFileCallback
{
}
