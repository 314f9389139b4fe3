package session;

public enum ChangeType {
    /** the saved folder map was dropped */
    CLEARED
}
