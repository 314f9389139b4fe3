/*
 * Handles a tap on a voice effect tile and passes the choice to the change-voice activity, which
 * it reaches through the adapter's listener cast to ChangeVoiceDialogListener. An entry with an
 * empty id is reported at once through the activity's result listener with code 6 and an empty
 * path. Any other entry is serialized to JSON with the activity's Gson and sent to the activity's
 * handler as message 17.
 */
package app.ui.list;

import app.text.StringBuilderUtils;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import ltd.linfei.voicerecorderpro.activity.ChangeVoiceActivity;
import ltd.linfei.voicerecorderpro.activity.ChangeVoiceDialogListener;
import ltd.linfei.voicerecorderpro.activity.ChangeVoiceResultListener;
import ltd.linfei.voicerecorderpro.module.ChangeVoiceBean;

public class VoiceEffectClickListener implements View.OnClickListener {
    public final VoiceEffectAdapter adapter;
    public final int position;

    public VoiceEffectClickListener(VoiceEffectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final VoiceEffectAdapter.EffectSelectListener listener = adapter.listener;
        // With no listener, a tap does nothing.
        if (listener != null) {
            final ChangeVoiceBean dataBean = adapter.items.get(position);
            final ChangeVoiceDialogListener l = (ChangeVoiceDialogListener) listener;
            Log.d("decodeFile", StringBuilderUtils.newBuilder("dataBean：").append(dataBean.getFilePath()).toString());
            dataBean.getFilePath();
            // Holds only the empty string, so the result listener below always receives an empty
            // path.
            final String[] filePath = {""};
            if (TextUtils.isEmpty(dataBean.getId())) {
                final ChangeVoiceActivity.ResultListener listener1 = l.activity.listener;
                if (listener1 != null) {
                    final String path = filePath[0];
                    final String id = dataBean.getId();
                    ((ChangeVoiceResultListener) listener1).onVoiceResult(6, path, id);
                }
            } else {
                // Message.obtain reuses a pooled message; sendMessage queues it, so the activity
                // handles it later on the handler's thread rather than during this click.
                final Message message = Message.obtain();
                message.what = 17;
                message.obj = l.activity.gson.toJson(dataBean);
                l.activity.handler.sendMessage(message);
            }
        }
    }
}
