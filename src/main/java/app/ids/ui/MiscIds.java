/*
 * Holds three compile-time int constants, which are inlined into any class that reads them.
 */
package app.ids.ui;

public final class MiscIds {
    public final static int credential = 0x7f0f0000;
    public final static int mute = 0x7f0f0005;
    public final static int support_languages_v2 = 0x7f0f0006;
}
