package transcript;

/**
 * Told when the saved folder state of the app session changes.
 */
public interface ChangeListener {
    void onChanged(ChangeType type);
}
