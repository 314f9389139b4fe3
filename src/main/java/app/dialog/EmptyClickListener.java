/*
 * Click listener that does nothing; the calendar given to the constructor is neither stored nor
 * used.
 */
package app.dialog;

import android.view.View;

import ltd.linfei.voicerecorderpro.view.NewCalendar;

/**
 * 空白点击事件
 */
public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(NewCalendar calendar) {

    }

    @Override
    public void onClick(View v) {

    }
}
