package config;

/**
 * Storage access flags. useDocumentFiles routes file operations through the persisted document
 * tree; overrideEnabled makes the storage check answer storageGranted, which is set once a tree
 * was granted.
 */
public final class FeatureFlags {
    public static boolean overrideEnabled;
    public static boolean storageGranted;
    public static boolean useDocumentFiles;
}
