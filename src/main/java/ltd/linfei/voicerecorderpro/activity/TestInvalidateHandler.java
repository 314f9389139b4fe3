/*
 * Redraws the test view on request: message what 0 calls postInvalidate on myTestView, and every
 * other code is dropped.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 用于处理在TestActivity中更新视图的Handler。
 *
 * 该类实现了自定义的Handler来处理消息，以更新视图。
 */
public class TestInvalidateHandler extends Handler {

    public final TestViewCallback testActivity;

    /**
     * 构造函数，用于初始化TestInvalidateHandler的实例。
     *
     * @param testActivity 测试活动对象
     * @param looper       消息循环
     */
    public TestInvalidateHandler(TestViewCallback testActivity, Looper looper) {
        super(looper);
        this.testActivity = testActivity;
    }

    /**
     * 处理消息，当接收到消息时，更新视图。
     *
     * @param msg 接收到的消息
     */
    @Override
    public void handleMessage(Message msg) {
        // super.handleMessage is not called, and postInvalidate queues a redraw on the view's UI
        // thread instead of drawing at once.
        if (msg.what == 0) {
            testActivity.activity.myTestView.postInvalidate();
        }
    }
}
