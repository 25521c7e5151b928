// Stands in for org.jivesoftware.smack.ConnectionListener (XMPP library, not served here): told when a connection closes.
package org.jivesoftware.smack;

public interface ConnectionListener {
    void connectionClosed();

    void connectionClosedOnError(Exception e);

    void reconnectionSuccessful();
}
