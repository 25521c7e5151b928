/*
 * Performs a blocking GET with 10 s connect and read timeouts, so it belongs off the main thread.
 * send always returns an object and never throws, so callers check getResponse.
 */
package app.util.http;

import app.util.AppUtils;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One GET request to a URL; the response is the answer's body, or null when the request fails.
 */
public class SimpleHttpRequest {
    public String response;

    public static SimpleHttpRequest send(String url) {
        SimpleHttpRequest request = new SimpleHttpRequest();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // getResponseCode opens the connection and sends the request; any status other than
            // 200 leaves the response null, as an exception does.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                request.response = AppUtils.readStream(new BufferedInputStream(conn.getInputStream()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return request;
    }

    public String getResponse() {
        return response;
    }
}
