/*
 * Receives the outcome of a name lookup: the matching file id, no match, or an error.
 */
package app.gdrive;

public interface FileIdCallback
{
    public void onFileId(String id);

    public void onNotFound();

    public void onFailure(Exception e);
}
