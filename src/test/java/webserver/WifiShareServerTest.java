package webserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import app.util.FileUtils;
import app.util.WifiShareController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.wifishare.ServerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Wi-Fi share from the Settings row's steps: unpack the pages, start the controller, which starts
 * ServerService; the device's Wi-Fi address is 127.0.0.1 here, so the server listens on loopback
 * only.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiShareServerTest {

    /**
     * The 60 s limit bounds every wait and poll below.
     */
    @Test(timeout = 60000)
    public void servesRecordingsOnLoopbackUntilClosed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // The active network is reported as connected Wi-Fi, and the Wi-Fi address is loopback, so
        // the shown URL uses 127.0.0.1.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(activity.getApplicationContext().getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);

        String privateDir = FileUtils.getPrivateDir("private");
        // The raw zip is copied into the private folder and unpacked into http_server, where the
        // server's pages live.
        FileUtils.copyRawResource(activity, R.raw.http_server, "http_server.zip", privateDir);
        FileUtils.unzip(privateDir + "/http_server.zip", privateDir + "/http_server");

        List<Audio> audios = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        byte[] first = "first recording bytes".getBytes(StandardCharsets.UTF_8);
        // Ids 11, 12 and 13 become the ids used in file links. The "$" in the third name checks
        // that such names still appear in the list page.
        audios.add(recording(activity.getFilesDir(), "Meeting.m4a", first, 11L));
        audios.add(recording(activity.getFilesDir(), "Lecture.mp3", new byte[] {1, 2, 3}, 12L));
        audios.add(recording(activity.getFilesDir(), "Cost $5.m4a", new byte[] {4}, 13L));
        for (Audio audio : audios) {
            ids.add(audio.getId());
        }
        // These statics are read by the service, so they are set before the controller starts it.
        ServerService.recordings = audios;
        ServerService.recordTimes = ids;
        WifiShareController.wifiEnabled = true;

        final String[] shownUrl = new String[1];
        WifiShareController controller = new WifiShareController();
        controller.activity = activity;
        controller.init();
        // The controller reports the shown URL as message.obj through this main-looper handler;
        // returning true marks the message as handled.
        controller.start(new Handler(Looper.getMainLooper(), message -> {
            shownUrl[0] = (String) message.obj;
            return true;
        }));
        // Robolectric only records the start request, so the test builds the service from that
        // intent and runs create and one start command itself.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(ServerService.class.getName(), started.getComponent().getClassName());
        ServiceController<ServerService> service = Robolectric.buildService(ServerService.class, started)
                .create().startCommand(0, 1);

        // Waits at most 100 × 50 ms = 5 s, idling the main looper so the posted message is
        // delivered.
        for (int i = 0; i < 100 && shownUrl[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("http://127.0.0.1:8081/a", shownUrl[0]);

        HttpURLConnection list = open(shownUrl[0]);
        assertEquals(200, list.getResponseCode());
        String page = new String(read(list.getInputStream()), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("Meeting") && page.contains("Lecture") && page.contains("Cost $5"));
        assertTrue(page, page.contains("http://127.0.0.1:8081/file?id=11"));

        // Downloading id 11 must return exactly the bytes written for Meeting.m4a.
        HttpURLConnection file = open("http://127.0.0.1:8081/file?id=11");
        assertEquals(200, file.getResponseCode());
        assertArrayEquals(first, read(file.getInputStream()));

        HttpURLConnection upload = open("http://127.0.0.1:8081/u");
        upload.setRequestMethod("POST");
        upload.setDoOutput(true);
        upload.setRequestProperty("Content-Type", "text/plain");
        try (OutputStream out = upload.getOutputStream()) {
            out.write("x".getBytes(StandardCharsets.UTF_8));
        }
        // An upload to /u is answered with status 403. Because the status is at least 400, the
        // body is read from the error stream, and that JSON carries the same code.
        assertEquals(403, upload.getResponseCode());
        String answer = new String(read(upload.getErrorStream()), StandardCharsets.UTF_8);
        assertTrue(answer, answer.contains("\"code\":403"));

        // Close: the controller stops the service, whose server then stops listening.
        controller.stop();
        // The controller's stop shows up as a stop-service request, and the test then destroys the
        // service itself.
        assertNotNull(shadowOf(activity.getApplication()).getNextStoppedService());
        service.destroy();
        boolean refused = false;
        // Up to 100 probes. A ConnectException means nothing is listening any more, and a probe
        // that still gets an answer waits 50 ms before the next one.
        for (int i = 0; i < 100 && !refused; i++) {
            try {
                HttpURLConnection probe = open("http://127.0.0.1:8081/a");
                probe.setReadTimeout(2000);
                probe.getResponseCode();
                Thread.sleep(50);
            } catch (ConnectException e) {
                refused = true;
            } catch (SocketTimeoutException e) {
                // accepted just as the server was closing, and never answered; try again
            }
        }
        assertTrue("server still listening after Close", refused);
    }

    /**
     * Writes the given bytes to a file in dir and wraps it in an Audio with that id and a 65 s
     * duration.
     */
    private static Audio recording(File dir, String name, byte[] bytes, long id) throws IOException {
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        Audio audio = new Audio(file.getPath());
        audio.setId(id);
        audio.setDuration(65000);
        return audio;
    }

    /**
     * A 10 s connect timeout and a 20 s read timeout make a stalled server fail the call within
     * the test's 60 s limit.
     */
    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        return connection;
    }

    /**
     * Reads the stream in 4096-byte chunks until -1, then closes it.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
