/*
 * Serves a recording file by id. For methods that allow a body, the id is taken from the request
 * body; otherwise it comes from the URL query. The id is looked up in ServerService.recordTimes,
 * and the file at the same index in ServerService.recordings is returned with status 200. A
 * missing, malformed or unknown id makes serve return null.
 */
package webserver;

import android.text.TextUtils;
import android.util.Log;

import b6.StaticFileStore;

import handler.BaseHandler;
import handler.HttpMethod;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.Args;
import org.apache.http.util.CharArrayBuffer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;
import java.util.StringTokenizer;

import ltd.linfei.voicerecorderpro.wifishare.ServerService;

import mapping.RequestMapping;

import app.permission.PermissionUtils;

import view.ResponseView;

public class DownloadHandler extends BaseHandler {

    @Override
    @RequestMapping(method = HttpMethod.GET)
    public ResponseView serve(HttpRequest httpRequest) throws HttpException, IOException {
        // The branch follows the actual request method, so the body path runs only for methods
        // whose allowRequestBody is true.
        HttpMethod method = HttpMethod.reverse(httpRequest.getRequestLine().getMethod());
        String requestParams;
        if (method.allowRequestBody()) {
            HttpEntity entity = ((HttpEntityEnclosingRequest) httpRequest).getEntity();
            String contentType = ((AbstractHttpEntity) entity).getContentType().getValue();
            // 解析 Content-Type 中的 charset，默认 utf-8
            Charset charSet = null;
            // Example: "application/x-www-form-urlencoded; charset=GBK" splits at ';' into two
            // parts, and the second has the key "charset", so charSetStr becomes "GBK". Without
            // that key it stays utf-8.
            String charSetStr = "utf-8";
            if (!TextUtils.isEmpty(contentType)) {
                String pattern = "charset";
                if (!TextUtils.isEmpty(pattern)) {
                    StringTokenizer st = new StringTokenizer(contentType, ";");
                    while (st.hasMoreElements()) {
                        String pair = st.nextToken();
                        int sep = pair.indexOf('=');
                        if (sep > 0) {
                            String key = pair.substring(0, sep).trim();
                            if (pattern.equalsIgnoreCase(key)) {
                                charSetStr = pair.substring(sep + 1).trim();
                                break;
                            }
                        }
                    }
                }
            }
            if (charSetStr != null) {
                // charSetStr is never null here, so charSet is always set; Charset.forName throws
                // for an unknown or illegal name.
                charSet = Charset.forName(charSetStr);
            }
            ContentType entityType;
            try {
                // ContentType.get throws when the entity declares a charset the platform lacks; in
                // that case the plain-text type with charSet is used.
                entityType = ContentType.get(entity);
            } catch (UnsupportedCharsetException ex) {
                if (charSet == null) {
                    throw new UnsupportedEncodingException(ex.getMessage());
                }
                entityType = null;
            }

            if (entityType != null) {
                if (entityType.getCharset() == null) {
                    entityType = entityType.withCharset(charSet);
                }
            } else {
                entityType = ContentType.DEFAULT_TEXT.withCharset(charSet);
            }

            // 读取实体内容
            InputStream instream = entity.getContent();
            if (instream == null) {
                requestParams = null;
            } else {
                try {
                    // Lengths above Integer.MAX_VALUE are rejected with IllegalArgumentException;
                    // an unknown length of -1 becomes a starting capacity of 4096 chars.
                    Args.check(entity.getContentLength() <= Integer.MAX_VALUE, "HTTP entity too large to be buffered in memory");
                    int contentLength = (int) entity.getContentLength();
                    if (contentLength < 0) {
                        contentLength = 4096;
                    }
                    // The charset is chosen in this order: the entity's own, then the default for
                    // its MIME type, then HTTP.DEF_CONTENT_CHARSET.
                    Charset charset = null;
                    if (entityType != null) {
                        charset = entityType.getCharset();
                        if (charset == null) {
                            ContentType contentTypeByMime = ContentType.getByMimeType(entityType.getMimeType());
                            if (contentTypeByMime != null) {
                                charset = contentTypeByMime.getCharset();
                            } else {
                                charset = null;
                            }
                        }
                    }
                    if (charset == null) {
                        charset = HTTP.DEF_CONTENT_CHARSET;
                    }
                    Reader reader = new InputStreamReader(instream, charset);
                    CharArrayBuffer buffer = new CharArrayBuffer(contentLength);
                    char[] tmp = new char[1024];
                    int l;
                    // Reads 1024 chars at a time until the reader reports -1.
                    while ((l = reader.read(tmp)) != -1) {
                        buffer.append(tmp, 0, l);
                    }
                    requestParams = buffer.toString();
                } finally {
                    // The stream is closed whether the read succeeds or fails.
                    instream.close();
                }
            }
        } else {
            // /file?id=1
            String urlFile = httpRequest.getRequestLine().getUri();
            String query = "";
            //如果有请求参数
            int queryIdx = urlFile.indexOf('?');
            // "/file?id=1" gives "id=1"; "/file?" or a URI without '?' leaves the empty string.
            if (queryIdx != -1) {
                if (queryIdx + 1 < urlFile.length()) {
                    query = urlFile.substring(queryIdx + 1);
                }
            }
            requestParams = query;
        }
        Log.i("TAG", "wifi共享请求下载文件 请求参数 = " + requestParams);
        if (!PermissionUtils.isEmpty(requestParams)) {
            String path = null;
            // params[1] is the text after the first "id=", up to any next one. "id=12" and
            // "x=1&id=12" both give "12", but "id=12&x=1" gives "12&x=1", which fails to parse.
            String[] params = requestParams.split("id=");
            String strId = params.length > 1 ? params[1] : null;
            if (strId != null) {
                try {
                    // Parse failures and lookup errors are swallowed and leave path null; the
                    // value -1 is also rejected.
                    long id = Long.parseLong(strId);
                    if (id != -1) {
                        List<Long> recordTimes = ServerService.recordTimes;
                        if (recordTimes != null) {
                            // The id is matched against recording times, and the index found is
                            // used in recordings, so both lists must stay in the same order. On
                            // duplicates, lastIndexOf picks the last entry.
                            int index = recordTimes.lastIndexOf(id);
                            if (index != -1) {
                                path = ServerService.recordings.get(index).getPath();
                            }
                        }
                    }
                } catch (Exception ignored) {

                }
            }
            if (path != null) {
                File htmFile = new File(path);
                FileEntity fResponseBody = new FileEntity(htmFile, ContentType.create(StaticFileStore.getMimeType(htmFile.getAbsolutePath()), Charset.defaultCharset()));
                Log.i("TAG", "wifi共享请求下载文件 path = " + path);
                return new ResponseView(200, fResponseBody);
            }
        }
        // Reached when the parameters are empty or no recording matches.
        return null;
    }
}
