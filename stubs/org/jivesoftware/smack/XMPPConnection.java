// Stands in for org.jivesoftware.smack.XMPPConnection (XMPP library, not served here): a plain XMPP client stream to the configured host (no TLS, legacy jabber:iq:auth login) that hands incoming IQs to the registered providers and listeners.
package org.jivesoftware.smack;

import android.util.Xml;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class XMPPConnection {
    private static final int TIMEOUT = 10000;
    private static final String LOGIN_ID = "auth_1";

    private final ConnectionConfiguration config;
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final Map<PacketListener, PacketFilter> packetListeners = new ConcurrentHashMap<>();
    private final Object loginLock = new Object();
    private Socket socket;
    private Writer writer;
    private volatile boolean connected;
    private volatile boolean authenticated;
    private String loginReply;

    public XMPPConnection(ConnectionConfiguration config) {
        this.config = config;
    }

    public void connect() throws XMPPException {
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(config.host, config.port), TIMEOUT);
            writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            final XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(socket.getInputStream(), "UTF-8");
            send("<stream:stream to=\"" + escape(config.host) + "\" xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\">");
            connected = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    read(parser);
                }
            }, "XMPP reader").start();
        } catch (Exception e) {
            closeSocket();
            throw new XMPPException("XMPPError connecting to " + config.host + ":" + config.port + ".", e);
        }
    }

    public void login(String username, String password, String resource) throws XMPPException {
        if (!connected) throw new XMPPException("Not connected to server.");
        String reply;
        synchronized (loginLock) {
            loginReply = null;
            send("<iq type=\"set\" id=\"" + LOGIN_ID + "\"><query xmlns=\"jabber:iq:auth\"><username>" + escape(username) + "</username>"
                    + (password == null ? "" : "<password>" + escape(password) + "</password>")
                    + "<resource>" + escape(resource) + "</resource></query></iq>");
            long end = System.currentTimeMillis() + TIMEOUT;
            while (loginReply == null && connected && System.currentTimeMillis() < end) {
                try {
                    loginLock.wait(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    break;
                }
            }
            reply = loginReply;
        }
        if (reply == null) throw new XMPPException("No response from the server.");
        if (!reply.equals("result")) throw new XMPPException("Authentication failed: " + reply);
        authenticated = true;
        send("<presence/>");
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void disconnect() {
        if (!connected) return;
        connected = false;
        authenticated = false;
        try {
            send("<presence type=\"unavailable\"/></stream:stream>");
        } catch (XMPPException ignored) {
        }
        closeSocket();
        for (ConnectionListener l : connectionListeners) l.connectionClosed();
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void addPacketListener(PacketListener listener, PacketFilter filter) {
        packetListeners.put(listener, filter);
    }

    public void removePacketListener(PacketListener listener) {
        packetListeners.remove(listener);
    }

    private synchronized void send(String xml) throws XMPPException {
        try {
            writer.write(xml);
            writer.flush();
        } catch (IOException e) {
            throw new XMPPException("Cannot write to the server", e);
        }
    }

    private void read(XmlPullParser parser) {
        Exception error = null;
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getDepth() == 2 && "iq".equals(parser.getName())) readIq(parser);
            }
        } catch (Exception e) {
            error = e;
        }
        synchronized (loginLock) {
            loginLock.notifyAll();
        }
        if (connected) {
            connected = false;
            authenticated = false;
            closeSocket();
            Exception cause = error != null ? error : new XMPPException("The server closed the stream");
            for (ConnectionListener l : connectionListeners) l.connectionClosedOnError(cause);
        }
    }

    private void readIq(XmlPullParser parser) throws Exception {
        String id = parser.getAttributeValue(null, "id");
        String type = parser.getAttributeValue(null, "type");
        String from = parser.getAttributeValue(null, "from");
        String to = parser.getAttributeValue(null, "to");
        String errorCode = null;
        IQ packet = null;
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == 2)) {
            if (parser.getEventType() != XmlPullParser.START_TAG || parser.getDepth() != 3) continue;
            IQProvider provider = ProviderManager.getInstance().getIQProvider(parser.getName(), parser.getNamespace());
            if (provider != null) {
                packet = provider.parseIQ(parser);
            } else {
                if ("error".equals(parser.getName())) errorCode = parser.getAttributeValue(null, "code");
                for (int depth = parser.getDepth(); !(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth); ) {
                }
            }
        }
        if (LOGIN_ID.equals(id)) {
            synchronized (loginLock) {
                loginReply = "error".equals(type) ? "error(" + errorCode + ")" : type;
                loginLock.notifyAll();
            }
        }
        if (packet == null) return;
        packet.setPacketID(id);
        packet.setType(type);
        packet.setFrom(from);
        packet.setTo(to);
        for (Map.Entry<PacketListener, PacketFilter> e : packetListeners.entrySet()) {
            if (e.getValue() == null || e.getValue().accept(packet)) e.getKey().processPacket(packet);
        }
    }

    private void closeSocket() {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
