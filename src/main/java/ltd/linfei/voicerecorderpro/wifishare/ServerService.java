/*
 * Runs an embedded HTTP server inside an Android service. onCreate builds the server, each start
 * command either starts it on the shared executor or re-announces its address if it is already
 * running, and onDestroy stops it. Lifecycle changes go out as the action_server_change broadcast
 * with a serverState code: 100 started, 200 stopped, 300 failed. Start and failure also carry
 * serverMessage with the address or error text. Requests are routed by path to download,
 * audio-list or transcribe, and upload handlers, with static files served from the private
 * http_server directory.
 */
package ltd.linfei.voicerecorderpro.wifishare;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ltd.linfei.voicerecorderpro.module.Audio;

import handler.BaseHandler;

import s5.HttpServer;
import s5.ServerCore;
import s5.StartTask;
import s5.StopTask;

import app.util.NetworkUtils;
import app.util.WifiShareController;

import webserver.AudioListHandler;
import webserver.DownloadHandler;
import webserver.TranscribeHandler;
import webserver.UploadHandler;

import z5.ExecutorManager;

import storage.PrivateDirUtils;

import b6.StaticFileStore;

public class ServerService extends Service {

    public static List<Audio> recordings;
    public static List<Long> recordTimes;
    public ServerCore server;
    /**
     * Not final; a new value only takes effect when createServer next builds a server.
     */
    public static int PORT = 8081;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        createServer();
    }

    @Override
    public void onDestroy() {
        stopServer();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startServer();
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and a new start command again.
        return START_STICKY;
    }

    private void startServer() {
        boolean isServerRunning = server.isRunning();
        // A repeated start request does not restart the server; it rebroadcasts the current
        // address so new receivers still learn it.
        if (isServerRunning){
            InetAddress ip = server.getInetAddress();
            if (ip != null) {
                String ipAddr = ip.getHostAddress();
                if (!TextUtils.isEmpty(ipAddr)){
                    Intent intent = new Intent("com.example.androidserver.action_server_change");
                    intent.putExtra("serverState", 100);
                    intent.putExtra("serverMessage", ipAddr);
                    sendBroadcast(intent);
                }
            }
            return;
        }
        if (!isServerRunning){
            // Startup runs off the calling thread; success or failure is reported later through
            // the listener broadcasts.
            ExecutorManager.getInstance().executor.submit(new StartTask(server));
        }
    }

    /**
     * Stopping is queued on the executor, but the reference is cleared immediately whether or not
     * the server was running.
     */
    public final void stopServer() {
        if (server != null && server.isRunning()) {
            ExecutorManager.getInstance().executor.execute(new StopTask(server));
        }
        server = null;
    }

    private void createServer(){
        HttpServer.Builder serverBuilder = new HttpServer.Builder();
        serverBuilder.setInetAddress(NetworkUtils.getLocalIpAddress());
        StaticFileStore staticFileStore = new StaticFileStore(PrivateDirUtils.buildPath("private", new StringBuilder(), "/http_server/"));
        serverBuilder.setStaticFiles(staticFileStore);
        serverBuilder.setPort(PORT);
        // Thirty seconds in milliseconds; the min with Integer.MAX_VALUE keeps the int cast in
        // range.
        serverBuilder.setTimeoutMillis((int) Math.min(TimeUnit.SECONDS.toMillis(30), Integer.MAX_VALUE));
        BaseHandler downloadHandler = new DownloadHandler();
        serverBuilder.getHandlers().put("/file", downloadHandler);
        BaseHandler audioListHandler;
        // The handler for /a is chosen once, when the server is built; later changes to
        // wifiEnabled only apply after the service is recreated.
        if (WifiShareController.wifiEnabled) {
            audioListHandler = new AudioListHandler();
        } else {
            audioListHandler = new TranscribeHandler();
        }
        serverBuilder.getHandlers().put("/a", audioListHandler);
        UploadHandler uploadHandler = new UploadHandler();
        serverBuilder.getHandlers().put("/u", uploadHandler);
        serverBuilder.setListener(new ServerCore.Listener() {
            @Override
            public void onStart(ServerCore server) {
                // The address goes to ServerStateReceiver, which shows it.
                Intent intent = new Intent("com.example.androidserver.action_server_change");
                intent.putExtra("serverState", 100);
                intent.putExtra("serverMessage", server.getInetAddress().getHostAddress());
                sendBroadcast(intent);
            }

            @Override
            public void onStop(ServerCore server) {
                Intent intent = new Intent("com.example.androidserver.action_server_change");
                intent.putExtra("serverState", 200);
                sendBroadcast(intent);
            }

            @Override
            public void onException(final ServerCore server, final Exception exception) {
                Intent intent = new Intent("com.example.androidserver.action_server_change");
                intent.putExtra("serverState", 300);
                // String.valueOf turns a null exception message into the text "null" rather than
                // leaving the extra absent.
                intent.putExtra("serverMessage", String.valueOf(exception.getMessage()));
                sendBroadcast(intent);
            }

        });
        this.server = new HttpServer(serverBuilder);
    }

}
