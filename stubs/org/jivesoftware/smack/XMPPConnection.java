// Stands in for the XMPP library's connection: keeps the connection and login state and the listeners in memory; no XMPP traffic.
package org.jivesoftware.smack;

import org.jivesoftware.smack.filter.PacketFilter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XMPPConnection {
    private final ConnectionConfiguration config;
    private final List<ConnectionListener> connectionListeners = new ArrayList<>();
    private final Map<PacketListener, PacketFilter> packetListeners = new LinkedHashMap<>();
    private boolean connected;
    private String user;

    public XMPPConnection(ConnectionConfiguration config) {
        this.config = config;
    }

    public void connect() throws XMPPException {
        if (config.getHost() == null || config.getPort() <= 0) {
            throw new XMPPException("no server address");
        }
        connected = true;
    }

    public void login(String username, String password, String resource) throws XMPPException {
        if (!connected) {
            throw new XMPPException("not connected");
        }
        if (username == null || username.isEmpty()) {
            throw new XMPPException("401 not authorized");
        }
        user = username + "@" + config.getHost() + "/" + resource;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isAuthenticated() {
        return connected && user != null;
    }

    public void disconnect() {
        connected = false;
        user = null;
        for (ConnectionListener listener : new ArrayList<>(connectionListeners)) {
            listener.connectionClosed();
        }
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
}
