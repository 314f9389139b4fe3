/*
 * Handles a tap on a BGM effect tile by reporting the chosen entry through the change-voice
 * activity's result listener, which it reaches through the adapter's listener cast to
 * ChangeVoiceOptionListener. An entry is reported with its file path when that file exists, or
 * with an empty path when its id is empty. Any other entry produces no call.
 */
package app.ui.list;

import android.text.TextUtils;
import android.view.View;

import java.util.Objects;

import common.FileValidator;
import ltd.linfei.voicerecorderpro.activity.ChangeVoiceActivity;
import ltd.linfei.voicerecorderpro.activity.ChangeVoiceOptionListener;
import ltd.linfei.voicerecorderpro.activity.ChangeVoiceResultListener;
import ltd.linfei.voicerecorderpro.module.ChangeVoiceBean;

public class ChangeVoiceClickListener implements View.OnClickListener {
    public final int position;
    public final BgmEffectAdapter adapter;

    public ChangeVoiceClickListener(BgmEffectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final BgmEffectAdapter.EffectSelectListener listener = adapter.listener;
        // position is the index captured at bind time, so it refers to whatever entry sits there
        // now.
        final ChangeVoiceBean dataBean = adapter.items.get(position);
        final ChangeVoiceOptionListener l = (ChangeVoiceOptionListener) listener;
        // Throws NullPointerException when the adapter has no listener, before anything is
        // reported.
        Objects.requireNonNull(l);
        final String filePath = dataBean.getFilePath();
        // An existing file takes precedence even when the id is empty; an entry with a non-empty
        // id and no file on disk matches neither branch. Both branches pass the code 7 and differ
        // only in the path.
        if (filePath != null && FileValidator.exists(filePath)) {
            final ChangeVoiceActivity.ResultListener listener1 = l.activity.listener;
            if (listener1 != null) {
                final String id = dataBean.getId();
                ((ChangeVoiceResultListener) listener1).onVoiceResult(7, filePath, id);
            }
        } else if (TextUtils.isEmpty(dataBean.getId())) {
            final ChangeVoiceActivity.ResultListener listener1 = l.activity.listener;
            if (listener1 != null) {
                final String id = dataBean.getId();
                ((ChangeVoiceResultListener) listener1).onVoiceResult(7, "", id);
            }
        }
    }
}
