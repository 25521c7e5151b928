// Stands in for the XMPP library's connection settings: server address and the few options set on it.
package org.jivesoftware.smack;

public class ConnectionConfiguration {
    public enum SecurityMode { required }

    private final String host;
    private final int port;
    private SecurityMode securityMode;
    private boolean saslAuthenticationEnabled = true;
    private boolean compressionEnabled;

    public ConnectionConfiguration(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public void setSecurityMode(SecurityMode securityMode) {
        this.securityMode = securityMode;
    }

    public void setSASLAuthenticationEnabled(boolean enabled) {
        this.saslAuthenticationEnabled = enabled;
    }

    public void setCompressionEnabled(boolean enabled) {
        this.compressionEnabled = enabled;
    }
}
