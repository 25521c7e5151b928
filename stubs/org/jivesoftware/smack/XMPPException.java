// Stands in for org.jivesoftware.smack.XMPPException (XMPP library, not served here): a failed XMPP connection or request.
package org.jivesoftware.smack;

public class XMPPException extends Exception {
    public XMPPException(String message) {
        super(message);
    }

    public XMPPException(String message, Throwable cause) {
        super(message, cause);
    }
}
