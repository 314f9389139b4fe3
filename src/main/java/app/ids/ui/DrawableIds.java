/*
 * Lists six int constants. The last four repeat LauncherIds' names and values exactly, so editing
 * one class alone makes the two disagree.
 */
package app.ids.ui;

public final class DrawableIds {
    public final static int checkbox = 0x7f0d0000;
    public final static int checkbox_ash = 0x7f0d0001;
    public final static int ic_launcher = 0x7f0d0002;
    public final static int ic_launcher_round = 0x7f0d0005;
    public final static int ic_launcher_foreground = 0x7f0d0004;
    public final static int ic_launcher_background = 0x7f0d0003;

}
