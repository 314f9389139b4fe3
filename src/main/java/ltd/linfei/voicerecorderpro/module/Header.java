/*
 * Holds a day label, item count and total size, and sort flags for an audio list header.
 */
package ltd.linfei.voicerecorderpro.module;

import java.util.List;

public class Header {
    public String audioDay = null;
    public int audioNum;
    public boolean isOrder = false;
    public boolean isOrderUp = false;
    public List<Object> audios;
    public long audioSize;
}
