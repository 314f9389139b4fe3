/*
 * Wraps one public, mutable string set by the constructor.
 */
package app.dialog;

public class TextHolder {
    public String text;
    public TextHolder(String text) {
        this.text = text;
    }
}
