/*
 * Routes a voice-change result into ChangeVoiceActivity: the path goes into one of two activity
 * fields and the name goes to the activity's handler as a message, so the follow-up work runs on
 * that handler's thread.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Message;

/**
 * 变声操作结果回调对象，用于处理不同类型的结果，并进行相应的消息发送。
 *
 * 该类实现了 ChangeVoiceActivity.ResultListener 接口，根据结果类型保存路径并向活动的 Handler 发送消息。
 */
public class ChangeVoiceResultListener implements ChangeVoiceActivity.ResultListener {

    public final ChangeVoiceActivity activity;

    /**
     * 构造函数，用于初始化 ChangeVoiceResultListener 的实例。
     *
     */
    public ChangeVoiceResultListener(ChangeVoiceActivity activity) {
        this.activity = activity;
    }

    /**
     * 变声结果回调方法，根据结果类型保存路径并发送消息。
     *
     * @param type 结果类型（6 或 7）
     * @param path 保存到活动中的路径
     * @param name 随消息发送的对象
     */
    @Override
    public void onVoiceResult(final int type, String path, String name) {
        // Type 6 sets effectConfigPath and sends what 5; type 7 sets bgmPath and sends what 8; any
        // other type changes nothing and sends no message.
        if (type == 6) {
            activity.effectConfigPath = path;
            // Message.obtain takes a message from Android's pool, and after sendMessage the
            // handler owns it.
            Message message = Message.obtain();
            message.obj = name;
            message.what = 5;
            activity.handler.sendMessage(message);
        } else if (type == 7) {
            activity.bgmPath = path;
            Message message = Message.obtain();
            message.obj = name;
            message.what = 8;
            activity.handler.sendMessage(message);
        }
    }
}
