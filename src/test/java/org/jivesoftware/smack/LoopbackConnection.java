package org.jivesoftware.smack;

import java.io.StringReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Test double for an XMPP connection: what it sends is written as XML and handed to its peer, which reads
 * it with smack's parser, as its packet reader would, and passes it to its packet listeners.
 */
public class LoopbackConnection extends Connection {

    public final List<Packet> sent = new CopyOnWriteArrayList<Packet>();

    private final String user;

    private LoopbackConnection peer;

    public LoopbackConnection(String user) {
        super(new ConnectionConfiguration("127.0.0.1", 5222, StringUtils.parseServer(user)));
        this.user = user;
    }

    public static void link(LoopbackConnection a, LoopbackConnection b) {
        a.peer = b;
        b.peer = a;
    }

    @Override
    public void sendPacket(Packet packet) {
        if (packet.getFrom() == null) {
            packet.setFrom(user);
        }
        sent.add(packet);
        if (peer != null) {
            try {
                peer.receive(packet.toXML());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Parses one stanza and hands it to the listeners; returns the packet (null if the parser answered it). */
    public Packet receive(String xml) throws Exception {
        XmlPullParser parser = new MXParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xml));
        parser.next();
        Packet packet;
        if (parser.getName().equals("message")) {
            packet = PacketParserUtils.parseMessage(parser);
        } else if (parser.getName().equals("iq")) {
            packet = PacketParserUtils.parseIQ(parser, this);
        } else {
            packet = PacketParserUtils.parsePresence(parser);
        }
        if (packet != null) {
            for (ListenerWrapper listener : recvListeners.values()) {
                listener.notifyListener(packet);
            }
        }
        return packet;
    }

    @Override
    public String getUser() {
        return user;
    }

    @Override
    public String getConnectionID() {
        return "loopback";
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public boolean isAuthenticated() {
        return true;
    }

    @Override
    public boolean isAnonymous() {
        return false;
    }

    @Override
    public boolean isSecureConnection() {
        return false;
    }

    @Override
    public boolean isUsingCompression() {
        return false;
    }

    @Override
    public void connect() {
    }

    @Override
    public void login(String username, String password, String resource) {
    }

    @Override
    public void loginAnonymously() {
    }

    @Override
    public Roster getRoster() {
        return null;
    }

    @Override
    public void disconnect(Presence unavailablePresence) {
    }
}
