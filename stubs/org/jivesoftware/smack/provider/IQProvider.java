// Stands in for org.jivesoftware.smack.provider.IQProvider (XMPP library, not served here): turns an IQ child element into a packet.
package org.jivesoftware.smack.provider;

import org.jivesoftware.smack.packet.IQ;
import org.xmlpull.v1.XmlPullParser;

public interface IQProvider {
    IQ parseIQ(XmlPullParser parser) throws Exception;
}
