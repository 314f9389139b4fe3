/*
 * Holds the owning ChangeVoiceActivity so an instance can be registered as the background sound
 * adapter's selection listener; the class declares no methods of its own.
 */
package ltd.linfei.voicerecorderpro.activity;

import app.ui.list.BgmEffectAdapter;

/**
 * 变声界面的背景音选择回调对象
 *
 * 该类实现了 BgmEffectAdapter.EffectSelectListener 接口。
 */
public class ChangeVoiceOptionListener implements BgmEffectAdapter.EffectSelectListener {

    public final ChangeVoiceActivity activity;

    /**
     * 构造函数，用于初始化 ChangeVoiceOptionListener 的实例。
     *
     */
    public ChangeVoiceOptionListener(ChangeVoiceActivity activity) {
        this.activity = activity;
    }

}
