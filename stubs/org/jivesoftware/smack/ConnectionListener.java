// Stands in for the XMPP library's connection listener.
package org.jivesoftware.smack;

public interface ConnectionListener {
    void connectionClosed();

    void connectionClosedOnError(Exception e);

    void reconnectionSuccessful();
}
