// Stand-in for the Google Drive v3 service (the server behind www.googleapis.com/drive/v3), which
// can't be reached here. It serves, on this machine's loopback address, the part of the Drive REST
// API the app's Drive client calls for the app-data folder: list (files?spaces=appDataFolder),
// create (metadata), update with content (resumable upload) and download (alt=media). Each account's
// app-data files are kept in a folder under the app's private storage; requests must carry a token
// the token service (GoogleAuthUtil) issued to that account.
package com.google.api.services.drive;

import android.content.Context;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public final class AppDataServer {
    private static HttpServer server;
    private static volatile File storage;

    private AppDataServer() {
    }

    /** The root URL (for Drive.Builder.setRootUrl) of the local service, started on first use. */
    public static synchronized String rootUrl(Context context) {
        storage = new File(context.getFilesDir(), "drive");
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", AppDataServer::handle);
            server.start();
        }
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String account = GoogleAuthUtil.accountOf(bearer(exchange));
            if (account == null) {
                reply(exchange, 401, error(401, "Invalid Credentials"));
                return;
            }
            File folder = new File(new File(storage, account), "appDataFolder");
            String method = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            method = method != null ? method : exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = body(exchange);
            if (path.equals("/drive/v3/files") && method.equals("GET")) {
                JsonArray files = new JsonArray();
                File[] metas = folder.listFiles((dir, name) -> name.endsWith(".json"));
                if ("appDataFolder".equals(query.get("spaces")) && metas != null) {
                    for (File meta : metas) {
                        files.add(JsonParser.parseString(read(meta)));
                    }
                }
                JsonObject list = new JsonObject();
                list.addProperty("kind", "drive#fileList");
                list.add("files", files);
                reply(exchange, 200, list);
            } else if (path.equals("/drive/v3/files") && method.equals("POST")) {
                JsonObject meta = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonElement parents = meta.get("parents");
                // Creates are refused unless parents names appDataFolder, whatever scope the token
                // carries; real Drive, given a wider scope, would put such a file in the user's
                // own Drive.
                if (parents == null || !parents.toString().contains("\"appDataFolder\"")) {
                    reply(exchange, 403, error(403, "The granted scopes do not allow use of this file."));
                    return;
                }
                JsonObject file = new JsonObject();
                file.addProperty("kind", "drive#file");
                file.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
                file.addProperty("name", meta.has("name") ? meta.get("name").getAsString() : "Untitled");
                file.addProperty("mimeType", meta.has("mimeType") ? meta.get("mimeType").getAsString() : "application/octet-stream");
                folder.mkdirs();
                Files.write(new File(folder, file.get("id").getAsString() + ".json").toPath(), file.toString().getBytes(StandardCharsets.UTF_8));
                Files.write(new File(folder, file.get("id").getAsString()).toPath(), new byte[0]);
                reply(exchange, 200, file);
            } else if (path.startsWith("/upload/drive/v3/files/") && "resumable".equals(query.get("uploadType"))) {
                File meta = new File(folder, path.substring("/upload/drive/v3/files/".length()) + ".json");
                if (!meta.getName().matches("[0-9a-f]+\\.json") || !meta.isFile()) {
                    reply(exchange, 404, error(404, "File not found."));
                } else if (method.equals("PATCH")) {
                    // Start of an upload: the new name, if any, is kept now; the content follows at
                    // the returned location.
                    JsonObject file = JsonParser.parseString(read(meta)).getAsJsonObject();
                    if (body.length > 0) {
                        JsonObject change = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                        if (change.has("name")) {
                            file.add("name", change.get("name"));
                        }
                    }
                    Files.write(meta.toPath(), file.toString().getBytes(StandardCharsets.UTF_8));
                    exchange.getResponseHeaders().set("Location", rootUrlOf(exchange) + path.substring(1)
                            + "?uploadType=resumable&upload_id=" + UUID.randomUUID());
                    reply(exchange, 200, file);
                } else if (method.equals("PUT")) {
                    // Each PUT replaces the whole content at once and ignores upload_id and
                    // Content-Range, so a chunked resumable upload keeps only its last chunk here;
                    // real Drive joins the chunks, answering 308 until the last one arrives.
                    Files.write(new File(folder, meta.getName().replace(".json", "")).toPath(), body);
                    reply(exchange, 200, JsonParser.parseString(read(meta)));
                } else {
                    reply(exchange, 405, error(405, "Method not allowed."));
                }
            } else if (path.startsWith("/download/drive/v3/files/") && method.equals("GET") && "media".equals(query.get("alt"))) {
                File content = new File(folder, path.substring("/download/drive/v3/files/".length()));
                if (!content.getName().matches("[0-9a-f]+") || !new File(folder, content.getName() + ".json").isFile()) {
                    reply(exchange, 404, error(404, "File not found."));
                    return;
                }
                byte[] bytes = Files.readAllBytes(content.toPath());
                // Content is always served as text/plain, unlike Drive, which sends it with the
                // file's own type.
                exchange.getResponseHeaders().set("Content-Type", "text/plain");
                exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } else {
                // Other Drive calls, such as getting one file's metadata or deleting a file, get
                // 404 here, unlike the real service.
                reply(exchange, 404, error(404, "Not found: " + method + " " + path));
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, error(400, String.valueOf(e.getMessage())));
        }
    }

    private static String bearer(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
    }

    private static String rootUrlOf(HttpExchange exchange) {
        return "http://" + exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort() + "/";
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int at = pair.indexOf('=');
                values.put(URLDecoder.decode(at < 0 ? pair : pair.substring(0, at), StandardCharsets.UTF_8),
                        at < 0 ? "" : URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject wrapper = new JsonObject();
        wrapper.add("error", error);
        return wrapper;
    }

    private static void reply(HttpExchange exchange, int code, JsonElement json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
