// Shadow of smack 3.2.1's org.jivesoftware.smack.packet.Message (the app was written against a patched
// smack): keeps the 3.2.1 members smack itself uses and adds what the app calls: the Body extras
// (Type/Font/Clr, name, icon, jid, photo, userId, cType), Message.Type.recv, getReciept(), the extra
// setBody/addBody forms, a public getMessageBody(String), and Serializable. The Body extras travel as
// attributes of <body>, the receipt flag as the attribute reciept of <message>; the shadowed
// PacketParserUtils reads both back. Compiled into target/classes, it comes before the smack jar.
package org.jivesoftware.smack.packet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jivesoftware.smack.util.StringUtils;

public class Message extends Packet implements Serializable {

	private static final long serialVersionUID = 1L;

	private Type type = Type.normal;
	private String thread = null;
	private String language;
	private String reciept;

	/**
	 * These sets keep insertion order, so toXML writes the subjects and bodies of other languages
	 * in the order they were added; smack 3.2.1 keeps them in hash sets with no fixed order.
	 */
	private final Set<Subject> subjects = new LinkedHashSet<Subject>();
	private final Set<Body> bodies = new LinkedHashSet<Body>();

	public Message() {
	}

	public Message(String to) {
		setTo(to);
	}

	public Message(String to, Type type) {
		setTo(to);
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		if (type == null) {
			throw new IllegalArgumentException("Type cannot be null.");
		}
		this.type = type;
	}

	/** The server's delivery flag ("1" once the server has taken the message), or null. */
	public String getReciept() {
		return reciept;
	}

	public void setReciept(String reciept) {
		this.reciept = reciept;
	}

	public String getSubject() {
		return getSubject(null);
	}

	public String getSubject(String language) {
		Subject subject = getMessageSubject(language);
		return subject == null ? null : subject.subject;
	}

	private Subject getMessageSubject(String language) {
		language = determineLanguage(language);
		for (Subject subject : subjects) {
			if (language.equals(subject.language)) {
				return subject;
			}
		}
		return null;
	}

	public Collection<Subject> getSubjects() {
		return Collections.unmodifiableCollection(subjects);
	}

	public void setSubject(String subject) {
		if (subject == null) {
			removeSubject("");
			return;
		}
		addSubject(null, subject);
	}

	public Subject addSubject(String language, String subject) {
		language = determineLanguage(language);
		Subject messageSubject = new Subject(language, subject);
		subjects.add(messageSubject);
		return messageSubject;
	}

	public boolean removeSubject(String language) {
		language = determineLanguage(language);
		for (Subject subject : subjects) {
			if (language.equals(subject.language)) {
				return subjects.remove(subject);
			}
		}
		return false;
	}

	public boolean removeSubject(Subject subject) {
		return subjects.remove(subject);
	}

	public Collection<String> getSubjectLanguages() {
		Subject defaultSubject = getMessageSubject(null);
		List<String> languages = new ArrayList<String>();
		for (Subject subject : subjects) {
			if (!subject.equals(defaultSubject)) {
				languages.add(subject.language);
			}
		}
		return Collections.unmodifiableCollection(languages);
	}

	public String getBody() {
		return getBody(null);
	}

	public String getBody(String language) {
		Body body = getMessageBody(language);
		return body == null ? null : body.message;
	}

	/** The body in the language (null: the message's own), with its extras; null when there is none. */
	public Body getMessageBody(String language) {
		language = determineLanguage(language);
		for (Body body : bodies) {
			if (language.equals(body.language)) {
				return body;
			}
		}
		return null;
	}

	public Collection<Body> getBodies() {
		return Collections.unmodifiableCollection(bodies);
	}

	public void setBody(String body) {
		setBody(body, null, null, null, null, null, null, null);
	}

	public void setBody(String body, Body.Type type) {
		setBody(body, type, null, null, null, null, null, null);
	}

	public void setBody(String body, Body.Type type, Body.Font font, Body.Clr clr, String photo, String userId) {
		setBody(body, type, font, clr, photo, userId, null, null);
	}

	public void setBody(String body, Body.Type type, Body.Font font, Body.Clr clr, String photo, String userId,
			String jid) {
		setBody(body, type, font, clr, photo, userId, jid, null);
	}

