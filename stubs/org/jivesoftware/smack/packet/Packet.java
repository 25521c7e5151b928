// Stands in for org.jivesoftware.smack.packet.Packet (XMPP library, not served here): an XMPP stanza with its id and addresses.
package org.jivesoftware.smack.packet;

public abstract class Packet {
    private String packetID;
    private String from;
    private String to;

    public String getPacketID() {
        return packetID;
    }

    public void setPacketID(String packetID) {
        this.packetID = packetID;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public abstract String toXML();
}
