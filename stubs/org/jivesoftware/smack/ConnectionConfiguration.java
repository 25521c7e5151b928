// Stands in for org.jivesoftware.smack.ConnectionConfiguration (XMPP library, not served here): where and how an XMPP connection goes.
package org.jivesoftware.smack;

public class ConnectionConfiguration {
    public enum SecurityMode { required, enabled, disabled }

    final String host;
    final int port;
    SecurityMode securityMode = SecurityMode.enabled;
    boolean saslAuthenticationEnabled = true;
    boolean compressionEnabled;

    public ConnectionConfiguration(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setSecurityMode(SecurityMode securityMode) {
        this.securityMode = securityMode;
    }

    public void setSASLAuthenticationEnabled(boolean enabled) {
        saslAuthenticationEnabled = enabled;
    }

    public void setCompressionEnabled(boolean enabled) {
        compressionEnabled = enabled;
    }
}