	/**
	 * Replaces the body of the message's language. jid is the sender's login JID; cType is the sender's
	 * title, the path of its crown image under the file server.
	 */
	public void setBody(String body, Body.Type type, Body.Font font, Body.Clr clr, String photo, String userId,
			String jid, String cType) {
		// The body of the language is dropped first, so each call replaces it and a null body just
		// clears it; smack 3.2.1 removes only on null and otherwise adds, so two calls with
		// different text leave two bodies in the same language.
		removeBody("");
		if (body != null) {
			addBody(null, body, type, font, clr, photo, userId, jid, null, null, cType);
		}
	}

	public Body addBody(String language, String body) {
		return addBody(language, body, null, null, null, null, null, null, null, null, null);
	}

	public Body addBody(String language, String body, Body.Type type, Body.Font font, Body.Clr clr, String photo,
			String userId, String jid, String name, String icon, String cType) {
		Body messageBody = new Body(determineLanguage(language), body);
		messageBody.type = type;
		messageBody.font = font;
		messageBody.clr = clr;
		messageBody.photo = photo;
		messageBody.userId = userId;
		messageBody.jid = jid;
		messageBody.name = name;
		messageBody.icon = icon;
		messageBody.cType = cType;
		bodies.add(messageBody);
		return messageBody;
	}

	public boolean removeBody(String language) {
		language = determineLanguage(language);
		for (Body body : bodies) {
			if (language.equals(body.language)) {
				return bodies.remove(body);
			}
		}
		return false;
	}

	public boolean removeBody(Body body) {
		return bodies.remove(body);
	}

	public Collection<String> getBodyLanguages() {
		Body defaultBody = getMessageBody(null);
		List<String> languages = new ArrayList<String>();
		for (Body body : bodies) {
			if (!body.equals(defaultBody)) {
				languages.add(body.language);
			}
		}
		return Collections.unmodifiableCollection(languages);
	}

	public String getThread() {
		return thread;
	}

