/*
 * Sends one HTTP request with a string body over HttpURLConnection and returns the status and body
 * in an HttpResult. sendRequest makes a single attempt. sendRequestWithFallback picks a URL and
 * body pair and, if the attempt throws, repeats once with the other pair. Both use 10-second
 * connect and read timeouts, write the body in the platform default charset, and never throw; on
 * failure the result keeps its defaults.
 */
package cloud.teltavo;

import app.util.AppUtils;
import app.logging.Logger;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Http 请求辅助类
 */
public class HttpHelper {

    public static class HttpResult {
        /**
         * The defaults -1 and null survive any exception thrown before the reply is read, so
         * callers treat -1 as no response. A status can be set while the body stays null.
         */
        public int statusCode = -1;
        public String body = null;

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getBody() {
            return this.body;
        }

    }


    public static HttpResult sendRequestWithFallback(String primary, String fallback, String method, String headers[][], String primaryBody, String fallbackBody, boolean usePrimary) {

        String url = "";
        String data = "";

        if (usePrimary) {
            url = primary;
            data = primaryBody;
        } else {
            url = fallback;
            data = fallbackBody;
        }

        HttpResult result = new HttpResult();

        HttpURLConnection conn = null;

        try {
            URL mUrl = new URL(url);
            conn = (HttpURLConnection) mUrl.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod(method);

            // Each header row is a name and value pair. A row with fewer than two entries throws,
            // and that is caught below like a network error.
            for (int i = 0; i < headers.length; i++) {

                conn.setRequestProperty(headers[i][0], headers[i][1]);

            }
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            out.write(data.getBytes(), 0, data.getBytes().length);
            out.flush();
            out.close();

            result.setStatusCode(conn.getResponseCode());
            // HttpURLConnection.getInputStream throws for statuses of 400 and above. Such replies
            // keep their status code, but control goes to the catch block.
            result.setBody(AppUtils.readStream(new BufferedInputStream(conn.getInputStream())));
        } catch (Exception e) {
            e.printStackTrace();
            if (usePrimary) {
                // In the primary case, the fallback result replaces the partly filled one. For
                // example, a 404 from the primary URL ends with the fallback's status. The
                // fallback call passes false, so there is no further retry.
                result = sendRequestWithFallback(primary, fallback, method, headers, primaryBody, fallbackBody, false);
                Logger.debug("CustomLog", "使用的没有/1的地址");
            }
        } finally {

            if (conn != null) {
                try {
                    // getResponseCode here only feeds the log. It may throw when no connection was
                    // made, so it has its own try block.
                    Logger.debug("CustomLog","CustomLog  connect responseCode: "+conn.getResponseCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                conn.disconnect();
            }
        }

        return result;
    }


    public static HttpResult sendRequest(String url, String method, String headers[][], String data) {
        HttpResult rst = new HttpResult();

        HttpURLConnection conn = null;

        try {
            URL mUrl = new URL(url);
            conn = (HttpURLConnection) mUrl.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod(method);

            for (String[] header : headers) {

                conn.setRequestProperty(header[0], header[1]);

            }
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            out.write(data.getBytes(), 0, data.getBytes().length);
            out.flush();
            out.close();

            rst.setStatusCode(conn.getResponseCode());
            // On an error status the body read throws, which leaves the status set and the body
            // null, the case callers see as a missing reply.
            rst.setBody(AppUtils.readStream(new BufferedInputStream(conn.getInputStream())));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (conn != null) {
                try {
                    Logger.debug("CustomLog","CustomLog  connect responseCode: "+conn.getResponseCode());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                conn.disconnect();
            }
        }

        return rst;

    }


}
