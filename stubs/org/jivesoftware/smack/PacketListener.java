// Stands in for org.jivesoftware.smack.PacketListener (XMPP library, not served here): told each packet its filter accepts.
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.Packet;

public interface PacketListener {
    void processPacket(Packet packet);
}
