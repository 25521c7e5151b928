// Stands in for the XMPP library's IQ packet: its child element is the packet's content.
package org.jivesoftware.smack.packet;

public abstract class IQ extends Packet {
    public abstract String getChildElementXML();
}
