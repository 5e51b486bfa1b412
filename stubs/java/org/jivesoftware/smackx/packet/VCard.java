// Shadow of smackx 3.2.1's org.jivesoftware.smackx.packet.VCard (the app was written against a patched
// smack): keeps the 3.2.1 members (the fields VCardProvider fills, the vcard-temp XML, load and save)
// and adds the app's userId and photo (a URL), written as the simple fields X-USERID and X-PHOTO, which
// smackx's VCardProvider reads back. Compiled into target/classes, it comes before the smackx jar.
package org.jivesoftware.smackx.packet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.util.StringUtils;

public class VCard extends IQ {

	private static final String USER_ID_FIELD = "X-USERID";
	private static final String PHOTO_FIELD = "X-PHOTO";

	/** Phone numbers by type (VOICE, FAX, CELL, ...). */
	private Map<String, String> homePhones = new HashMap<String, String>();
	private Map<String, String> workPhones = new HashMap<String, String>();

	/** Address parts by name (POSTAL, STREET, LOCALITY, PCODE, CTRY, ...). */
	private Map<String, String> homeAddr = new HashMap<String, String>();
	private Map<String, String> workAddr = new HashMap<String, String>();

	private String firstName;
	private String lastName;
	private String middleName;

	private String emailHome;
	private String emailWork;

	private String organization;
	private String organizationUnit;

	/** Base64 of the avatar image. */
	private String avatar;

	/** Other top-level elements with text content, escaped when written. */
	private Map<String, String> otherSimpleFields = new HashMap<String, String>();

	/** Other top-level elements whose content is markup, written as is. */
	private Map<String, String> otherUnescapableFields = new HashMap<String, String>();

	public VCard() {
	}

	public String getField(String field) {
		return otherSimpleFields.get(field);
	}

	public void setField(String field, String value) {
		setField(field, value, false);
	}

	public void setField(String field, String value, boolean isUnescapable) {
		if (!isUnescapable) {
			otherSimpleFields.put(field, value);
		} else {
			otherUnescapableFields.put(field, value);
		}
	}

	/** The app's user id of the contact. */
	public String getUserId() {
		return getField(USER_ID_FIELD);
	}

	public void setUserId(String userId) {
		setField(USER_ID_FIELD, userId);
	}

	/** The URL of the contact's photo. */
	public String getPhoto() {
		return getField(PHOTO_FIELD);
	}

	public void setPhoto(String photo) {
		setField(PHOTO_FIELD, photo);
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
		updateFN();
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
		updateFN();
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
		updateFN();
	}

	public String getNickName() {
		return otherSimpleFields.get("NICKNAME");
	}

	public void setNickName(String nickName) {
		otherSimpleFields.put("NICKNAME", nickName);
	}

	public String getEmailHome() {
		return emailHome;
	}

	public void setEmailHome(String email) {
		this.emailHome = email;
	}

	public String getEmailWork() {
		return emailWork;
	}

	public void setEmailWork(String emailWork) {
		this.emailWork = emailWork;
	}

	public String getJabberId() {
		return otherSimpleFields.get("JABBERID");
	}

