// Stands in for org.jivesoftware.smack.packet.IQ (XMPP library, not served here): an info/query stanza whose child element its subclass writes.
package org.jivesoftware.smack.packet;

public abstract class IQ extends Packet {
    private String type = "get";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public abstract String getChildElementXML();

    @Override
    public String toXML() {
        StringBuilder xml = new StringBuilder("<iq");
        if (getPacketID() != null) xml.append(" id=\"").append(getPacketID()).append('"');
        if (getTo() != null) xml.append(" to=\"").append(getTo()).append('"');
        if (getFrom() != null) xml.append(" from=\"").append(getFrom()).append('"');
        xml.append(" type=\"").append(type).append("\">");
        String child = getChildElementXML();
        if (child != null) xml.append(child);
        return xml.append("</iq>").toString();
    }
}
