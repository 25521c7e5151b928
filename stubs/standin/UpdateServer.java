// Stands in for the app update service: on 127.0.0.1 it answers the version query from /update-server.properties (or -Dupdate.server=file).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** The file is read again for every query, so a run can change the offered version between checks. */
public final class UpdateServer {
    private final HttpServer server;

    public UpdateServer() throws IOException {
        int port = Integer.parseInt(load().getProperty("port", "18081"));
        server = StandIn.server(port, "/api/1.0/exportApp", this::answer);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static Properties load() throws IOException {
        return StandIn.load(System.getProperty("update.server"), "/update-server.properties");
    }

    private void answer(HttpExchange exchange) throws IOException {
        Properties p = load();
        String body = "<Body><Status>200</Status><Params><AppInfo>"
                + "<Address>" + p.getProperty("address", "") + "</Address>"
                + "<PackageName>" + p.getProperty("packageName", "") + "</PackageName>"
                + "<VersionCode>" + p.getProperty("versionCode", "0") + "</VersionCode>"
                + "<VersionName>" + p.getProperty("versionName", "") + "</VersionName>"
                + "</AppInfo></Params></Body>";
        StandIn.reply(exchange, "application/xml", body.getBytes(StandardCharsets.UTF_8));
    }
}
