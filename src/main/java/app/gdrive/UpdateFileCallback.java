package app.gdrive;

/**
 * Update step of a Drive backup (sync.UpdateBackupTask.UpdateCallback implements it): UploadSuccessListener and FailureLogger report to it.
 */
public interface UpdateFileCallback
{
}
