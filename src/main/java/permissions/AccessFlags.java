package permissions;

/**
 * Storage access state found at launch: needAccess when the app must use a folder the user picked
 * (API 30+), accessGranted once its persisted permission was taken again.
 */
public class AccessFlags {
    public static boolean needAccess = false;
    public static boolean accessGranted = false;
}
