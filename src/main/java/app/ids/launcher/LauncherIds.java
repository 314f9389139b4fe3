/*
 * Holds four compile-time int constants; ic_launcher_round's 0x7f0d0005 is declared before the
 * lower foreground and background values.
 */
package app.ids.launcher;

public final class LauncherIds {
    public final static int ic_launcher = 0x7f0d0002;
    public final static int ic_launcher_round = 0x7f0d0005;
    public final static int ic_launcher_foreground = 0x7f0d0004;
    public final static int ic_launcher_background = 0x7f0d0003;
}
