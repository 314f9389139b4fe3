/*
 * Rejects non-multipart POST requests with status 403 and a JSON body holding code 403 and a
 * localized prompt to choose a file. Multipart requests return without the response being changed
 * here.
 */
package webserver;

import com.google.gson.Gson;

import handler.HttpMethod;
import handler.PostHandler;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.util.HashMap;

import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.R;

import mapping.RequestMapping;

import upload.RequestParser;

public class UploadHandler implements PostHandler {

    @Override
    @RequestMapping(method = HttpMethod.POST)
    public void handle(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext)
            throws HttpException, IOException {
        if (RequestParser.isMultipartRequest(httpRequest)) {
            return;
        }
        // The prompt text is resolved from the application's string resources at request time.
        String tips = MyApplication.instance.getString(R.string.txt_chose_upload_file);
        httpResponse.setStatusCode(403);
        HashMap<String, Object> root = new HashMap<>();
        root.put("code", 403);
        root.put("message", tips);

        // The body is JSON text but is labelled text/plain in UTF-8.
        httpResponse.setEntity(
                new StringEntity(
                        new Gson().toJson(root),
                        ContentType.create(ContentType.TEXT_PLAIN.getMimeType(), "utf-8")));
    }
}
