// Shadow of smack 3.2.1's org.jivesoftware.smack.util.PacketParserUtils (the app was written against a
// patched smack): parses stanzas as 3.2.1 does (same members; messages, presences, IQs with their
// providers, errors, properties, SASL and stream failures), and in parseMessage also reads back what the
// shadowed Message writes: the Body extras (attributes of <body>) and the reciept attribute of <message>.
// A stream error's code is its condition element (RFC 6120), not a following <text>.
// Compiled into target/classes, it comes before the smack jar.
package org.jivesoftware.smack.util;

import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.packet.Authentication;
import org.jivesoftware.smack.packet.Bind;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Registration;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.sasl.SASLMechanism;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PacketParserUtils {

	private static final String PROPERTIES_NAMESPACE = "http://www.jivesoftware.com/xmlns/xmpp/properties";

	private static final String STANZA_ERROR_NAMESPACE = "urn:ietf:params:xml:ns:xmpp-stanzas";

	private static final String STREAM_ERROR_NAMESPACE = "urn:ietf:params:xml:ns:xmpp-streams";

	/** Parses a <message>; the parser stands on its start tag and is left on its end tag. */
	public static Packet parseMessage(XmlPullParser parser) throws Exception {
		Message message = new Message();
		String id = parser.getAttributeValue("", "id");
		message.setPacketID(id == null ? Packet.ID_NOT_AVAILABLE : id);
		message.setTo(parser.getAttributeValue("", "to"));
		message.setFrom(parser.getAttributeValue("", "from"));
		message.setType(Message.Type.fromString(parser.getAttributeValue("", "type")));
		message.setReciept(parser.getAttributeValue("", "reciept"));
		String language = getLanguageAttribute(parser);
		String defaultLanguage;
		if (language != null && !"".equals(language.trim())) {
			message.setLanguage(language);
			defaultLanguage = language;
		} else {
			defaultLanguage = Packet.getDefaultLanguage();
		}

		String thread = null;
		Map<String, Object> properties = null;
		boolean done = false;
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				String elementName = parser.getName();
				String namespace = parser.getNamespace();
				if (elementName.equals("subject")) {
					String xmlLang = getLanguageAttribute(parser);
					if (xmlLang == null) {
						xmlLang = defaultLanguage;
					}
					String subject = parseContent(parser);
					if (message.getSubject(xmlLang) == null) {
						message.addSubject(xmlLang, subject);
					}
				} else if (elementName.equals("body")) {
					String xmlLang = getLanguageAttribute(parser);
					if (xmlLang == null) {
						xmlLang = defaultLanguage;
					}
					// The body's type, font and clr attributes become Message.Body enum constants,
					// and photo, userId, jid, name, icon and cType are kept as plain strings;
					// stock smack 3.2.1 reads none of these and takes only xml:lang from <body>. A
					// value that is missing or matches no constant name exactly (Enum.valueOf is
					// case-sensitive) becomes null, and the body is still added.
					Message.Body.Type type = parseEnum(Message.Body.Type.class, parser.getAttributeValue("", "type"));
					Message.Body.Font font = parseEnum(Message.Body.Font.class, parser.getAttributeValue("", "font"));
					Message.Body.Clr clr = parseEnum(Message.Body.Clr.class, parser.getAttributeValue("", "clr"));
					String photo = parser.getAttributeValue("", "photo");
					String userId = parser.getAttributeValue("", "userId");
					String jid = parser.getAttributeValue("", "jid");
					String name = parser.getAttributeValue("", "name");
					String icon = parser.getAttributeValue("", "icon");
					String cType = parser.getAttributeValue("", "cType");
					String body = parseContent(parser);
					if (message.getBody(xmlLang) == null) {
						message.addBody(xmlLang, body, type, font, clr, photo, userId, jid, name, icon, cType);
					}
				} else if (elementName.equals("thread")) {
					if (thread == null) {
						thread = parser.nextText();
					}
				} else if (elementName.equals("error")) {
					message.setError(parseError(parser));
				} else if (elementName.equals("properties") && namespace.equals(PROPERTIES_NAMESPACE)) {
					properties = parseProperties(parser);
				} else {
					message.addExtension(parsePacketExtension(elementName, namespace, parser));
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				if (parser.getName().equals("message")) {
					done = true;
				}
			}
		}

		message.setThread(thread);
		if (properties != null) {
			for (String name : properties.keySet()) {
				message.setProperty(name, properties.get(name));
			}
		}
		return message;
	}

	/** The constant of that name, or null for none or an unknown name. */
	private static <E extends Enum<E>> E parseEnum(Class<E> enumType, String name) {
		if (name == null) {
			return null;
		}
		try {
			return Enum.valueOf(enumType, name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** Everything inside the current element, as text (child elements as their markup). */
	private static String parseContent(XmlPullParser parser) throws XmlPullParserException, IOException {
		int depth = parser.getDepth();
		StringBuilder content = new StringBuilder();
		while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
			content.append(parser.getText());
		}
		return content.toString();
	}

	public static Presence parsePresence(XmlPullParser parser) throws Exception {
		Presence.Type type = Presence.Type.available;
		String typeString = parser.getAttributeValue("", "type");
		if (typeString != null && !typeString.equals("")) {
			try {
				type = Presence.Type.valueOf(typeString);
			} catch (IllegalArgumentException iae) {
				System.err.println("Found invalid presence type " + typeString);
			}
		}
		Presence presence = new Presence(type);
		presence.setTo(parser.getAttributeValue("", "to"));
		presence.setFrom(parser.getAttributeValue("", "from"));
		String id = parser.getAttributeValue("", "id");
		presence.setPacketID(id == null ? Packet.ID_NOT_AVAILABLE : id);
		String language = getLanguageAttribute(parser);
		if (language != null && !"".equals(language.trim())) {
			presence.setLanguage(language);
		}

		boolean done = false;
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				String elementName = parser.getName();
				String namespace = parser.getNamespace();
				if (elementName.equals("status")) {
					presence.setStatus(parser.nextText());
				} else if (elementName.equals("priority")) {
					try {
						presence.setPriority(Integer.parseInt(parser.nextText()));
					} catch (NumberFormatException nfe) {
						// a priority that is no number is left at the default
					} catch (IllegalArgumentException iae) {
						// out of -128..127
						presence.setPriority(0);
					}
				} else if (elementName.equals("show")) {
					String modeText = parser.nextText();
					try {
						presence.setMode(Presence.Mode.valueOf(modeText));
					} catch (IllegalArgumentException iae) {
						System.err.println("Found invalid presence mode " + modeText);
					}
				} else if (elementName.equals("error")) {
					presence.setError(parseError(parser));
				} else if (elementName.equals("properties") && namespace.equals(PROPERTIES_NAMESPACE)) {
					Map<String, Object> properties = parseProperties(parser);
					for (String name : properties.keySet()) {
						presence.setProperty(name, properties.get(name));
					}
				} else {
					presence.addExtension(parsePacketExtension(elementName, namespace, parser));
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				if (parser.getName().equals("presence")) {
					done = true;
				}
			}
		}
		return presence;
	}

	/**
	 * Parses an <iq>. A get or set that no parser here or provider knows is answered with
	 * feature-not-implemented over the connection, and null is returned.
	 */
	public static IQ parseIQ(XmlPullParser parser, Connection connection) throws Exception {
		IQ iqPacket = null;
		String id = parser.getAttributeValue("", "id");
		String to = parser.getAttributeValue("", "to");
		String from = parser.getAttributeValue("", "from");
		IQ.Type type = IQ.Type.fromString(parser.getAttributeValue("", "type"));
		XMPPError error = null;

		boolean done = false;
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				String elementName = parser.getName();
				String namespace = parser.getNamespace();
				if (elementName.equals("error")) {
					error = parseError(parser);
				} else if (elementName.equals("query") && namespace.equals("jabber:iq:auth")) {
					iqPacket = parseAuthentication(parser);
				} else if (elementName.equals("query") && namespace.equals("jabber:iq:roster")) {
					iqPacket = parseRoster(parser);
				} else if (elementName.equals("query") && namespace.equals("jabber:iq:register")) {
					iqPacket = parseRegistration(parser);
				} else if (elementName.equals("bind") && namespace.equals("urn:ietf:params:xml:ns:xmpp-bind")) {
					iqPacket = parseResourceBinding(parser);
				} else {
					Object provider = ProviderManager.getInstance().getIQProvider(elementName, namespace);
					if (provider instanceof IQProvider) {
						iqPacket = ((IQProvider) provider).parseIQ(parser);
					} else if (provider instanceof Class) {
						iqPacket = (IQ) parseWithIntrospection(elementName, (Class<?>) provider, parser);
					}
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				if (parser.getName().equals("iq")) {
					done = true;
				}
			}
		}

		if (iqPacket == null) {
			if (IQ.Type.GET == type || IQ.Type.SET == type) {
				IQ reply = new IQ() {
					public String getChildElementXML() {
						return null;
					}
				};
				reply.setPacketID(id);
				reply.setTo(from);
				reply.setFrom(to);
				reply.setType(IQ.Type.ERROR);
				reply.setError(new XMPPError(XMPPError.Condition.feature_not_implemented));
				connection.sendPacket(reply);
				return null;
			}
			iqPacket = new IQ() {
				public String getChildElementXML() {
					return null;
				}
			};
		}

		iqPacket.setPacketID(id);
		iqPacket.setTo(to);
		iqPacket.setFrom(from);
		iqPacket.setType(type);
		iqPacket.setError(error);
		return iqPacket;
	}

	private static Authentication parseAuthentication(XmlPullParser parser) throws Exception {
		Authentication authentication = new Authentication();
		boolean done = false;
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if (name.equals("username")) {
					authentication.setUsername(parser.nextText());
				} else if (name.equals("password")) {
					authentication.setPassword(parser.nextText());
				} else if (name.equals("digest")) {
					authentication.setDigest(parser.nextText());
				} else if (name.equals("resource")) {
					authentication.setResource(parser.nextText());
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				if (parser.getName().equals("query")) {
					done = true;
				}
			}
		}
		return authentication;
	}

	private static RosterPacket parseRoster(XmlPullParser parser) throws Exception {
		RosterPacket roster = new RosterPacket();
		RosterPacket.Item item = null;
		boolean done = false;
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				if (parser.getName().equals("item")) {
					item = new RosterPacket.Item(parser.getAttributeValue("", "jid"),
							parser.getAttributeValue("", "name"));
					item.setItemStatus(RosterPacket.ItemStatus.fromString(parser.getAttributeValue("", "ask")));
					String subscription = parser.getAttributeValue("", "subscription");
					item.setItemType(RosterPacket.ItemType.valueOf(subscription != null ? subscription : "none"));
				} else if (parser.getName().equals("group") && item != null) {
					String groupName = parser.nextText();
					if (groupName != null && groupName.trim().length() > 0) {
						item.addGroupName(groupName);
					}
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				if (parser.getName().equals("item")) {
					roster.addRosterItem(item);
				} else if (parser.getName().equals("query")) {
					done = true;
				}
			}
		}
		return roster;
	}

	private static Registration parseRegistration(XmlPullParser parser) throws Exception {
		Registration registration = new Registration();
		Map<String, String> fields = null;
		boolean done = false;
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				if (parser.getNamespace().equals("jabber:iq:register")) {
					String name = parser.getName();
					String value = "";
					if (fields == null) {
						fields = new HashMap<String, String>();
					}
					if (parser.next() == XmlPullParser.TEXT) {
						value = parser.getText();
					}
					if (name.equals("instructions")) {
						registration.setInstructions(value);
					} else {
						fields.put(name, value);
					}
				} else {
					registration.addExtension(parsePacketExtension(parser.getName(), parser.getNamespace(), parser));
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				if (parser.getName().equals("query")) {
					done = true;
				}
			}
		}
		registration.setAttributes(fields);
		return registration;
	}

	private static Bind parseResourceBinding(XmlPullParser parser) throws IOException, XmlPullParserException {
		Bind bind = new Bind();
		boolean done = false;
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				if (parser.getName().equals("resource")) {
					bind.setResource(parser.nextText());
				} else if (parser.getName().equals("jid")) {
					bind.setJid(parser.nextText());
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				if (parser.getName().equals("bind")) {
					done = true;
				}
			}
		}
		return bind;
	}

	/** The SASL mechanisms of a <mechanisms> stream feature. */
	public static Collection<String> parseMechanisms(XmlPullParser parser) throws Exception {
		List<String> mechanisms = new ArrayList<String>();
		boolean done = false;
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				if (parser.getName().equals("mechanism")) {
					mechanisms.add(parser.nextText());
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				if (parser.getName().equals("mechanisms")) {
					done = true;
				}
			}
		}
		return mechanisms;
	}

	/** The methods of a <compression> stream feature. */
	public static Collection<String> parseCompressionMethods(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		List<String> methods = new ArrayList<String>();
		boolean done = false;
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				if (parser.getName().equals("method")) {
					methods.add(parser.nextText());
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				if (parser.getName().equals("compression")) {
					done = true;
				}
			}
		}
		return methods;
	}

	/** Smack's packet properties: typed name/value pairs. */
	public static Map<String, Object> parseProperties(XmlPullParser parser) throws Exception {
		Map<String, Object> properties = new HashMap<String, Object>();
		while (true) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG && parser.getName().equals("property")) {
				String name = null;
				String type = null;
				String valueText = null;
				boolean done = false;
				while (!done) {
					eventType = parser.next();
					if (eventType == XmlPullParser.START_TAG) {
						if (parser.getName().equals("name")) {
							name = parser.nextText();
						} else if (parser.getName().equals("value")) {
							type = parser.getAttributeValue("", "type");
							valueText = parser.nextText();
						}
					} else if (eventType == XmlPullParser.END_TAG && parser.getName().equals("property")) {
						done = true;
					}
				}
				Object value = null;
				if ("integer".equals(type)) {
					value = Integer.valueOf(valueText);
				} else if ("long".equals(type)) {
					value = Long.valueOf(valueText);
				} else if ("float".equals(type)) {
					value = Float.valueOf(valueText);
				} else if ("double".equals(type)) {
					value = Double.valueOf(valueText);
				} else if ("boolean".equals(type)) {
					value = Boolean.valueOf(valueText);
				} else if ("string".equals(type)) {
					value = valueText;
				} else if ("java-object".equals(type)) {
					try {
						byte[] bytes = StringUtils.decodeBase64(valueText);
						ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
						value = in.readObject();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (name != null && value != null) {
					properties.put(name, value);
				}
			} else if (eventType == XmlPullParser.END_TAG && parser.getName().equals("properties")) {
				break;
			}
		}
		return properties;
	}

	/** A SASL <failure>; its condition is the name of its child element. */
	public static SASLMechanism.Failure parseSASLFailure(XmlPullParser parser) throws Exception {
		String condition = null;
		boolean done = false;
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				if (!parser.getName().equals("failure")) {
					condition = parser.getName();
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				if (parser.getName().equals("failure")) {
					done = true;
				}
			}
		}
		return new SASLMechanism.Failure(condition);
	}

	/** A stream <error>; its code is the name of the condition element. */
	public static StreamError parseStreamError(XmlPullParser parser) throws IOException, XmlPullParserException {
		StreamError streamError = null;
		boolean done = false;
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				// The first child that is not the streams-namespace <text> names the error, and
				// later children are skipped. For example, <conflict/><text>…</text> gives the
				// code conflict. Stock smack 3.2.1 builds a new StreamError at every start tag, so
				// there the last child wins and the same error ends with the code text. An <error>
				// that holds only a <text> gives null here, where stock gives a StreamError with
				// the code text.
				if (streamError == null && !(parser.getName().equals("text")
						&& STREAM_ERROR_NAMESPACE.equals(parser.getNamespace()))) {
					streamError = new StreamError(parser.getName());
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				if (parser.getName().equals("error")) {
					done = true;
				}
			}
		}
		return streamError;
	}

	/** A stanza <error>: code, type, condition, text and application extensions. */
	public static XMPPError parseError(XmlPullParser parser) throws Exception {
		String errorCode = "-1";
		String type = null;
		String message = null;
		String condition = null;
		List<PacketExtension> extensions = new ArrayList<PacketExtension>();

		for (int i = 0; i < parser.getAttributeCount(); i++) {
			if (parser.getAttributeName(i).equals("code")) {
				errorCode = parser.getAttributeValue("", "code");
			}
			if (parser.getAttributeName(i).equals("type")) {
				type = parser.getAttributeValue("", "type");
			}
		}
		boolean done = false;
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				if (parser.getName().equals("text")) {
					message = parser.nextText();
				} else if (STANZA_ERROR_NAMESPACE.equals(parser.getNamespace())) {
					condition = parser.getName();
				} else {
					extensions.add(parsePacketExtension(parser.getName(), parser.getNamespace(), parser));
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				if (parser.getName().equals("error")) {
					done = true;
				}
			}
		}

		XMPPError.Type errorType = XMPPError.Type.CANCEL;
		try {
			if (type != null) {
				errorType = XMPPError.Type.valueOf(type.toUpperCase());
			}
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
		}
		return new XMPPError(Integer.parseInt(errorCode), errorType, condition, message, extensions);
	}

	/**
	 * Parses a packet extension with its registered provider (an instance, or a bean class filled by
	 * introspection); without one, into a DefaultPacketExtension of the child elements' texts.
	 */
	public static PacketExtension parsePacketExtension(String elementName, String namespace, XmlPullParser parser)
			throws Exception {
		Object provider = ProviderManager.getInstance().getExtensionProvider(elementName, namespace);
		if (provider instanceof PacketExtensionProvider) {
			return ((PacketExtensionProvider) provider).parseExtension(parser);
		} else if (provider instanceof Class) {
			return (PacketExtension) parseWithIntrospection(elementName, (Class<?>) provider, parser);
		}

		DefaultPacketExtension extension = new DefaultPacketExtension(elementName, namespace);
		boolean done = false;
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if (parser.isEmptyElementTag()) {
					extension.setValue(name, "");
				} else if (parser.next() == XmlPullParser.TEXT) {
					extension.setValue(name, parser.getText());
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				if (parser.getName().equals(elementName)) {
					done = true;
				}
			}
		}
		return extension;
	}

	private static String getLanguageAttribute(XmlPullParser parser) {
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			String attributeName = parser.getAttributeName(i);
			if ("xml:lang".equals(attributeName)
					|| ("lang".equals(attributeName) && "xml".equals(parser.getAttributePrefix(i)))) {
				return parser.getAttributeValue(i);
			}
		}
		return null;
	}

	/** A new objectClass whose bean properties are set from the child elements named after them. */
	public static Object parseWithIntrospection(String elementName, Class objectClass, XmlPullParser parser)
			throws Exception {
		Object object = objectClass.newInstance();
		boolean done = false;
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				String name = parser.getName();
				String stringValue = parser.nextText();
				PropertyDescriptor descriptor = new PropertyDescriptor(name, objectClass);
				Object value = decode(descriptor.getPropertyType(), stringValue);
				descriptor.getWriteMethod().invoke(object, value);
			} else if (eventType == XmlPullParser.END_TAG) {
				if (parser.getName().equals(elementName)) {
					done = true;
				}
			}
		}
		return object;
	}

	private static Object decode(Class type, String value) throws Exception {
		String name = type.getName();
		if (name.equals("java.lang.String")) {
			return value;
		}
		if (name.equals("boolean")) {
			return Boolean.valueOf(value);
		}
		if (name.equals("int")) {
			return Integer.valueOf(value);
		}
		if (name.equals("long")) {
			return Long.valueOf(value);
		}
		if (name.equals("float")) {
			return Float.valueOf(value);
		}
		if (name.equals("double")) {
			return Double.valueOf(value);
		}
		if (name.equals("java.lang.Class")) {
			return Class.forName(value);
		}
		return null;
	}
}
