/*
 * Holds the owning ChangeVoiceActivity so an instance can be registered as the voice effect
 * adapter's selection listener; the class declares no methods of its own.
 */
package ltd.linfei.voicerecorderpro.activity;

import app.ui.list.VoiceEffectAdapter;

/**
 * 变声界面的音效选择回调对象
 *
 * 该类实现了 VoiceEffectAdapter.EffectSelectListener 接口。
 */
public class ChangeVoiceDialogListener implements VoiceEffectAdapter.EffectSelectListener {

    public final ChangeVoiceActivity activity;

    /**
     * 构造函数，用于初始化 ChangeVoiceDialogListener 的实例。
     *
     */
    public ChangeVoiceDialogListener(ChangeVoiceActivity activity) {
        this.activity = activity;
    }

}
