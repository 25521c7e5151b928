// Stands in for the regional DDNS/alarm/push servers and a device's alarm-host page: on 127.0.0.1 it answers from /alarm-server.properties (or -Dalarm.server=file).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Keeps what it was told: the devices in the registry, the registered push tokens and the alarm host a device was given. */
public final class AlarmServer {
    private final HttpServer server;
    private final Properties data = new Properties();
    private final Set<String> devices = new HashSet<>();
    private final Set<String> tokens = new HashSet<>();
    private String alarmHost = "";

    public AlarmServer() throws IOException {
        String path = System.getProperty("alarm.server");
        try (InputStream in = path != null ? new FileInputStream(path) : AlarmServer.class.getResourceAsStream("/alarm-server.properties")) {
            if (in != null) {
                data.load(in);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(data.getProperty("port", "0"))), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Set<String> devices() {
        return new HashSet<>(devices);
    }

    public synchronized Set<String> tokens() {
        return new HashSet<>(tokens);
    }

    public synchronized String alarmHost() {
        return alarmHost;
    }

    private static String find(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : "";
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        String request = body.toString(StandardCharsets.UTF_8.name());
        String path = exchange.getRequestURI().getPath();
        String reply;
        if (path.startsWith("/PSIA/Custom/Event/notification/httpHost")) {
            alarmHost = find("<(?:ipAddress|hostName)>([^<]*)<", request);
            reply = "<ResponseStatus><statusCode>1</statusCode></ResponseStatus>";
        } else if (path.equals("/mobileService/modifyUserDevice.do")) {
            String type = find("type=\"(\\d)\"", request);
            String serial = find("serial=\"([^\"]*)\"", request);
            if ("1".equals(type)) {
                devices.add(serial);
            } else {
                devices.removeAll("3".equals(type) ? devices() : Set.of(serial));
            }
            reply = "<ret>" + data.getProperty("ret", "0") + "</ret>";
        } else if (path.equals("/deviceService/queryDeviceAlarmCount.do")) {
            reply = "<ret>0</ret><totalalarmevents>" + data.getProperty("alarmEvents", "0")
                    + "</totalalarmevents><userhavealarmevent>false</userhavealarmevent>";
        } else if (path.equals("/client_api.do")) {
            String token = find("(?:token|deviceid)=([^&]*)", request);
            if (request.startsWith("action=register")) {
                tokens.add(token);
            } else {
                tokens.remove(token);
            }
            reply = data.getProperty("push", "1");
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
