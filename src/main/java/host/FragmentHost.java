package host;

/**
 * An activity that hosts the list fragments: told when a list changed so the other lists and the
 * saved folder map follow.
 */
public interface FragmentHost {
    void onListChanged();

    void onRefresh();
}