	public void setJabberId(String jabberId) {
		otherSimpleFields.put("JABBERID", jabberId);
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getOrganizationUnit() {
		return organizationUnit;
	}

	public void setOrganizationUnit(String organizationUnit) {
		this.organizationUnit = organizationUnit;
	}

	public String getAddressFieldHome(String addrField) {
		return homeAddr.get(addrField);
	}

	public void setAddressFieldHome(String addrField, String value) {
		homeAddr.put(addrField, value);
	}

	public String getAddressFieldWork(String addrField) {
		return workAddr.get(addrField);
	}

	public void setAddressFieldWork(String addrField, String value) {
		workAddr.put(addrField, value);
	}

	public void setPhoneHome(String phoneType, String phoneNum) {
		homePhones.put(phoneType, phoneNum);
	}

	public String getPhoneHome(String phoneType) {
		return homePhones.get(phoneType);
	}

	public void setPhoneWork(String phoneType, String phoneNum) {
		workPhones.put(phoneType, phoneNum);
	}

	public String getPhoneWork(String phoneType) {
		return workPhones.get(phoneType);
	}

	/** Sets the avatar from the local file the URL names. */
	public void setAvatar(URL avatarURL) {
		byte[] bytes = new byte[0];
		try {
			bytes = getBytes(avatarURL);
		} catch (IOException e) {
			e.printStackTrace();
		}
		setAvatar(bytes);
	}

	public void setAvatar(byte[] bytes) {
		setAvatar(bytes, "image/jpeg");
	}

	public void setAvatar(byte[] bytes, String mimeType) {
		if (bytes == null) {
			otherUnescapableFields.remove("PHOTO");
			return;
		}
		String encodedImage = StringUtils.encodeBase64(bytes);
		avatar = encodedImage;
		setField("PHOTO", "<TYPE>" + mimeType + "</TYPE><BINVAL>" + encodedImage + "</BINVAL>", true);
	}

	/**
	 * Only the avatar string is set in this stub, so getAvatar and getAvatarHash see the new
	 * image, but getChildElementXML writes no PHOTO element for it. In smackx's VCard, the same
	 * call also sets the PHOTO field to an image/jpeg TYPE and a BINVAL holding the given text, so
	 * the image goes out when the vCard is saved.
	 */
	public void setEncodedImage(String encodedAvatar) {
		avatar = encodedAvatar;
	}

	public byte[] getAvatar() {
		if (avatar == null) {
			return null;
		}
		return StringUtils.decodeBase64(avatar);
	}

	public static byte[] getBytes(URL url) throws IOException {
		File file = new File(url.getPath());
		if (file.exists()) {
			return getFileBytes(file);
		}
		return null;
	}

	private static byte[] getFileBytes(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** Hex SHA-1 of the avatar, or null without one. */
	public String getAvatarHash() {
		byte[] bytes = getAvatar();
		if (bytes == null) {
			return null;
		}
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
		digest.update(bytes);
		return StringUtils.encodeHex(digest.digest());
	}

	private void updateFN() {
		StringBuilder sb = new StringBuilder();
		if (firstName != null) {
			sb.append(StringUtils.escapeForXML(firstName)).append(' ');
		}
		if (middleName != null) {
			sb.append(StringUtils.escapeForXML(middleName)).append(' ');
		}
		if (lastName != null) {
			sb.append(StringUtils.escapeForXML(lastName));
		}
		setField("FN", sb.toString());
	}

	/** Stores this vCard as the connected user's. */
	public void save(Connection connection) throws XMPPException {
		checkAuthenticated(connection, true);
		setType(IQ.Type.SET);
		setFrom(connection.getUser());
		PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(getPacketID()));
		connection.sendPacket(this);
		Packet response = collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
		collector.cancel();
		if (response == null) {
			throw new XMPPException("No response from server on status set.");
		}
		if (response.getError() != null) {
			throw new XMPPException(response.getError());
		}
	}

	/** Loads the connected user's vCard into this one. */
	public void load(Connection connection) throws XMPPException {
		checkAuthenticated(connection, true);
		setFrom(connection.getUser());
		doLoad(connection, connection.getUser());
	}

	/** Loads the vCard of the user into this one. */
	public void load(Connection connection, String user) throws XMPPException {
		checkAuthenticated(connection, false);
		setTo(user);
		doLoad(connection, user);
	}

	private void doLoad(Connection connection, String user) throws XMPPException {
		setType(IQ.Type.GET);
		PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(getPacketID()));
		connection.sendPacket(this);
		VCard result = null;
		try {
			result = (VCard) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
			collector.cancel();
			if (result == null) {
				String errorMessage = "Timeout getting VCard information";
				throw new XMPPException(errorMessage,
						new XMPPError(XMPPError.Condition.request_timeout, errorMessage));
			}
			if (result.getError() != null) {
				throw new XMPPException(result.getError());
			}
		} catch (ClassCastException e) {
			System.out.println("No VCard for " + user);
		}
		if (result != null) {
			copyFieldsFrom(result);
		}
	}

	public String getChildElementXML() {
		StringBuilder sb = new StringBuilder();
		if (!hasContent()) {
			return sb.append("<vCard xmlns='vcard-temp'/>").toString();
		}
		sb.append("<vCard xmlns='vcard-temp'>");
		if (hasNameField()) {
			sb.append("<N>");
			appendTag(sb, "FAMILY", StringUtils.escapeForXML(lastName));
			appendTag(sb, "GIVEN", StringUtils.escapeForXML(firstName));
			appendTag(sb, "MIDDLE", StringUtils.escapeForXML(middleName));
			sb.append("</N>");
		}
		if (hasOrganizationFields()) {
			sb.append("<ORG>");
			appendTag(sb, "ORGNAME", StringUtils.escapeForXML(organization));
			appendTag(sb, "ORGUNIT", StringUtils.escapeForXML(organizationUnit));
			sb.append("</ORG>");
		}
		for (Map.Entry<String, String> entry : otherSimpleFields.entrySet()) {
			appendTag(sb, entry.getKey(), StringUtils.escapeForXML(entry.getValue()));
		}
		for (Map.Entry<String, String> entry : otherUnescapableFields.entrySet()) {
			appendTag(sb, entry.getKey(), entry.getValue());
		}
		// WORK or HOME comes first: VCardProvider tells the two e-mails apart by the first child
		appendEmail(sb, "WORK", emailWork);
		appendEmail(sb, "HOME", emailHome);
		appendPhones(sb, "WORK", workPhones);
		appendPhones(sb, "HOME", homePhones);
		appendAddress(sb, "WORK", workAddr);
		appendAddress(sb, "HOME", homeAddr);
		sb.append("</vCard>");
		return sb.toString();
	}

