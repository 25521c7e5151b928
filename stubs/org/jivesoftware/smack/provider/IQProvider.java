// Stands in for the XMPP library's IQ parser interface.
package org.jivesoftware.smack.provider;

import org.jivesoftware.smack.packet.IQ;
import org.xmlpull.v1.XmlPullParser;

public interface IQProvider {
    IQ parseIQ(XmlPullParser parser) throws Exception;
}
