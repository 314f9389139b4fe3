/*
 * Posts runnables to the main looper and keeps, per key, a PostToken counting that key's pending
 * runnables. postKeyed creates or reuses the key's token under the tokenCounts lock, increments it
 * and posts the runnable with the token as the message object. When a message with a callback
 * reaches handleMessage, it runs the callback and decrements that token under the same lock.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * 在主线程上执行的 Handler
 */
public final class MainHandler
{
    public static final Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            final Runnable r = msg.getCallback();
            if (r != null)
            {
                r.run();
                PostToken token = (PostToken)msg.obj;
                synchronized (tokenCounts)
                {
                    // At zero the entry is removed only if the map still holds this message's
                    // token; a different token found under the key is put back.
                    if (--token.pendingCount == 0)
                    {
                        String key = token.key;
                        token = tokenCounts.remove(key);
                        if (token != msg.obj)
                        {
                            tokenCounts.put(key, token);
                        }
                    }
                }
            }
            else
            {
                super.handleMessage(msg);
            }
        }
    };

    public static final Map<String, PostToken> tokenCounts = new HashMap<>();

    public static void postKeyed(String key, Runnable r, long delayMillis)
    {
        // An empty key posts with no token or count; a null key is counted like any other, since
        // HashMap accepts null keys.
        if ("".equals(key))
        {
            handler.postDelayed(r, delayMillis);
            return;
        }
        PostToken token;
        long now = SystemClock.uptimeMillis();
        // postAtTime takes an absolute uptime, hence now plus the delay.
        long when = now + delayMillis;
        synchronized (tokenCounts)
        {
            token = tokenCounts.get(key);
            if (token == null)
            {
                token = new PostToken(key);
                tokenCounts.put(key, token);
            }
            token.pendingCount++;
        }
        handler.postAtTime(r, token, when);
    }

    public static final class PostToken
    {
        public int pendingCount;
        public final String key;

        public PostToken(String key)
        {
            pendingCount = 0;
            this.key = key;
        }
    }
}
