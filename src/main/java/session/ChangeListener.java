package session;

/**
 * Told when the app session's saved state changes.
 */
public interface ChangeListener {
    void onChanged(ChangeType type);
}
