// Stands in for the regional DDNS/alarm/push servers and a device's alarm-host page: on 127.0.0.1 it answers from /alarm-server.properties (or -Dalarm.server=file).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Keeps what it was told: the devices in the registry, the registered push tokens and the alarm host a device was given. */
public final class AlarmServer {
    private final HttpServer server;
    private final Properties data;
    private final Set<String> devices = new HashSet<>();
    private final Set<String> tokens = new HashSet<>();
    private String alarmHost = "";

    public AlarmServer() throws IOException {
        data = StandIn.load(System.getProperty("alarm.server"), "/alarm-server.properties");
        server = StandIn.server(Integer.parseInt(data.getProperty("port", "0")), "/", this::answer);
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
        StandIn.reply(exchange, null, reply.getBytes(StandardCharsets.UTF_8));
    }
}
