// Stands in for the XMPP library's error.
package org.jivesoftware.smack;

public class XMPPException extends Exception {
    public XMPPException(String message) {
        super(message);
    }
}
