/*
 * Reloads the merged audio after a merge. Any message installs a ready handler on the player and
 * then loads snippet.mergePath. When the player signals ready, the handler seeks to baseId and
 * clears seeking2.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ltd.linfei.voicerecorderpro.module.MergeSnippet;

/**
 * 合并结果回调处理器
 *
 * 该类是一个 Handler 的实现类，收到消息后加载合并后的音频文件，并在播放器准备完成后更新播放器状态。
 */
public class MergeResultHandler extends Handler{

    public final BaseMultiSnippetPlayerActivity activity;
    public final long baseId;
    public final MergeSnippet snippet;

    /**
     * 构造函数，用于初始化 MergeResultHandler 的实例。
     *
     * @param looper Handler 的 Looper 对象。
     */
    public MergeResultHandler(BaseMultiSnippetPlayerActivity activity,Looper looper, long baseId, MergeSnippet snippet) {
        super(looper);
        this.activity = activity;
        this.baseId = baseId;
        this.snippet = snippet;
    }

    /**
     * 合并结果回调处理方法。
     *
     * @param msg 收到的消息对象。
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // The ready handler is set before loadAudio so that the ready signal from this load finds
        // it in place.
        activity.player.readyHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // baseId is used here as the position passed to seekTo.
                activity.player.seekTo(baseId);
                activity.seeking2 = false;
            }
        };

        activity.loadAudio(snippet.mergePath);
    }

}
