/*
 * Holds audio data grouped under one date: the date, two counts (numAll and monthNumAll) and the
 * list of Audio items. The class only stores and returns these values and does not compute or
 * check them. It implements Serializable, so instances can be serialized along with their audio
 * list.
 */
package ltd.linfei.voicerecorderpro.module;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class DateModule implements Serializable {
    private Date date;
    private int numAll;
    private int monthNumAll;
    private List<Audio> audioList;

    public List<Audio> getAudioList() {
        return audioList;
    }

    public Date getDate() {
        return date;
    }

    public int getMonthNumAll() {
        return monthNumAll;
    }

    public int getNumAll() {
        return numAll;
    }

    public void setAudioList(List<Audio> audioList) {
        this.audioList = audioList;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setMonthNumAll(int monthNumAll) {
        this.monthNumAll = monthNumAll;
    }

    public void setNumAll(int numAll) {
        this.numAll = numAll;
    }
}
