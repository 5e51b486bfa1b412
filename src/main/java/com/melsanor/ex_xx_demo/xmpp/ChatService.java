/*
 * Declares the XMPP chat operations the app uses: login with a progress dialog, disconnect and
 * connection checks, creating, joining, leaving and listing multi-user rooms, sending messages,
 * presence, contact management and clearing history. Methods whose failures callers must handle
 * declare ChatException, while the rest report no failure through their signatures.
 */
package com.melsanor.ex_xx_demo.xmpp;

import android.app.Activity;
import android.app.ProgressDialog;

import com.melsanor.ex_xx_demo.exception.ChatException;
import com.melsanor.ex_xx_demo.bean.MucRoom;

import java.util.List;

import org.jivesoftware.smack.packet.Message;

public interface ChatService
{
	void loginWithDialog(String userName, String pass, Activity activity,
			ProgressDialog mProgressDialog) throws ChatException;
	
	void disconnect();
	
	void createRoom(String userId, String userToInvite, String roomName)
			throws ChatException;
	
	public void joinRoom(String userId, String roomName)
			throws ChatException;
	
	boolean isInRoom(String userId, String roomName)
			throws ChatException;
	
	public boolean isLoggedIn();

	public boolean isConnected();
	
	public void inviteToRoom(String userId, String roomName)
			throws ChatException;
	
	public void leaveRoom(String roomName)
			throws ChatException;
	
	/**
	 * The message kind comes from a Smack Message.Body.Type, and because no checked exception is
	 * declared, a failed send is not reported to the caller.
	 */
	public void sendChatMessage(String messageText, String jid, Message.Body.Type type);

	public String getAvatarUrl(String user);
	
	public void setPresenceStatus(String status, String presenceMode);

	public void addContact(String jid, String newJid,String sub) throws ChatException;

	public void updateContactName(String oldJid, String newJid, String newAlias)
			throws ChatException;

	public void removeContact(String jid);

	void clearHistory(String jid);

	public List<MucRoom> getRooms();
	
	public List<MucRoom> getBookmarkedRooms();

	public boolean isMember(String jid,String roomName);
}
