package transcript;

public enum ChangeType {
    /** the saved folder map was dropped */
    CLEARED
}
