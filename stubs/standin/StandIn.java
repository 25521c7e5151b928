// Shared by the stand-ins: reading their settings files and serving HTTP on 127.0.0.1.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Properties;

public final class StandIn {
    private StandIn() {
    }

    /** The settings file at path, or the class path resource when path is null; null when the resource is not there. */
    public static InputStream open(String path, String resource) throws IOException {
        return path != null ? new FileInputStream(path) : StandIn.class.getResourceAsStream(resource);
    }

    /** The settings read from open(path, resource); none when the resource is not there. */
    public static Properties load(String path, String resource) throws IOException {
        Properties p = new Properties();
        try (InputStream in = open(path, resource)) {
            if (in != null) {
                p.load(in);
            }
        }
        return p;
    }

    /** A server on 127.0.0.1 at this port (0 a free one) answering below path; not started yet. */
    public static HttpServer server(int port, String path, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(path, handler);
        return server;
    }

    /** Answers 200 with these bytes, of this content type unless it is null. */
    public static void reply(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
