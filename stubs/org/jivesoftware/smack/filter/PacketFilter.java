// Stands in for org.jivesoftware.smack.filter.PacketFilter (XMPP library, not served here): picks the packets a listener gets.
package org.jivesoftware.smack.filter;

import org.jivesoftware.smack.packet.Packet;

public interface PacketFilter {
    boolean accept(Packet packet);
}