	private static void appendTag(StringBuilder sb, String tag, String content) {
		if (content == null) {
			return;
		}
		sb.append('<').append(tag).append('>').append(content).append("</").append(tag).append('>');
	}

	private static void appendEmail(StringBuilder sb, String kind, String email) {
		if (email == null) {
			return;
		}
		sb.append("<EMAIL><").append(kind).append("/><INTERNET/><PREF/>");
		appendTag(sb, "USERID", StringUtils.escapeForXML(email));
		sb.append("</EMAIL>");
	}

	private static void appendPhones(StringBuilder sb, String kind, Map<String, String> phones) {
		for (Map.Entry<String, String> entry : phones.entrySet()) {
			sb.append("<TEL><").append(kind).append("/><").append(entry.getKey()).append("/>");
			appendTag(sb, "NUMBER", StringUtils.escapeForXML(entry.getValue()));
			sb.append("</TEL>");
		}
	}

	private static void appendAddress(StringBuilder sb, String kind, Map<String, String> address) {
		if (address.isEmpty()) {
			return;
		}
		sb.append("<ADR><").append(kind).append("/>");
		for (Map.Entry<String, String> entry : address.entrySet()) {
			appendTag(sb, entry.getKey(), StringUtils.escapeForXML(entry.getValue()));
		}
		sb.append("</ADR>");
	}

	private void copyFieldsFrom(VCard from) {
		homePhones = from.homePhones;
		workPhones = from.workPhones;
		homeAddr = from.homeAddr;
		workAddr = from.workAddr;
		firstName = from.firstName;
		lastName = from.lastName;
		middleName = from.middleName;
		emailHome = from.emailHome;
		emailWork = from.emailWork;
		organization = from.organization;
		organizationUnit = from.organizationUnit;
		avatar = from.avatar;
		otherSimpleFields = from.otherSimpleFields;
		otherUnescapableFields = from.otherUnescapableFields;
	}

	private void checkAuthenticated(Connection connection, boolean checkForAnonymous) {
		if (connection == null) {
			throw new IllegalArgumentException("No connection was provided");
		}
		if (!connection.isAuthenticated()) {
			throw new IllegalArgumentException("Connection is not authenticated");
		}
		if (checkForAnonymous && connection.isAnonymous()) {
			throw new IllegalArgumentException("Connection cannot be anonymous");
		}
	}

	private boolean hasContent() {
		return hasNameField() || hasOrganizationFields() || emailHome != null || emailWork != null
				|| otherSimpleFields.size() > 0 || otherUnescapableFields.size() > 0 || homeAddr.size() > 0
				|| homePhones.size() > 0 || workAddr.size() > 0 || workPhones.size() > 0;
	}

	private boolean hasNameField() {
		return firstName != null || lastName != null || middleName != null;
	}

	private boolean hasOrganizationFields() {
		return organization != null || organizationUnit != null;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		VCard vCard = (VCard) o;
		return equal(emailHome, vCard.emailHome) && equal(emailWork, vCard.emailWork)
				&& equal(firstName, vCard.firstName) && homeAddr.equals(vCard.homeAddr)
				&& homePhones.equals(vCard.homePhones) && equal(lastName, vCard.lastName)
				&& equal(middleName, vCard.middleName) && equal(organization, vCard.organization)
				&& equal(organizationUnit, vCard.organizationUnit)
				&& otherSimpleFields.equals(vCard.otherSimpleFields) && workAddr.equals(vCard.workAddr)
				&& workPhones.equals(vCard.workPhones);
	}

	private static boolean equal(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public int hashCode() {
		int result = homePhones.hashCode();
		result = 29 * result + workPhones.hashCode();
		result = 29 * result + homeAddr.hashCode();
		result = 29 * result + workAddr.hashCode();
		result = 29 * result + (firstName != null ? firstName.hashCode() : 0);
		result = 29 * result + (lastName != null ? lastName.hashCode() : 0);
		result = 29 * result + (middleName != null ? middleName.hashCode() : 0);
		result = 29 * result + (emailHome != null ? emailHome.hashCode() : 0);
		result = 29 * result + (emailWork != null ? emailWork.hashCode() : 0);
		result = 29 * result + (organization != null ? organization.hashCode() : 0);
		result = 29 * result + (organizationUnit != null ? organizationUnit.hashCode() : 0);
		result = 29 * result + otherSimpleFields.hashCode();
		return result;
	}

	public String toString() {
		return getChildElementXML();
	}
}
