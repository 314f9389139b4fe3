/*
 * Serves the transcription page. transcreibe.html is read, its title and button labels are filled
 * from string resources, and the note and timeline placeholders are emptied. The result is written
 * to targetTranscreibe.html and returned with status 200. If the written file is not found, the
 * unfilled index.html template is returned instead.
 */
package webserver;

import android.util.Log;

import app.util.FileUtils;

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

import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.R;

import mapping.RequestMapping;

import storage.PrivateDirUtils;

import app.permission.PermissionUtils;

import view.ResponseView;

public class TranscribeHandler extends BaseHandler {

    @Override
    @RequestMapping(method = HttpMethod.GET)
    public ResponseView serve(HttpRequest httpRequest) throws HttpException, IOException {
        String indexPath = PrivateDirUtils.buildPath("private", new StringBuilder(), "/http_server/transcreibe.html");
        File file = new File(indexPath);
        String html_index = FileUtils.readText(file.getAbsolutePath(), 0);

        // Note and timeline are always replaced with empty text, so the page starts without any
        // existing content.
        html_index = html_index.replaceAll("_Title_", MyApplication.instance.getString(R.string.txt_wifi_share))
                .replaceAll("_App_", MyApplication.instance.getString(R.string.app_name))
                .replaceAll("_Copy_", MyApplication.instance.getString(R.string.txt_duplicate))
                .replaceAll("_Save_", MyApplication.instance.getString(R.string.txt_save))
                .replaceAll("_TimeLineTitle_", MyApplication.instance.getString(R.string.txt_time_line))
                .replaceAll("_NoteTitle_", MyApplication.instance.getString(R.string.txt_text))
                .replaceAll("_Note_", "")
                .replaceAll("_TimeLine_", "");
        // Logs a fixed message, not the page content.
        Log.i("TAG", "BrowerTranscreibeHandlerhtml 写入文件内容：null");

        String targetPath = null;
        String targetTranscribePath = PrivateDirUtils.buildPath("private", new StringBuilder(), "/http_server/targetTranscreibe.html");
        // This file is overwritten on every request.
        FileUtils.writeText(html_index, new File(targetTranscribePath));
        if (new File(targetTranscribePath).exists()) {
            targetPath = targetTranscribePath;
        }
        if (!PermissionUtils.isEmpty(targetPath)) {
            file = new File(targetPath);
            FileEntity fResponseBody = new FileEntity(file, ContentType.create(StaticFileStore.getMimeType(file.getAbsolutePath()), Charset.defaultCharset()));
            return new ResponseView(200, fResponseBody);
        } else {
            // The fallback is the list page template, not a transcription page.
            file = new File(PrivateDirUtils.buildPath("private", new StringBuilder(), "/http_server/index.html"));
            FileEntity fResponseBody = new FileEntity(file, ContentType.create(StaticFileStore.getMimeType(file.getAbsolutePath()), Charset.defaultCharset()));
            return new ResponseView(200, fResponseBody);
        }
    }
}