	public void setThread(String thread) {
		this.thread = thread;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	private String determineLanguage(String language) {
		language = "".equals(language) ? null : language;
		if (language == null && this.language != null) {
			return this.language;
		}
		if (language == null) {
			return getDefaultLanguage();
		}
		return language;
	}

	public String toXML() {
		StringBuilder buf = new StringBuilder();
		buf.append("<message");
		if (getXmlns() != null) {
			buf.append(" xmlns=\"").append(getXmlns()).append("\"");
		}
		if (language != null) {
			buf.append(" xml:lang=\"").append(getLanguage()).append("\"");
		}
		if (getPacketID() != null) {
			buf.append(" id=\"").append(getPacketID()).append("\"");
		}
		if (getTo() != null) {
			buf.append(" to=\"").append(StringUtils.escapeForXML(getTo())).append("\"");
		}
		if (getFrom() != null) {
			buf.append(" from=\"").append(StringUtils.escapeForXML(getFrom())).append("\"");
		}
		if (type != Type.normal) {
			buf.append(" type=\"").append(type).append("\"");
		}
		appendAttribute(buf, "reciept", reciept);
		buf.append(">");
		Subject defaultSubject = getMessageSubject(null);
		if (defaultSubject != null) {
			buf.append("<subject>").append(StringUtils.escapeForXML(defaultSubject.subject)).append("</subject>");
		}
		for (Subject subject : subjects) {
			if (!subject.equals(defaultSubject)) {
				buf.append("<subject xml:lang=\"").append(subject.language).append("\">");
				buf.append(StringUtils.escapeForXML(subject.subject)).append("</subject>");
			}
		}
		Body defaultBody = getMessageBody(null);
		if (defaultBody != null) {
			buf.append("<body");
			defaultBody.appendExtras(buf);
			buf.append(">").append(StringUtils.escapeForXML(defaultBody.message)).append("</body>");
		}
		for (Body body : bodies) {
			if (!body.equals(defaultBody)) {
				buf.append("<body xml:lang=\"").append(body.language).append("\"");
				body.appendExtras(buf);
				buf.append(">").append(StringUtils.escapeForXML(body.message)).append("</body>");
			}
		}
		if (thread != null) {
			buf.append("<thread>").append(thread).append("</thread>");
		}
		if (type == Type.error) {
			XMPPError error = getError();
			if (error != null) {
				buf.append(error.toXML());
			}
		}
		buf.append(getExtensionsXML());
		buf.append("</message>");
		return buf.toString();
	}

	private static void appendAttribute(StringBuilder buf, String name, Object value) {
		if (value != null) {
			buf.append(' ').append(name).append("=\"").append(StringUtils.escapeForXML(value.toString())).append('"');
		}
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		Message message = (Message) o;
		if (!super.equals(message)) {
			return false;
		}
		if (bodies.size() != message.bodies.size() || !bodies.containsAll(message.bodies)) {
			return false;
		}
		if (language != null ? !language.equals(message.language) : message.language != null) {
			return false;
		}
		if (subjects.size() != message.subjects.size() || !subjects.containsAll(message.subjects)) {
			return false;
		}
		if (thread != null ? !thread.equals(message.thread) : message.thread != null) {
			return false;
		}
		return type == message.type;
	}

	public int hashCode() {
		int result = type != null ? type.hashCode() : 0;
		result = 31 * result + subjects.hashCode();
		result = 31 * result + (thread != null ? thread.hashCode() : 0);
		result = 31 * result + (language != null ? language.hashCode() : 0);
		result = 31 * result + bodies.hashCode();
		return result;
	}

	public static class Subject implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String subject;
		private final String language;

		private Subject(String language, String subject) {
			if (language == null) {
				throw new NullPointerException("Language cannot be null.");
			}
			if (subject == null) {
				throw new NullPointerException("Subject cannot be null.");
			}
			this.language = language;
			this.subject = subject;
		}

		public String getLanguage() {
			return language;
		}

		public String getSubject() {
			return subject;
		}

		public int hashCode() {
			return 31 * (31 + language.hashCode()) + subject.hashCode();
		}

		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			Subject other = (Subject) obj;
			return language.equals(other.language) && subject.equals(other.subject);
		}
	}

	/**
	 * A message body in one language, with the app's extras: the media type, the font size and colour
	 * of room messages, and the sender's name, icon, JID, photo, user id and crown image (cType).
	 */
	public static class Body implements Serializable {

		private static final long serialVersionUID = 1L;

		public enum Type {
			text, img, aud, game
		}

		public enum Font {
			small, medium, large
		}

		public enum Clr {
			gray, green, pink, purple, yellow
		}

		private final String message;
		private final String language;
		private Type type;
		private Font font;
		private Clr clr;
		private String name;
		private String icon;
		private String jid;
		private String photo;
		private String userId;
		private String cType;

		private Body(String language, String message) {
			if (language == null) {
				throw new NullPointerException("Language cannot be null.");
			}
			if (message == null) {
				throw new NullPointerException("Message cannot be null.");
			}
			this.language = language;
			this.message = message;
		}

		public String getLanguage() {
			return language;
		}

		public String getMessage() {
			return message;
		}

		public Type getType() {
			return type;
		}

		public Font getFont() {
			return font;
		}

		public Clr getClr() {
			return clr;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIcon() {
			return icon;
		}

		public String getJid() {
			return jid;
		}

		public void setJid(String jid) {
			this.jid = jid;
		}

		public String getPhoto() {
			return photo;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public String getUserId() {
			return userId;
		}

		public String getCType() {
			return cType;
		}

		private void appendExtras(StringBuilder buf) {
			appendAttribute(buf, "type", type);
			appendAttribute(buf, "font", font);
			appendAttribute(buf, "clr", clr);
			appendAttribute(buf, "name", name);
			appendAttribute(buf, "icon", icon);
			appendAttribute(buf, "jid", jid);
			appendAttribute(buf, "photo", photo);
			appendAttribute(buf, "userId", userId);
			appendAttribute(buf, "cType", cType);
		}

		public int hashCode() {
			return 31 * (31 + language.hashCode()) + message.hashCode();
		}

		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			Body other = (Body) obj;
			return language.equals(other.language) && message.equals(other.message);
		}
	}

	public enum Type {

		normal,
		chat,
		groupchat,
		headline,
		error,
		/** The app's acknowledgement to the server that a message or event with this id arrived. */
		recv;

		public static Type fromString(String name) {
			try {
				return Type.valueOf(name);
			} catch (Exception e) {
				return normal;
			}
		}
	}
}
