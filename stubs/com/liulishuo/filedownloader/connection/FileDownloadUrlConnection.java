// Replaces com.liulishuo.filedownloader.connection.FileDownloadUrlConnection (AAR-only downloader): opens the downloader's HttpURLConnections with the configured timeouts and proxy.
package com.liulishuo.filedownloader.connection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class FileDownloadUrlConnection {
    public static class Configuration {
        int connectTimeout;
        int readTimeout;
        Proxy proxy;

        public Configuration connectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Configuration readTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }

        public Configuration proxy(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }
    }

    public static class Creator {
        private final Configuration configuration;

        public Creator() {
            this(new Configuration());
        }

        public Creator(Configuration configuration) {
            this.configuration = configuration;
        }

        /**
         * Hands back the bare HttpURLConnection, unlike the library, whose Creator returns it
         * wrapped in a FileDownloadConnection.
         */
        public HttpURLConnection create(String url) throws IOException {
            URL u = new URL(url);
            HttpURLConnection c = (HttpURLConnection) (configuration.proxy != null ? u.openConnection(configuration.proxy) : u.openConnection());
            c.setConnectTimeout(configuration.connectTimeout);
            c.setReadTimeout(configuration.readTimeout);
            return c;
        }
    }
}
