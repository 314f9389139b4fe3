/*
 * Runnable that sets the controller's text view to the string captured at construction, which
 * makes it suitable for posting to a handler.
 */
package floatingwindow;

public final class TextUpdateTask implements Runnable {
    public final FloatingWindowController owner;
    public final String text;

    @Override // java.lang.Runnable
    public final void run() {
        owner.textView.setText(text);
    }

    public TextUpdateTask(FloatingWindowController owner, String text) {
        this.owner = owner;
        this.text = text;
    }
}
