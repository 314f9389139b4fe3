package convert;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ffmpeg.FFmpegExecutor;

/**
 * Runs a batch of ffmpeg commands one after another on a background thread. The caller fills
 * commands with the matching inputFiles, outputFiles and titles (the names the outputs get
 * afterwards), then calls start(); the listener hears once, on the main thread, whether every
 * command succeeded. One converter serves the whole app, so cancel() reaches the running batch.
 */
public class VideoConverter {
    public static Context appContext = null;
    /** Work folder for the temporary copies and outputs. */
    public static String tmpDir = null;
    private static VideoConverter instance = null;

    public final List<String[]> commands = new ArrayList<>();
    public final ArrayList<String> inputFiles = new ArrayList<>();
    public final ArrayList<String> outputFiles = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();
    public ConvertListener listener = null;
    /** How often the progress over totalSeconds is logged while a batch runs. */
    public int progressIntervalMs = 1000;
    /** Sum of the inputs' durations in whole seconds. */
    public int totalSeconds = 0;

    private volatile boolean cancelled = false;
    private volatile FFmpegExecutor current = null;
    private volatile int batchId = 0;

    public interface ConvertListener {
        void onConvertFinished(boolean success, List<String> outputList, List<String> renameList);
    }

    public static synchronized VideoConverter of(Context context) {
        if (instance == null) {
            instance = new VideoConverter();
        }
        appContext = context.getApplicationContext();
        tmpDir = new File(appContext.getCacheDir(), "convert").getPath();
        return instance;
    }

    public void reset() {
        commands.clear();
        inputFiles.clear();
        outputFiles.clear();
        titles.clear();
        listener = null;
        progressIntervalMs = 1000;
        totalSeconds = 0;
    }

    public void start() {
        final List<String[]> batch = new ArrayList<>(commands);
        final ArrayList<String> outputs = new ArrayList<>(outputFiles);
        final ArrayList<String> renames = new ArrayList<>(titles);
        final ConvertListener target = listener;
        final int id;
        synchronized (this) {
            id = ++batchId;
            cancelled = false;
        }
        new Thread(() -> {
            boolean success = true;
            long started = System.currentTimeMillis();
            long lastLog = started;
            for (int i = 0; i < batch.size() && success; i++) {
                FFmpegExecutor executor;
                synchronized (VideoConverter.this) {
                    if (cancelled || batchId != id) {
                        return;
                    }
                    executor = new FFmpegExecutor(null);
                    current = executor;
                }
                success = executor.executeBlocking(batch.get(i)) == 0;
                synchronized (VideoConverter.this) {
                    if (batchId == id) {
                        current = null;
                    }
                }
                long now = System.currentTimeMillis();
                if (now - lastLog >= progressIntervalMs) {
                    lastLog = now;
                    android.util.Log.d("VideoConverter", String.format("converted %s of %s (%s s of audio)",
                            i + 1, batch.size(), totalSeconds));
                }
            }
            if (cancelled || batchId != id) {
                return;
            }
            final boolean result = success;
            if (target != null) {
                new Handler(Looper.getMainLooper()).post(() -> target.onConvertFinished(result, outputs, renames));
            }
        }, "VideoConverter").start();
    }

    /**
     * Stops the batch; with interrupt the running ffmpeg process is ended too. A cancelled batch
     * does not call the listener.
     */
    public void cancel(boolean interrupt) {
        cancelled = true;
        FFmpegExecutor running = current;
        if (interrupt && running != null) {
            running.cancel();
        }
    }
}
