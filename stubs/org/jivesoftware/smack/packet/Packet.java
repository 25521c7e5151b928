// Stands in for the XMPP library's packet base class.
package org.jivesoftware.smack.packet;

public abstract class Packet {
}
