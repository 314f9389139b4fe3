/*
 * Receives the outcome of a task that has no result value: done or an exception.
 */
package app.gdrive;

public interface VoidCallback
{
    public void onSuccess(Void v);

    public void onFailure(Exception e);
}
