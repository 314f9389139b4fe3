package app.gdrive;

/**
 * Read step of a Drive restore (sync.RestoreTask.Loader.ReadCallback implements it): ContentSuccessListener and NestedFailureListener report to it.
 */
public interface ReadFileCallback
{
}
