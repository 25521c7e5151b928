// Stands in for the cloud account's DDNS list service: on 127.0.0.1 it answers /api/lapp/ddns/list from /ddns-list.properties (or -Dddns.list=file).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** Pages the listed devices' DDNS entries by the request's pageStart and pageSize. */
public final class DdnsListServer {
    private final HttpServer server;
    private final Properties data = new Properties();

    public DdnsListServer() throws IOException {
        String path = System.getProperty("ddns.list");
        try (InputStream in = path != null ? new FileInputStream(path) : DdnsListServer.class.getResourceAsStream("/ddns-list.properties")) {
            if (in != null) {
                data.load(in);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(data.getProperty("port", "18080"))), 0);
        server.createContext("/api/lapp/ddns/list", this::answer);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        StringBuilder body = new StringBuilder();
        if (form.getOrDefault("accessToken", "").isEmpty()) {
            body.append("{\"code\":10002,\"msg\":\"accessToken expired\"}");
        } else {
            int size = Integer.parseInt(form.getOrDefault("pageSize", "20"));
            int first = Integer.parseInt(form.getOrDefault("pageStart", "0")) * size;
            body.append("{\"code\":200,\"msg\":\"OK\",\"data\":[");
            for (int i = first + 1; i < first + 1 + size && data.getProperty("device." + i) != null; i++) {
                String[] f = data.getProperty("device." + i).split("\\s*,\\s*");
                body.append(i > first + 1 ? "," : "").append(String.format("{\"domain\":\"%1$s\",\"subSerial\":\"%2$s\","
                        + "\"deviceIp\":\"%3$s\",\"hiddnsCmdPort\":%4$s,\"localPort\":%4$s,\"cameraPort\":%5$s,"
                        + "\"mappingHiddnsHttpPort\":%5$s,\"upnpMappingMode\":%6$s}", (Object[]) f));
            }
            body.append("]}");
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
