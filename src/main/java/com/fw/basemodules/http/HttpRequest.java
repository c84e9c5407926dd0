/*
 * Collects URL parts and form params through chained setters; execute then sends them and wraps
 * the status and parsed body in an HttpResponse. Only 2xx bodies are read, and any exception,
 * including one from the parser, becomes code -1. Running a builder again sends the same params
 * again.
 */
package com.fw.basemodules.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds and runs one request to the module's servers (HttpURLConnection). The URL is setUrl's,
 * or the base URL plus path. Params go as a form body (POST) when there are any, else the request
 * is a GET. execute() runs on the calling thread and never throws: a failure gives code -1.
 */
public final class HttpRequest {
    /**
     * Applied separately to connecting and to reading, so a slow request can wait up to 15 s for
     * each.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    private String baseUrl;
    private String path;
    private String url;
    private String contentType = "application/x-www-form-urlencoded";
    /**
     * Insertion-ordered, so the body lists params in the order they were added; a repeated name
     * replaces the value but keeps its first position.
     */
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    /** Makes the parsed body of a successful response; without one the body text is kept. */
    public ResponseParser responseParser;

    private HttpRequest(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The context is not used; only the base URL is kept.
     */
    public static HttpRequest create(Context context, String baseUrl) {
        return new HttpRequest(baseUrl);
    }

    /** A request carrying the config channel. */
    public static HttpRequest newChannelBuilder(Context context, String channel) {
        // Has no base URL, so only setUrl gives it an address; the channel param makes the request
        // a POST.
        return new HttpRequest(null).param("channel", channel);
    }

    public HttpRequest path(String path) {
        this.path = path;
        return this;
    }

    public HttpRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public HttpRequest contentType(String type) {
        this.contentType = type;
        return this;
    }

    public HttpRequest param(String name, Object value) {
        params.put(name, value);
        return this;
    }

    private String fullUrl() {
        // setUrl takes precedence over base plus path; base "b" with path "p" gives "b/p".
        return url != null ? url : baseUrl + "/" + path;
    }

    private String formBody() throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Both name and value are UTF-8 form-encoded, and a null value becomes empty: a=1 and
            // b="x y" give "a=1&b=x+y".
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
            body.append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
        }
        return body.toString();
    }

    public HttpResponse execute() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(fullUrl()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            // Without params nothing is written and the default method, GET, is used. The body is
            // always form-encoded, even when contentType names another type.
            if (!params.isEmpty()) {
                byte[] body = formBody().getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            Object data = null;
            // Non-2xx bodies are not read, so their data is null.
            if (code >= 200 && code < 300) {
                String text = read(conn.getInputStream());
                data = responseParser != null ? responseParser.parse(text) : text;
            }
            return new HttpResponse(code, data);
        } catch (Exception e) {
            return new HttpResponse(-1, null);
        } finally {
            // Runs on every path and releases the connection whether or not the call succeeded.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Reads to the end of the stream and decodes it as UTF-8; the stream is closed even when
     * reading fails.
     */
    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
