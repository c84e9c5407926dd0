/*
 * Opens an HttpURLConnection, writes the body as UTF-8 JSON and checks the status code; the
 * finally block always disconnects the connection.
 */
package com.fw.basemodules.ad.upload;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one JSON body; true when the server answered 200. Any failure (offline) gives false.
 */
final class HttpPost {
    static boolean post(String url, String body) {
        if (url == null) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each wait at most 15 s, so one call can block for about 30 s; keep
            // it off the main thread.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Only exactly 200 counts as success; 201 or 204 also give false.
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            // A null body throws inside the try and also ends here as false.
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
