package org.jivesoftware.smack.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;

import org.jivesoftware.smack.util.PacketParserUtils;
import org.junit.Test;
import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

public class MessageTest {

    /** The body's extras and the receipt flag survive toXML and smack's parser; the body survives serialization. */
    @Test
    public void bodyExtrasAndReceiptTravelThroughXmlAndSerialization() throws Exception {
        Message sent = new Message("room@conference.example.com", Message.Type.groupchat);
        sent.setBody("1 < 2 & \"ok\"", null, Message.Body.Font.large, Message.Body.Clr.pink, "icon.png", "42",
                "alice@example.com", "crown.png");

        Message read = parse(sent.toXML());
        Message.Body body = read.getMessageBody(null);
        assertEquals("1 < 2 & \"ok\"", read.getBody());
        assertEquals(Message.Type.groupchat, read.getType());
        assertNull(body.getType());
        assertEquals(Message.Body.Font.large, body.getFont());
        assertEquals(Message.Body.Clr.pink, body.getClr());
        assertEquals("icon.png", body.getPhoto());
        assertEquals("42", body.getUserId());
        assertEquals("alice@example.com", body.getJid());
        assertEquals("crown.png", body.getCType());

        Message game = parse("<message id='g1' type='chat'><body type='game' name='PK' icon='pk.png'>go</body>"
                + "</message>");
        assertEquals(Message.Body.Type.game, game.getMessageBody(null).getType());
        assertEquals("PK", game.getMessageBody(null).getName());
        assertEquals("pk.png", game.getMessageBody(null).getIcon());

        Message ack = new Message();
        ack.setPacketID("g1");
        ack.setType(Message.Type.recv);
        assertEquals(Message.Type.recv, parse(ack.toXML()).getType());
        assertEquals("1", parse("<message id='m1' reciept='1'/>").getReciept());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(sent);
        Message copy = (Message) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(Message.Body.Clr.pink, copy.getMessageBody(null).getClr());
        assertEquals("crown.png", copy.getMessageBody(null).getCType());
    }

    private static Message parse(String xml) throws Exception {
        XmlPullParser parser = new MXParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xml));
        parser.next();
        return (Message) PacketParserUtils.parseMessage(parser);
    }
}
