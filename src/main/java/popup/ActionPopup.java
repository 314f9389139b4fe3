package popup;

/**
 * Holder of the keyboard listener contract used by the search and rename fields of the lists.
 */
public final class ActionPopup {

    /** Told when the soft keyboard closes (clearEditFocus) or opens (refreshAdapter, its height). */
    public interface SearchDismissListener {
        void clearEditFocus();

        void refreshAdapter(int pos);
    }
}
