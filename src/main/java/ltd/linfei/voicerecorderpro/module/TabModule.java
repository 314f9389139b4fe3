/*
 * Holds a tab's title and its normal and selected image resource ids.
 */
package ltd.linfei.voicerecorderpro.module;

public class TabModule {
    public String title = null;
    public int imgResNormal = 0;
    public int imgResSelected = 0;
}
