/*
 * Builds the recording list page for the Wi-Fi share server. Three HTML templates are read, and
 * one row is filled for each recording in ServerService.recordings whose file exists and is
 * non-empty. The rows are nested into the content and index templates, and the result is written
 * to targetIndex.html and served with status 200. If that file is not found after writing, the
 * unfilled index.html template is served instead.
 */
package webserver;

import android.text.TextUtils;

import app.util.AppConstants;
import app.util.FileUtils;
import app.util.NetworkUtils;
import app.util.TimeFormatUtils;
import app.util.WifiShareController;

import app.text.StringBuilderUtils;

import b6.StaticFileStore;

import handler.BaseHandler;
import handler.HttpMethod;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.wifishare.ServerService;

import mapping.RequestMapping;

import storage.PrivateDirUtils;

import app.permission.PermissionUtils;

import view.ResponseView;

public class AudioListHandler extends BaseHandler {

    @Override
    @RequestMapping(method = HttpMethod.GET)
    public ResponseView serve(HttpRequest httpRequest) throws HttpException, IOException {
        // 读取常量以确保 AppConstants 已完成初始化
        int flag = AppConstants.flag;
        // These are the page shell, the list container and the per-recording row template, all
        // under the private http_server directory.
        String indexPath = PrivateDirUtils.buildPath("private", new StringBuilder(), "/http_server/index.html");
        String listPath = PrivateDirUtils.buildPath("private", new StringBuilder(), "/http_server/content.html");
        String rowPath = PrivateDirUtils.buildPath("private", new StringBuilder(), "/http_server/row.html");
        File indexFile = new File(indexPath);
        File listFile = new File(listPath);
        File rowFile = new File(rowPath);
        String html_index = FileUtils.readText(indexFile.getAbsolutePath(), 0);
        String html_content = FileUtils.readText(listFile.getAbsolutePath(), 0);
        String html_row = FileUtils.readText(rowFile.getAbsolutePath(), 0);
        StringBuffer content = new StringBuffer();
        if (WifiShareController.running) {
            throw new NullPointerException();
        } else if (ServerService.recordings != null) {
            for (Audio audio : ServerService.recordings) {
                File audioFile = new File(audio.getPath());
                // Missing or zero-length files get no row.
                if (audioFile.exists() && audioFile.length() > 0) {
                    String fileExt = audio.getFormat().toLowerCase(Locale.ROOT);
                    // The link points back to this device's local IP and the current PORT;
                    // DownloadHandler reads the number after id= from this query.
                    String url = StringBuilderUtils.newBuilder("http://").append(NetworkUtils.getLocalIpAddress().getHostAddress()).append(":").append(ServerService.PORT).append("/file?id=").append(audio.getId()).toString();
                    content.append(html_row.replace("_Name_", TextUtils.htmlEncode(audio.getName()))
                            .replaceAll("_Duration_", TimeFormatUtils.formatDuration((int) audio.getDuration()))
                            .replaceAll("_Ext_", fileExt)
                            .replaceAll("_Download_", url));
                }
            }
        }
        // With no recordings the placeholder becomes an empty string. replace inserts the rows
        // literally, while the replaceAll calls treat their replacement text as a regex
        // replacement string.
        html_content = html_content.replace("_Rows_", content.toString());
        html_index = html_index.replaceAll("_Title_", MyApplication.instance.getString(R.string.txt_wifi_share))
                .replaceAll("_App_", MyApplication.instance.getString(R.string.app_name))
                .replace("_Content_", html_content);

        String targetPath = null;
        String targetIndexPath = PrivateDirUtils.buildPath("private", new StringBuilder(), "/http_server/targetIndex.html");
        // The page is regenerated on every request; ServerStateReceiver deletes this file when the
        // server stops or fails.
        FileUtils.writeText(html_index, new File(targetIndexPath));
        if (new File(targetIndexPath).exists()) {
            targetPath = targetIndexPath;
        }

        // The fallback serves the raw index.html template with its placeholders unfilled.
        if (!PermissionUtils.isEmpty(targetPath)) {
            File htmFile = new File(targetPath);
            // The MIME type is chosen from the file path and paired with the platform default
            // charset.
            FileEntity fResponseBody = new FileEntity(htmFile, ContentType.create(StaticFileStore.getMimeType(htmFile.getAbsolutePath()), Charset.defaultCharset()));
            return new ResponseView(200, fResponseBody);
        } else {
            File htmFile = new File(PrivateDirUtils.buildPath("private", new StringBuilder(), "/http_server/index.html"));
            FileEntity fResponseBody = new FileEntity(htmFile, ContentType.create(StaticFileStore.getMimeType(htmFile.getAbsolutePath()), Charset.defaultCharset()));
            return new ResponseView(200, fResponseBody);
        }
    }
}
