package ffmpeg;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs an ffmpeg command line (argv[0] is "ffmpeg") with the ffmpeg program of the host, on a
 * thread of its own, and reports to the handler: 9012 when it starts, 1112 when it finished
 * successfully, 1113 when it failed (obj holds ffmpeg's last output line).
 */
public class FFmpegExecutor {
    public static final int MSG_START = 9012;
    public static final int MSG_SUCCESS = 1112;
    public static final int MSG_FAILURE = 1113;

    private final Handler handler;
    private volatile Process process = null;
    private String lastLine = "";

    public FFmpegExecutor(Handler handler) {
        this.handler = handler;
    }

    public void execute(String[] command) {
        new Thread(() -> {
            send(MSG_START, null);
            if (executeBlocking(command) == 0) {
                send(MSG_SUCCESS, null);
            } else {
                send(MSG_FAILURE, lastLine);
            }
        }, "ffmpeg").start();
    }

    /**
     * Runs the command on the calling thread and returns ffmpeg's exit code (-1 when it could
     * not be started or was cancelled).
     */
    public int executeBlocking(String[] command) {
        if (command == null || command.length == 0) {
            return -1;
        }
        List<String> argv = new ArrayList<>();
        argv.add("ffmpeg".equals(command[0]) ? "ffmpeg" : command[0]);
        argv.add("-nostdin");
        argv.addAll(Arrays.asList(command).subList(1, command.length));
        try {
            process = new ProcessBuilder(argv).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty()) {
                        lastLine = line;
                    }
                }
            }
            return process.waitFor();
        } catch (Exception e) {
            lastLine = String.valueOf(e.getMessage());
            return -1;
        } finally {
            process = null;
        }
    }

    /**
     * Stops the running ffmpeg process, if any.
     */
    public void cancel() {
        Process running = process;
        if (running != null) {
            running.destroy();
        }
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }
}
