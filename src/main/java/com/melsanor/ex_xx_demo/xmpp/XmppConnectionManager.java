/*
 * Keeps a Smack XMPPConnection for the chat service and mirrors what arrives into the chat and
 * roster content providers. The constructor builds the connection from the stored user's IM
 * settings. loginWithDialog connects and logs in when the server's first IQ arrives;
 * initAfterLogin then attaches the pubsub, invitation, presence, message and sending listeners,
 * starts the ping alarm and resends unsent rows. Chat messages from the send methods go through
 * sendPacket, which sends only when authority bit 0x2 is set. An alarm drives disconnect(), which
 * pings the server; if no pong arrives, isConnected() removes listeners, cancels alarms, drops the
 * connection and clears the service reference.
 */
package com.melsanor.ex_xx_demo.xmpp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.melsanor.ex_xx_demo.AppConstants;
import com.melsanor.ex_xx_demo.exception.ChatException;
import com.melsanor.ex_xx_demo.bean.MucRoom;
import com.melsanor.ex_xx_demo.imageutil.ChatRosterDb;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;
import com.melsanor.ex_xx_demo.service.XXService;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.chat.ChatActivity;
import com.belvitro.assistant.chat.ChatDdHelpActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.db.ChatProvider;
import com.belvitro.assistant.db.RosterProvider;
import com.belvitro.assistant.message.FriendRequestsActivity;
import com.belvitro.assistant.message.MessageSecondActivity;
import com.belvitro.assistant.message.UserInfoActivity;
import com.belvitro.assistant.model.GameDynamicMessage;
import com.belvitro.assistant.model.GameNewsMessage;
import com.belvitro.assistant.model.GameRecommendMessage;
import com.belvitro.assistant.model.GetFriendInfos;
import com.belvitro.assistant.model.HonoraryCreden;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PkMessage;
import com.belvitro.assistant.model.PostAddFriendSuc;
import com.belvitro.assistant.model.PostgetFriendInfo;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.PubSysMessage;
import com.belvitro.assistant.model.RandName;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onGetUserInfoListener;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ConfigLoader;
import com.belvitro.assistant.view.MyToast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.ReportedData;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.carbons.Carbon;
import org.jivesoftware.smackx.carbons.CarbonManager;
import org.jivesoftware.smackx.forward.Forwarded;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.packet.DelayInformation;
import org.jivesoftware.smackx.packet.OfflineMessageRequest;
import org.jivesoftware.smackx.packet.VCard;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.jivesoftware.smackx.ping.packet.Pong;
import org.jivesoftware.smackx.ping.provider.PingProvider;
import org.jivesoftware.smackx.provider.DelayInfoProvider;
import org.jivesoftware.smackx.provider.DelayInformationProvider;
import org.jivesoftware.smackx.provider.MessageEventProvider;
import org.jivesoftware.smackx.provider.RosterExchangeProvider;
import org.jivesoftware.smackx.provider.VCardProvider;
import org.jivesoftware.smackx.pubsub.EventElement;
import org.jivesoftware.smackx.pubsub.ItemsExtension;
import org.jivesoftware.smackx.pubsub.NodeExtension;
import org.jivesoftware.smackx.pubsub.PayloadItem;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;
import org.jivesoftware.smackx.search.UserSearch;
import org.jivesoftware.smackx.search.UserSearchManager;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Its ChatService overrides are wired to roster, presence and ping work. For example, createRoom
 * and updateContactName both send a subscribe presence, disconnect sends a ping, and isConnected
 * tears the session down, so read each override by its body.
 */
@SuppressLint("DefaultLocale")
public class XmppConnectionManager implements ChatService
{
	

	// this is the listener for all roster events
	private RosterListener           rosterListener;

	// this is the global listener for all received messages
	private PacketListener           messageListener;

	// this is the listener for message send failures
	private PacketListener           sendFailureListener;

	// this is the listener for pong messages
	private PacketListener           pongListener;

	// the connection to the XMPP server
	private XMPPConnection           connection;

	/**
	 * Built once in the constructor from domain, or from serverHost when domain is empty. It
	 * allows reconnection and turns SASL off.
	 */
	private ConnectionConfiguration  connectionConfig;

	/**
	 * Holds the result of SmackAndroid.init, which is called once per instance in the constructor.
	 */
	private SmackAndroid  smackAndroid;
	
	// the roster object for this connection
	private Roster                   roster;

	// the connection settings
	private String                   serverHost;
	/**
	 * The text after the first '@' of the stored IM login id. It is the connection's service name
	 * and also the target of each ping sent by disconnect().
	 */
	private String                   domain;
	
	/**
	 * 30000 ms. It is used as Smack's reply timeout and as the base of the pong-timeout alarm,
	 * which disconnect() sets to 30000 + 3000 = 33000 ms after the ping.
	 */
	private final static int         packetReplyTimeout          = 30 * 1000;  // millis

	/**
	 * Null until the login listener sets it to the stored IM login id. It is written into the myid
	 * column of most rows and used as the sender of outgoing stanzas.
	 */
	public String myJid;

	/**
	 * Taken from the service in the constructor and kept after isConnected() clears service, so
	 * the database methods still work after teardown.
	 */
	private final ContentResolver    contentResolver;

	// the service which started us, we are going to use it as the context for
	// Intents and to stop when we shut down
	private XXService                  service;
	
	/**
	 * Picks outgoing rows whose read column is still 0. The send methods write 0 when they are
	 * called while logged out, and resendUnsentMessages picks these rows up.
	 */
	private static final String      unsentSelection             = "from_me = 1 AND read = 0";

	/**
	 * Broadcast action of the repeating ping alarm. PingReceiver is registered for it in
	 * startPingAlarm.
	 */
	private static final String      pingAlarmAction             = "com.way.xx.PING_ALARM";

	/**
	 * Broadcast action of the one-shot alarm armed after each ping. PongTimeoutReceiver is
	 * registered for it in startPingAlarm.
	 */
	private static final String      pongTimeoutAlarmAction      = "com.way.xx.PONG_TIMEOUT_ALARM";

	// the broadcast receiver to pick up intents from the ping alarm
	private PingReceiver             pingReceiver                = new PingReceiver();

	// the broadcast receiver to pick up intents from the pong timeout alarm
	private PongTimeoutReceiver      pongTimeoutReceiver         = new PongTimeoutReceiver();

	// the intent for the ping alarm
	private Intent                   pingIntent                  = new Intent(pingAlarmAction);

	// the intent for the pong timeout alarm
	private Intent                   pongTimeoutIntent           = new Intent(pongTimeoutAlarmAction);

	// the pending intent for the ping alarm
	private PendingIntent            pingPendingIntent;

	// the pending intent for the ping timeout alarm
	private PendingIntent            pongTimeoutPendingIntent;

	// the projection for getting data out of the chat cursor when sending unsent messages
	private static final String[]    chatColumns                 = { "_id", "jid", "message", "date", "pid" };

	// the PacketID of the pending ping (if any)
	private String                   pendingPingId;
	/**
	 * Set by the IQ listener after a successful login, so a later IQ cannot start a second login.
	 * loginWithDialog resets it to false.
	 */
	boolean loginDone;
	/**
	 * Runs once when the class loads, so the parsers are in place before any connection built by
	 * the constructor reads a stanza.
	 */
	static
	{
		registerProviders();
	}

	/**
	 * Maps element name plus namespace to a parser, so incoming extensions arrive as typed objects
	 * such as DelayInformation, Carbon, DeliveryReceipt and Ping that the listeners below cast to.
	 * The pair "x"/"jabber:x:delay" is registered twice, and the later registration replaces the
	 * earlier one in the provider map.
	 */
	static void registerProviders()
	{
		// ProviderManager is a process-wide singleton, so these registrations apply to every
		// connection in the process.
		final ProviderManager pm = ProviderManager.getInstance();

		pm.addExtensionProvider("delay", "urn:xmpp:delay", new DelayInfoProvider());
		pm.addExtensionProvider("x", "jabber:x:delay", new DelayInfoProvider());
		pm.addExtensionProvider("forwarded", "urn:xmpp:forward:0", new Forwarded.Provider());
		pm.addExtensionProvider("sent", "urn:xmpp:carbons:2", new Carbon.Provider());
		pm.addExtensionProvider("received", "urn:xmpp:carbons:2", new Carbon.Provider());
		// Same element name as the carbons entry, but a different namespace, so both parsers
		// coexist.
		pm.addExtensionProvider("received", "urn:xmpp:receipts", new DeliveryReceipt.Provider());
		pm.addExtensionProvider("request", "urn:xmpp:receipts", new DeliveryReceiptRequest.Provider());
		pm.addIQProvider("ping", "urn:xmpp:ping", new PingProvider());
		pm.addExtensionProvider("x","jabber:x:roster", new RosterExchangeProvider());
		pm.addExtensionProvider("x", "jabber:x:event", new MessageEventProvider());
		pm.addExtensionProvider("x","jabber:x:delay",new DelayInformationProvider());
		try
		{
			// Loading this class runs its static initializer, which hooks automatic reconnection
			// into new connections. A missing class is ignored and the app simply runs without it.
			Class.forName("org.jivesoftware.smack.ReconnectionManager");
		}
		catch (Exception e)
		{
		}
		// vCard and offline-message IQs get parsers too. They are registered last and do not
		// depend on the class load above.
		pm.addIQProvider("vCard", "vcard-temp", new VCardProvider());
		pm.addIQProvider("offline", "http://jabber.org/protocol/offline", new OfflineMessageRequest.Provider());
		
	}
	
	/**
	 * XmppConnectionManager Constructor
	 * 
	 * @param service
	 */
	public XmppConnectionManager(XXService service, String myJid,String XMPP_IDENTITY_NAME,String XMPP_IDENTITY_TYPE)
	{
		// SmackAndroid.init is a static method; it prepares Smack on Android with the application
		// context, and its result is stored in the field.
		smackAndroid = smackAndroid.init(service.getApplicationContext());
		// Loads the stored user once when nothing is cached, because the IM address and login id
		// below come from it.
		if (MyUserInfo._currentUser == null)
        {
            MyUserInfo._currentUser = MyUserInfo.GetMyUserInfo(MyApplication.instance);
        }
		// imSocket is "host:port"; only element 0 (the host) is used. For example, "h:5222" gives
		// serverHost "@h".
		String[] server =  MyUserInfo._currentUser.data.imSocket.split(":");
		// For "u@d" this gives "d". A login id without '@' makes index 1 throw, and the
		// constructor fails.
		domain = MyUserInfo._currentUser.data.imLoginId.split("@")[1];
		serverHost = "@"+  server[0];
		// The domain is empty only when the text right after the first '@' is empty, for example
		// "u@@d". In that case the config is built from serverHost.
		if(domain.length()>0)
			connectionConfig       = new ConnectionConfiguration(domain);
		else	
			connectionConfig       = new ConnectionConfiguration(serverHost);
		// Roster loaded at login and initial presence sent. SASL is off, so Smack authenticates
		// without SASL. Reconnection is allowed, so Smack may reopen a dropped stream on its own.
		connectionConfig.setRosterLoadedAtLogin(true);
		connectionConfig.setSendPresence(true);
		connectionConfig.setSelfSignedCertificateEnabled(false);
		connectionConfig.setSASLAuthenticationEnabled(false);
		connectionConfig.setVerifyChainEnabled(true);
		connectionConfig.setReconnectionAllowed(true);
		connection             = new XMPPConnection(connectionConfig);
		// The disco identity comes from the constructor arguments and is set before any login, so
		// the first disco#info reply already carries it.
		ServiceDiscoveryManager.getInstanceFor(connection).setIdentityName(XMPP_IDENTITY_NAME);
		ServiceDiscoveryManager.getInstanceFor(connection).setIdentityType(XMPP_IDENTITY_TYPE);
		roster                 = connection.getRoster();
		// Manual mode means Smack neither accepts nor rejects subscribe requests itself; they
		// reach the presence listener and the user decides.
		roster.setSubscriptionMode(Roster.SubscriptionMode.manual);

		this.service           = service;

		contentResolver        = service.getContentResolver();
	}

	/**
	 * Logs the service out if it is connected and returns early when this connection is already
	 * connected and authenticated. Otherwise it resets Smack settings, registers the roster
	 * listener, adds a one-shot IQ listener that logs in, connects, adds a connection listener and
	 * configures features. The login happens asynchronously in the IQ listener with the
	 * credentials read from MyUserInfo, so the method can return before login completes. Any
	 * failure is reported as "login failed" to the service and rethrown as ChatException.
	 */
	@Override
	public void loginWithDialog(String userName, String password,Activity activity,ProgressDialog pd) throws ChatException{
		if(service != null && service.isConnected())
			service.logout();
        // Reset here so that the IQ listener added below is allowed to log in once on this
        // attempt.
        loginDone = false;
		boolean isConnected = connection.isConnected();
		boolean isAuthenticated = connection.isAuthenticated();

		if ( connection != null && isConnected && isAuthenticated ) {
			return;
		}
		try {
				// A stale socket is closed first so that connect() below starts a fresh stream.
				// Errors from closing are ignored.
				if(connection.isConnected()) {
					// if there is a current connection, disconnect it
					try {
						connection.disconnect();
					} catch (Exception e) {
					}
				}

				SmackConfiguration.setPacketReplyTimeout(packetReplyTimeout);
				// Smack's default ping interval is set to 0; the periodic check is the alarm that
				// startPingAlarm sets after login.
				SmackConfiguration.setDefaultPingInterval(0);
				
				// Registered before connect() because the roster is loaded at login; the listener
				// must be in place to receive those first entries.
				registerRosterListener();
				if(!connection.isAuthenticated()){
					// log in as soon as the server answers with an IQ
					connection.addPacketListener(new PacketListener() {
						@Override
						public void processPacket(Packet packet) {
							if (packet != null)
							{
								// Together with removePacketListener below, this makes the login
								// run once even if several IQs arrive before it finishes.
								if (!loginDone && !connection.isAuthenticated())
								{
									try
									{
										MyUserInfo info= MyUserInfo.GetMyUserInfo(service);
                                        // With no stored id or password the listener does nothing
                                        // and stays registered, so the next IQ tries again.
                                        if (info!=null&& info.data!=null&&!TextUtils.isEmpty(info.data.imLoginId)&& !TextUtils.isEmpty(info.data.imLoginPwd)) {
                                        	// The username is the login id with its domain
                                        	// stripped, and the resource is PLATFORM_NAME.
                                        	connection.login(RichTextHelper.stripDomain(info.data.imLoginId), info.data.imLoginPwd, AppConstants.PLATFORM_NAME);
                                            connection.removePacketListener(this);
                                            // Order matters: myJid is set before sessionListener,
                                            // initAfterLogin and service.onLoggedIn, because they
                                            // write myJid into rows. setSessionListener must have
                                            // been called before the first IQ arrives, since
                                            // sessionListener is used here without a null check.
                                            loginDone = true;
                                            myJid=info.data.imLoginId;
                                            sessionListener.onLoggedIn(myJid);
                                            initAfterLogin();
                                            service.onLoggedIn();
								}
							}
								catch (XMPPException e)
								{
									// The listener is not removed on failure and loginDone stays
									// false, so a later IQ triggers another login attempt.
									service.onConnectionError("login failed");
								}
								}

							}
						}
					}, new PacketTypeFilter(IQ.class));

					// connect to the server
					connection.connect();
					// The connection listener is added only after connect() succeeded; when
					// connect returns without connecting, a ChatException is thrown instead.
					if(connection.isConnected()){
						connection.addConnectionListener(new ConnectionListener(){

							@Override
							public void connectionClosedOnError(Exception e) {
								Log.e("connectionClosedOnError", "connectionClosedOnError");
								// Dispatch is on the exception text. A null text is ignored.
								// "conflict" logs the service out. Timeouts and closed sockets
								// become connection errors. Any other text is only logged.
								if(e.getMessage() == null){
									return;
								}else if(e.getMessage().contains("conflict")){
									service.logout();
								}else if(e.getMessage().contains("Connection timed out")){	
									service.onConnectionError(e.getMessage());
								}
								else if(e.getMessage().contains("Socket is closed")){	
									service.onConnectionError(e.getMessage());
								}
							}

							// The remaining callbacks only log. Reconnection itself is left to
							// Smack, since reconnection is allowed in the config.
							@Override
							public void connectionClosed() {
								Log.e("connectionClosed", "connectionClosed");
								
							}

							@Override
							public void reconnectingIn(int arg0) {
								Log.e("reconnectingIn", "reconnectingIn");
								
							}

							@Override
							public void reconnectionFailed(Exception ex) {
								Log.e("reconnectionFailed", "reconnectionFailed");
								
							}

							@Override
							public void reconnectionSuccessful() 
							{
								Log.e("reconnectionSuccessful", "reconnectionSuccessful");

								
							}
							
						});
						
						
					}
					else
						throw new ChatException("SMACK connect failed without exception!");
					
					// Disco, ping and delivery-receipt managers are configured once the socket is
					// up, before the login listener fires.
					configureServiceFeatures();
				}
			}
		catch ( XMPPException e ) {
			service.onConnectionError("login failed");
			throw new ChatException(e.getLocalizedMessage(), e.getWrappedThrowable());
		} catch (Exception e) {
			service.onConnectionError("login failed");
			throw new ChatException(e.getLocalizedMessage(), e.getCause());
		}
	}

	/**
	 * Closes any current connection, reconnects and, if the fresh connection is not authenticated,
	 * creates an account with the given name and password. It returns true only when createAccount
	 * ran without throwing. A failed connect or any exception becomes a ChatException.
	 */
	@Override
	public boolean isInRoom(String userName, String password) throws ChatException
	{

		try {
			boolean isNewAccount = false;

				if(connection.isConnected()) {
					// if there is a current connection, disconnect it
					try {
						connection.disconnect();
					} catch (Exception e) {
					}
				}

				// connect to the server
				SmackConfiguration.setPacketReplyTimeout(packetReplyTimeout);
				SmackConfiguration.setDefaultPingInterval(0);
				connection.connect();
				
				
				if(connection.isConnected())
				{
					if ( !connection.isAuthenticated()) {

						// createAccount throws XMPPException when the server refuses, for example
						// for an existing name; that leaves isNewAccount false and becomes a
						// ChatException.
						connection.getAccountManager().createAccount(userName, password);
						isNewAccount = true;
						
					}
				}
				else
					throw new ChatException("SMACK connect failed without exception!");
				
				return isNewAccount;
			
			
		} catch ( XMPPException e ) {
			throw new ChatException(e.getLocalizedMessage(), e.getWrappedThrowable());
		} catch (Exception e) {
			throw new ChatException(e.getLocalizedMessage(), e.getCause());
		}		

		
	}

	/**
	 * Runs only once the connection is both connected and authenticated. The sending listener is
	 * added before resendUnsentMessages so that resent packets are seen by it, and the ping alarm
	 * starts before any traffic. With no service the connection is dropped; otherwise the service
	 * checks its state.
	 */
	private void initAfterLogin()
	{
		if ( isLoggedIn()) {
			addPubSubListener();
			addInvitationListener();
			addPresenceListener();
			addMessageListener();
			addSendFailureListener();
			startPingAlarm();
			resendUnsentMessages();
			if (service == null) {
				connection.disconnect();
			} else {
				service.checkConnection();
			}
		}
	}

	/**
	 * Handles every incoming presence. subscribe, subscribed and unsubscribe each have a branch;
	 * available and unavailable return at once; every other type, including unsubscribed, falls
	 * through to the roster refresh at the end.
	 */
	public void addPresenceListener()
	{
		PacketFilter packetFilter = new PacketTypeFilter(Presence.class);
		PacketListener subscribeListener = new PacketListener()
		{
			@Override
			public void processPacket(Packet packet) 
			{
				if (packet instanceof Presence) 
				{
					Presence presence = (Presence) packet;
					String from = presence.getFrom();
					String to = presence.getTo();
					// Default status text, replaced by the presence's own status when that is
					// non-empty.
					String msg = "\u7487\u950b\u7730\u5a23\u8bf2\u59de\u6fc2\u85c9\u5f38";
					if(presence.getStatus()!=null && !"".equals(presence.getStatus()))
					msg =presence.getStatus();
					if (presence.getType().equals(Presence.Type.subscribe)) 
					{
						// A subscribe is handled only when authority bit 0x800 (2048) is set.
						// Otherwise the method returns before any database write, including the
						// roster refresh below.
						if((MyUserInfo._currentUser.data.authority & 0x800) != 2048 ){
							return;
						}
						
						String jabberID = toBareJid(presence.getFrom());

						RosterEntry rosterEntry = roster.getEntry(jabberID);
						if (rosterEntry != null)
						{
							saveRosterEntry(rosterEntry);
						}
						service.checkConnection();
						String rosterType = ChatRosterDb.getRosterType(service, jabberID);
						// A request row is written only when the stored roster type for the bare
						// JID is missing, none or from.
						if(rosterType == null || rosterType.equals(RosterPacket.ItemType.none.toString()) || rosterType.equals(RosterPacket.ItemType.from.toString())){
							// Skipped when a subscription-3 row already exists for this sender, so
							// repeated subscribe presences do not pile up rows.
							if (!hasIncomingRequest(from)) {
								
								Collection<String> entries = new ArrayList<String>();
								entries.add(from);
								// Fetches the sender's profile so that the roster row gets
								// nickname, photo and ids.
								fetchFriendInfos(entries);
								// insertRequestMessage deletes earlier subscription-3 rows for the
								// sender and returns whether any existed. Only when none existed
								// does the user also get a new-message notification.
								boolean hasRequest = insertRequestMessage(2, from, "\u7487\u950b\u7730\u5a23\u8bf2\u59de\u6fc2\u85c9\u5f38", 1, System.currentTimeMillis(), presence.getPacketID(), to, Message.Body.Type.text, 3, 4, true);
								if (!hasRequest) 
								{
									service.onPresenceEvent(from, msg);
									service.notifyNewMessage(from, msg, false);
								} 
								else
									service.onPresenceEvent(from, msg);
							}

						}


						// With the requests screen on top, the screen is told by broadcast;
						// otherwise the count goes to updateRequestRemind. In both cases nothing
						// happens when the count is 0.
						if(ChatRosterDb.isActivityTopmost(FriendRequestsActivity.class))
						{
							int count = ChatRosterDb.countReadBySubscription(service, 3);
							if(count>0)
							{
								Intent mIntent = new Intent("actionremindrequestnumber");
								service.sendBroadcast(mIntent);
							}

						}
						else
						{
							int count = ChatRosterDb.countReadBySubscription(service, 3);
							if(count>0)
								service.updateRequestRemind(count);
						}

					}
					else if (presence.getType().equals(Presence.Type.subscribed))
					{
						String jabberID = toBareJid(presence.getFrom());
						RosterEntry rosterEntry = roster.getEntry(jabberID);
						if (rosterEntry != null)
						{
							saveRosterEntry(rosterEntry);
						}
						service.checkConnection();
						// The record, the post and the broadcast happen only when the entry is
						// absent or still of type none, so a subscribed presence for a contact
						// already past that state adds no second record.
						if(rosterEntry == null || RosterPacket.ItemType.none.toString().equals(rosterEntry.getType().toString())) {
							insertMessageRecord(2, from, "\u7035\u89c4\u67df\u935a\u5c7e\u5270\u6d5c\u55d8\u504d\u9428\u52eb\u30bd\u9359\u5b2c\u6575\u7487\ufffd", 1, System.currentTimeMillis(), presence.getPacketID(), to, Message.Body.Type.text, 4, 4);
							postAddFriendSuccess();
							service.onPresenceEvent(from, msg);
							Intent mIntent = new Intent("actiondeletfriends");
							service.sendBroadcast(mIntent);
						}

						// Refreshes the request badge after the branch, whether or not a record
						// was inserted.
						int count = ChatRosterDb.countMessagesBySubscription(service, 3);
						if(count>0)
							service.updateRequestRemind(count);
					}
					else if (presence.getType().equals(Presence.Type.unsubscribed)){
						// only the roster refresh below applies
					}
					else if(presence.getType().equals(Presence.Type.unsubscribe)) {
						// Removes the contact, writes a subscription-6 record and broadcasts the
						// JID. If the roster removal throws, the record and broadcast are skipped,
						// but the roster refresh below still runs.
						try {
							removeContact2(from);
							insertMessageRecord(2, from, "\u7035\u89c4\u67df\u704f\u55d5\u7d98\u7ec9\u8bf2\u56ad\u6d5c\u55d7\u30bd\u9359\u5b2a\u57aa\u741b\ufffd", 1, System.currentTimeMillis(), presence.getPacketID(), to, Message.Body.Type.text, 6, 4);
							service.onPresenceEvent(from, msg);
							Intent mIntent = new Intent("actiondeletfriends");
							mIntent.putExtra("jid" , from);
							service.sendBroadcast(mIntent);
						} catch (ChatException e) {}
						
					} 
					else if (presence.getType().equals(Presence.Type.unavailable)
							|| presence.getType().equals(Presence.Type.available))
					{
						// Plain availability changes touch neither the database nor the service.
						return;
					}
					// Reached for subscribe, subscribed, unsubscribe, unsubscribed and other
					// types. It re-saves the roster row when the entry still exists.
					String jabberID = toBareJid(presence.getFrom());

					RosterEntry rosterEntry = roster.getEntry(jabberID);
					if (rosterEntry != null)
					{
						saveRosterEntry(rosterEntry);
						service.checkConnection();
					}
				}
			}
		};
		connection.addPacketListener(subscribeListener, packetFilter);
	}

	/**
	 * Posts a request on a new thread. The thread prepares a Looper and loops until either
	 * callback calls quit, so it ends after a reply or an error. The response content is not used.
	 */
	private void postAddFriendSuccess()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				Looper.prepare();
				final Looper looper = Looper.myLooper();
				PostAddFriendSuc pAdd = new PostAddFriendSuc();
				pAdd.PostData(new RandName(),new onUrlPostListener()
				{
					@Override
					public void OnUrlPostErr(SubmitBase obj, String msg) {
						looper.quit();
					}

					@Override
					public void OnUrlPost(SubmitBase obj, ProtocolBase respObj)
					{
						if(respObj.success == 0)
						{

						}
						looper.quit();
					}
				});
				Looper.loop();
			}
		}).start();
	}
	
	
	/**
	 * Sends a subscribed presence and sets the local roster row to both, inserting it when
	 * missing. It then writes a record with read 0 and a fresh packet id. It always returns true,
	 * whether or not the packet reached the server.
	 */
	public boolean acceptFriend(String jid)
	{
		Presence pre = new Presence(Presence.Type.subscribed);
		pre.setTo(jid);
		connection.sendPacket(pre); 
		updateRosterRow(jid);

		// only used to obtain a fresh packet id
		Packet packet = new Packet(){

			@Override
			public String toXML()
			{
				return null;
			}
		};
		insertMessageRecord(2, jid, "\u93ae\u3125\u6093\u93b0\u5fce\u7c21\u7035\u89c4\u67df\u9428\u52eb\u30bd\u9359\u5b2c\u6575\u7487\ufffd", 0, System.currentTimeMillis(), packet.getPacketID(), myJid, Message.Body.Type.text, 4, 4);
		return true;
	}

/**
 * Updates rows matching the JID for every account. Only when no row matched is a new row built,
 * and that happens asynchronously.
 */
private void updateRosterRow(String jid) {
	ContentValues values = newRosterValues(jid);
	int count = contentResolver.update(RosterProvider.CONTENT_URI, values, "jid = ?", 
			new String[]{jid});
	if(count == 0){
		insertRosterRow(jid);
	}
	
}

/**
 * The values map is final so the callback can fill it. The row is inserted only inside OnUrlPost;
 * on error, or when no profile matches, no row is written.
 */
private void insertRosterRow(String jid){
	final ContentValues values = new ContentValues();
	values.put("rostertype", "both");
	values.put("jid", jid);
	
	fetchUserInfo(jid,new onGetUserInfoListener() {
		
		@Override
		public void OnUrlPostErr() {
			
		}
		
		@Override
		public void OnUrlPost(VCard vCard) {
				// An empty nickname falls back to the JID without its domain for both alias and
				// nickname.
				if(TextUtils.isEmpty(vCard.getNickName())){
					values.put("alias", RichTextHelper.stripDomain(jid));
					values.put("nickname", RichTextHelper.stripDomain(jid));
				}
				else{
					values.put("alias", vCard.getNickName());
					values.put("nickname", vCard.getNickName());
				}
				values.put("photo", vCard.getPhoto());
				values.put("user_id", vCard.getUserId());
				values.put("myid", myJid);
		    	contentResolver.insert(RosterProvider.CONTENT_URI, values);
			}	
		
	});
}

/**
 * Holds only rostertype, so the update in updateRosterRow leaves the other columns of an existing
 * row unchanged.
 */
private ContentValues newRosterValues(String jid){
	ContentValues values = new ContentValues();
   	values.put("rostertype", "both");
 	return values;
}

/**
 * Sends subscribed without touching the database, unlike acceptFriend.
 */
public void acceptSubscription(String jid) {
	Presence pre = new Presence(Presence.Type.subscribed);
	pre.setTo(jid);
	connection.sendPacket(pre); 
}

/**
 * Declines by sending unsubscribed; the database is not touched.
 */
public void rejectSubscription(String jid) {
	Presence pre = new Presence(Presence.Type.unsubscribed);
	pre.setTo(jid);
	connection.sendPacket(pre); 
}
/**
 * Sends unsubscribe only; local rows are changed later by the presence or roster listeners.
 */
public void unsubscribeFrom(String jid){
	Presence pre = new Presence(Presence.Type.unsubscribe);
	pre.setTo(jid);
	connection.sendPacket(pre); 
}

public void addInvitationListener() {
	
	// Registered on the connection, so it covers invitations to any room.
	MultiUserChat.addInvitationListener(connection, new InvitationListener() {
		
		@Override
		public void invitationReceived(Connection conn, String room, String inviter, String reason, String password, Message message) {
			// Arguments line up so that packetID receives inviter and chatgroupmember receives
			// room. Because insertGroupMessage writes chatgroupmember into pid, the stored row has
			// jid and pid both equal to the room, and the inviter appears only in the message
			// text.
			insertGroupMessage(0, room, inviter + "\u95ad\ufffd\u7487\u8702\u7d98\u9354\u72b2\u53c6\u9471\u5a42\u3049\u7039\u308f\u7d30" + reason, 0, System.currentTimeMillis(), 
            		inviter, myJid, room);
		}
	});
	
}

	
	/**
     * 查看pubsub消息,监听pubsub
     */
    @SuppressLint("NewApi") private void addPubSubListener() {

        // Matches any packet that carries a pubsub event element, whatever its type.
        PacketFilter packetFilter = new PacketExtensionFilter("event",
                "http://jabber.org/protocol/pubsub#event");

        // Two duplicate checks guard storage. hasPidMessage(pid) decides whether the packet is
        // processed at all or only acknowledged; inside the sysmsg branch hasPidMessage(service,
        // pid, 1) decides whether the JSON is stored. Each payload item must be JSON text of the
        // form {type, data}, where data is a JSON array string.
        PacketListener packetListener = new PacketListener() {
            @Override
            public void processPacket(final Packet packet) {

            	String from = packet.getFrom();
                if(!ChatRosterDb.hasPidMessage(packet.getPacketID())){
                    Collection<PacketExtension> extens = packet.getExtensions();
                    for (PacketExtension packetExtension : extens) {
                     if (packetExtension instanceof EventElement) {
                      EventElement extension = (EventElement) packetExtension;
                      NodeExtension event = extension.getEvent();
                      String node = event.getNode();
                      if (event instanceof ItemsExtension) {
                        ItemsExtension itemsExtension = (ItemsExtension) event;
                        List<? extends PacketExtension> items = itemsExtension.getItems();
                        for (PacketExtension p : items) {
                         if (p instanceof PayloadItem) {
                          PayloadItem payloadItem = (PayloadItem) p;
                          // The payload's XML text is parsed as JSON below, so a payload that is
                          // not a JSON object ends in the catch.
                          String txt = payloadItem.getPayload().toXML().toString();

                          // Only the node "sysmsg" is handled; items from other nodes are skipped
                          // without an acknowledgement.
                          if("sysmsg".equals(node)) {             	  
                        	  // The acknowledgement is a message with type recv and the same
                        	  // packet id. It is sent only while connected and authenticated and
                        	  // before storage, so it goes out even if the JSON fails to parse.
                        	  if(connection.isConnected() && connection.isAuthenticated()){
  								Message newMessage = new Message();
  								newMessage.setPacketID(packet.getPacketID());
  								newMessage.setType(Message.Type.recv);
  								connection.sendPacket(newMessage);
  							}
                        	  

							// When the second check finds the packet stored, the return ends
							// handling of the whole packet, including any later items.
							if (!ChatRosterDb.hasPidMessage(service, packet.getPacketID(), 1) ) {
								// 先保存消息
								if (txt != null && txt.length() > 0) {
									JSONObject obj;
									try {
										obj = new JSONObject(txt);
										int type = obj.getInt("type");
										String data = obj.getString("data");
										JSONArray datas = null;
										// With an empty data string, datas stays null, and each
										// case loop below throws; the catch prints the trace and
										// nothing is stored.
										if (data != null && data.length() > 0) {
											datas = new JSONArray(data);
										}
										switch (type) {
										// Each element's reply text becomes both the row text and
										// the PubSysMessage body. The row goes under the
										// imSystemReply JID with eventtype 99 and infoState 0, so
										// it is always inserted.
										case 94:
											// 系统推送列表
											for (int i = 0; i < datas.length(); i++) {
												JSONObject data_ = datas
														.getJSONObject(i);
												PubSysMessage psm = new PubSysMessage(
														"", data_
																.getString("reply"));
												insertOrUpdateJsonMessage(0,
														MyUserInfo._currentUser.data.imSystemReply, data_
																.getString("reply"),
														0,
														System.currentTimeMillis(),
														packet.getPacketID(),
														myJid,
														Message.Body.Type.text,
														0,
														99,
														ConfigLoader
																.objectToJson(psm)
																.toString(),
														psm.id, 0);

												notifyChatMessage(from,txt);

											}
											break;
										// 95 and 99 share one path: the whole element is mapped
										// into PubSysMessage, and its title becomes the row text.
										case 95:
										case 99:
											// 系统推送列表
											for (int i = 0; i < datas.length(); i++) {
												JSONObject data_ = datas.getJSONObject(i);
												PubSysMessage psm = new PubSysMessage();
												ConfigLoader.jsonToObject(data_.toString(),	psm);

												insertOrUpdateJsonMessage(0, MyUserInfo._currentUser.data.imSystemReply, data_
														.getString("title"),
														0, System.currentTimeMillis(),
														packet.getPacketID(),
														myJid, Message.Body.Type.text,
														0, 99,
														ConfigLoader.objectToJson(psm).toString(),
														psm.id, 0);

												notifyChatMessage(from,txt);
											}
											break;
										// Stored under the JID "jidgamerecommend" with eventtype
										// 96; msgjson keeps the raw element text, not the
										// re-serialized object.
										case 96:
											// 游戏推荐
											for (int i = 0; i < datas.length(); i++) {
												JSONObject data_ = datas
														.getJSONObject(i);
												GameRecommendMessage grm = new GameRecommendMessage();
												ConfigLoader.jsonToObject(data_
														.toString(), grm);

												insertOrUpdateJsonMessage(
														0,
														"jidgamerecommend", grm.title,
														0,
														System.currentTimeMillis(),
														packet.getPacketID(),
														myJid,
														Message.Body.Type.text,
														0,
														96,
														data_.toString(), grm.id,
														0);
												notifyChatMessage(from,txt);
											}
											break;
										// infoState from the message decides the write: 0 inserts,
										// 1 updates the row with the same jsonid, 2 deletes it.
										// Only inserts trigger a notification.
										case 97:
											// 游戏资讯
											for (int i = 0; i < datas.length(); i++) {
												JSONObject data_ = datas
														.getJSONObject(i);
												GameNewsMessage gam = new GameNewsMessage();
												ConfigLoader.jsonToObject(data_
														.toString(), gam);

												insertOrUpdateJsonMessage(0,
														"jidactivemessage", gam.title,
														0,
														System.currentTimeMillis(),
														packet.getPacketID(),
														myJid,
														Message.Body.Type.text,
														0,
														97,
														data_.toString(), gam.id,
														gam.infoState);
												if(gam.infoState==0)
												notifyChatMessage(from,txt);
											}
											break;
										// Same infoState rules as 97, but msgjson stores the
										// re-serialized GameDynamicMessage rather than the raw
										// element.
										case 98:
											// 游戏动态
											for (int i = 0; i < datas.length(); i++) {
												JSONObject data_ = datas
														.getJSONObject(i);
												GameDynamicMessage gam = new GameDynamicMessage();
												ConfigLoader.jsonToObject(data_
														.toString(), gam);

												insertOrUpdateJsonMessage(0,
														"jidgamedynamic", data_
																.getString("title"),
														0,
														System.currentTimeMillis(),
														packet.getPacketID(),
														myJid,
														Message.Body.Type.text,
														0,
														98,
														ConfigLoader.objectToJson(
																gam).toString(), gam.id, gam.infoState);
												if(gam.infoState==0)
												notifyChatMessage(from,txt);
											}
											break;
										// The packet id is copied onto the object before it is
										// serialized, so both the stored JSON and handleCredential
										// see it. No chat notification is sent for this type.
										case 86:
											// 荣誉证书
											for (int i = 0; i < datas.length(); i++) {
												JSONObject data_ = datas
														.getJSONObject(i);
												HonoraryCreden psm = new HonoraryCreden();
												ConfigLoader.jsonToObject(data_
														.toString(), psm);
												psm.pid=packet.getPacketID();
												insertOrUpdateJsonMessage(0, "86", data_
														.getString("title"),
														0, System.currentTimeMillis(),
														packet.getPacketID(),
														myJid, Message.Body.Type.text,
														86, 86,
														ConfigLoader.objectToJson(psm).toString(),
														psm.id, 0);

												if (service.notifyCallback != null) {
													service.notifyCallback.handleCredential(psm);
												}
											}
											break;
										// 87 and 88 are not stored; each element is only handed to
										// notifyCallback when one is set.
										case 88:
										case 87:
											for (int i = 0; i < datas.length(); i++) {
												JSONObject data_ = datas.getJSONObject(i);
												PubSysMessage psm = new PubSysMessage();
												ConfigLoader.jsonToObject(data_.toString(), psm);
												if (service.notifyCallback != null) {
													service.notifyCallback.handleMessage(psm);
												}
											}
											break;
										default:
											break;
										}

									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							} else {
								// already stored: stop handling this packet
								return;
							}
                          }                             
                         }
                        }
                      }
                     }
                    }
                }else{//有重复PubSub消息,只回复
                    // A packet id already seen is only acknowledged again, so the server stops
                    // redelivering it without the app storing a second copy.
                    if(connection.isConnected() && connection.isAuthenticated()){
                    	Message newMessage = new Message();
                    	newMessage.setPacketID(packet.getPacketID());
                    	newMessage.setType(Message.Type.recv);
                        connection.sendPacket(newMessage);
                    }
                }
            }

            // Always notifies the service. The broadcast is skipped only when
            // MessageSecondActivity is on top and its messageType equals the sender: with sender
            // "s" and messageType "s" on top, nothing is broadcast.
            private void notifyChatMessage(String from, String txt) {
            	service.notifyNewMessage(from, txt, false);
				if((!ChatRosterDb.isActivityTopmost(MessageSecondActivity.class) || !from.equals(MessageSecondActivity.messageType))) {
					Intent mIntent = new Intent("actionremindmsg");
					service.sendBroadcast(mIntent);
				}
			}
        };
        connection.addPacketListener(packetListener, packetFilter);
    }


	/**
	 * Add a listener for all incoming chat message packets and put the data
	 * into the ContentProvider.
	 */
	private void addMessageListener()
	{
		// Removing the old listener first keeps repeated logins from stacking handlers that would
		// each store the same message.
		if (messageListener != null)
		{
			connection.removePacketListener(messageListener);
		}

		PacketTypeFilter filter = new PacketTypeFilter(Message.class);		
		
		// A message whose reciept extension reads "1" only marks its row. Other chat-like messages
		// with a body are acknowledged, then stored when authority bit 0x4 is set and the pid is
		// new. Carbons are unwrapped: sent copies are stored as outgoing and end handling,
		// received copies continue as incoming. The sender picks eventtype 99 for imSystem, 93 for
		// imHelper, 4 otherwise; game bodies need authority bit 64 and are stored as JSON.
		messageListener = new PacketListener()
		{

			@Override
			public void processPacket(Packet packet)
			{
				try
				{
					if (packet instanceof Message) {
						
						Message msg = (Message) packet;
						// Marks reciept 1 on the row with this pid for the current login id; such
						// messages are not stored or acknowledged.
						if(msg.getReciept()!= null && "1".equals(msg.getReciept().toString())){
						    final ContentValues values = new ContentValues();
					        values.put("reciept", 1);
					        contentResolver.update(ChatProvider.CONTENT_URI, values, "pid = ? AND myid = ? ", new String[]{msg.getPacketID(),MyUserInfo.GetImLoginId(service)});
						}else if (msg.getType() != null && !Message.Type.groupchat.equals(msg.getType())
								&& msg.getType() != Message.Type.error && msg.getBody() != null) {
								//发送回执
								if(connection.isConnected() && connection.isAuthenticated()){
									Message newMessage = new Message();
									newMessage.setPacketID(packet.getPacketID());
									newMessage.setType(Message.Type.recv);
									connection.sendPacket(newMessage);
								}						
								// Without bit 0x4 the message is acknowledged but not stored or
								// notified.
								if((MyUserInfo._currentUser.data.authority & 0x4) == 4){
									//防止重复收到同一条聊天消息
									if(!ChatRosterDb.hasPidMessage(packet.getPacketID())){
									String chatMessage=msg.getBody();
									String to=msg.getTo();
									// The media type is read from the outer stanza before any
									// carbon is unwrapped, and it is also used for the forwarded
									// copy.
									Message.Body.Type mediaType = msg.getMessageBody(null).getType();
									
									Carbon cc = CarbonManager.getCarbon(msg);
									if (cc != null && cc.getDirection() == Carbon.Direction.received) {
										msg = (Message) cc.getForwarded().getForwardedPacket();
										chatMessage = msg.getBody();
									}
									else if (cc != null && cc.getDirection() == Carbon.Direction.sent) {
										msg = (Message) cc.getForwarded().getForwardedPacket();
										chatMessage = msg.getBody();
										if(chatMessage != null) {
											final String fromJID =  toBareJid(msg.getTo());
											if(fromJID.equals(JSONConfig._instance.imSystem)) {
												insertChatMessage(1, fromJID, chatMessage, 1, System.currentTimeMillis(), msg.getPacketID(), to, 
														mediaType, 0, 99,1);
											}
											else if(fromJID.equals(JSONConfig._instance.imHelper)) {
												insertChatMessage(1, fromJID, chatMessage, 1, System.currentTimeMillis(), msg.getPacketID(), to, 
														mediaType, 0, 93,1);
											}
											else{
												if (Message.Body.Type.game.toString().equals(mediaType.toString())) {
													if((MyUserInfo._currentUser.data.authority & 64) != 64 ){
														return;
													}										
												    PkMessage pm = new PkMessage(msg.getMessageBody(null).getName(),chatMessage,msg.getMessageBody(null).getIcon());
												    insertJsonMessage(1, fromJID, chatMessage, 1, System.currentTimeMillis(), 
															msg.getPacketID(), to, mediaType, 0, 4, 
															ConfigLoader.objectToJson(pm).toString(),1);
												}
												else{
													insertChatMessage(1, fromJID, chatMessage, 1, System.currentTimeMillis(), msg.getPacketID(), to, 
															mediaType, 0, 4,1);
												}
												
											}
										}
										return;
									}
									if (chatMessage != null) {
										
										// The outer check excludes error messages, so only a
										// message unwrapped from a received carbon can reach this
										// prefix.
										if (msg.getType() == Message.Type.error)
										{
											chatMessage = "<Error> " + chatMessage;
										}

										// The modern delay element is tried first, then the legacy
										// one, so delayed or offline messages keep their original
										// send time instead of arrival time.
										DelayInformation timestamp = (DelayInformation)msg.getExtension("delay", "urn:xmpp:delay");
										if(timestamp==null)
											timestamp = (DelayInformation)msg.getExtension("x","jabber:x:delay");
										long ts;
										if (timestamp != null) {
											ts = timestamp.getStamp().getTime();
										} else {
											ts = System.currentTimeMillis();
										}
											
										
										// Bare and lower-cased, so "A@B/res" and "a@b" share one
										// conversation.
										final String fromJID = toBareJid(msg.getFrom());

                                        if(fromJID.equals(JSONConfig._instance.imSystem)) {
                                            insertChatMessage(0, fromJID, chatMessage, 0, ts, packet.getPacketID(), to,
                                                    mediaType, 0, 99,1);
                                        }
                                        else if(fromJID.equals(JSONConfig._instance.imHelper)) {
                                            insertChatMessage(0, fromJID, chatMessage, 0, ts, packet.getPacketID(), to,
                                                    mediaType, 0, 93,1);
                                        }
                                        else{
                                            // Without authority bit 64 a game message is dropped
                                            // after the acknowledgement: no row and no
                                            // notification.
                                            if(Message.Body.Type.game.toString().equals(mediaType.toString())){
                                            	if((MyUserInfo._currentUser.data.authority & 64) != 64 ){
    												return;
    											}
                                                PkMessage pm = new PkMessage(msg.getMessageBody(null).getName(),chatMessage,msg.getMessageBody(null).getIcon());
                                                insertJsonMessage(0, fromJID, chatMessage, 0, ts,
                                                        msg.getPacketID(), to, mediaType, 0, 4,
                                                        ConfigLoader.objectToJson(pm).toString(),1);
                                            }
                                            else{
                                                insertChatMessage(0, fromJID, chatMessage, 0, ts,
                                                        msg.getPacketID(), to, mediaType, 0, 4,1);
                                            }

                                        }
										service.notifyNewMessage(fromJID, chatMessage, true);
										// The unread badge is left alone only when the user is
										// looking at this conversation: ChatActivity on top
										// showing this JID, or ChatDdHelpActivity on top while the
										// sender is imHelper.
										if(
												(!ChatRosterDb.isActivityTopmost(ChatActivity.class) || !fromJID.equals(ChatActivity.jid))
												&&
												(!ChatRosterDb.isActivityTopmost(ChatDdHelpActivity.class) || !fromJID.equals(JSONConfig._instance.imHelper))
												) {
											int unReadMsgCount = ChatRosterDb.countUnread(service);
											if(unReadMsgCount>0)
												service.updateUnreadMsgCount(unReadMsgCount);
										}
										
									}
								}}
						}
				}
					
				} catch (Exception e)
				{
					// Any exception from one packet is printed and swallowed, so it does not
					// escape into Smack's listener thread.
					e.printStackTrace();
				}
			}
		};

		connection.addPacketListener(messageListener, filter);
	}

	
	/**
	 * reciept is written as 1 for every row this method inserts, and ToID does not reach the row.
	 * isshowtime is 1 when the conversation has no earlier shown time or ts is more than 300000 ms
	 * after it: last 1000000 and ts 1300001 give 1, while ts 1300000 gives 0.
	 */
	private void insertChatMessage(int direction, final String JID, String message, int delivery_status, long ts, String packetID, String ToID,
            Message.Body.Type type, int isSubscription, int eventtype,int reciept ) 
    {
		ContentValues values = new ContentValues();
		values.put("from_me", direction);
		String bareJid = RichTextHelper.getBareJid(JID); 
		values.put("jid", bareJid);
		values.put("message", message);
		values.put("read", delivery_status);
		values.put("date", ts);
		values.put("reciept", 1);
		// An empty or null packet id is replaced by the generated id of a fresh Message, so pid is
		// never empty for rows written here.
		if(packetID != null && !"".equals(packetID))
		values.put("pid", packetID);
		else{
			values.put("pid", new Message().getPacketID());
		}
		values.put("myid", myJid);
		if(type != null)
		values.put("media", type.toString());
		else
		values.put("media", Message.Body.Type.text.toString());
		values.put("subscription", isSubscription);
		values.put("messageremind", 14);
		values.put("eventtype", eventtype);
		values.put("jsonid", "0");

		// The lookup uses the JID as passed, while the row stores its bare form.
		long lastOneTime = ChatRosterDb.getLastShowTime(service, JID, myJid);
		if(lastOneTime == 0){
			values.put("isshowtime",1);
		}
		else if (ts-lastOneTime>5*60*1000) {
			values.put("isshowtime",1);
		} 
		else{
			values.put("isshowtime",0);
		}

		contentResolver.insert(ChatProvider.CONTENT_URI, values);

    }

	
	/**
	 * Same columns and isshowtime rule as insertChatMessage, but reciept is not set, and the
	 * stored read comes from delivery_status. The presence, friend and send paths use it.
	 */
	private void insertMessageRecord(int direction, final String JID, String message, int delivery_status, long ts, String packetID, String ToID,
            Message.Body.Type type, int isSubscription, int eventtype) 
    {
		ContentValues values = new ContentValues();
		values.put("from_me", direction);
		String bareJid = RichTextHelper.getBareJid(JID); 
		values.put("jid", bareJid);
		values.put("message", message);
		values.put("read", delivery_status);
		values.put("date", ts);
		if(packetID != null && !"".equals(packetID))
		values.put("pid", packetID);
		else{
			values.put("pid", new Message().getPacketID());
		}
		values.put("myid", myJid);
		if(type != null)
		values.put("media", type.toString());
		else
		values.put("media", Message.Body.Type.text.toString());
		values.put("subscription", isSubscription);
		values.put("messageremind", 14);
		values.put("eventtype", eventtype);
		values.put("jsonid", "0");

		long lastOneTime = ChatRosterDb.getLastShowTime(service, JID, myJid);
		if(lastOneTime == 0){
			values.put("isshowtime",1);
		}
		else if (ts-lastOneTime>5*60*1000) {
			values.put("isshowtime",1);
		} 
		else{
			values.put("isshowtime",0);
		}

		contentResolver.insert(ChatProvider.CONTENT_URI, values);

    }
	/**
	 * Adds msgjson to the insertChatMessage columns and stores the reciept argument as given.
	 */
	private void insertJsonMessage(int direction, final String JID, String message, int delivery_status, long ts, String packetID, String ToID,
			Message.Body.Type type, int isSubscription, int eventtype, String msgJson, int reciept) 
	{
		ContentValues values = new ContentValues();
		values.put("from_me", direction);
		String bareJid = RichTextHelper.getBareJid(JID); 
		values.put("jid", bareJid);
		
		values.put("message", message);
		values.put("msgjson", msgJson);
		values.put("read", delivery_status);
		values.put("date", ts);
		values.put("reciept", reciept);
		if(packetID != null && !"".equals(packetID))
		values.put("pid", packetID);
		else{
			values.put("pid", new Message().getPacketID());
		}
		values.put("myid", myJid);
		if(type != null)
		values.put("media", type.toString());
		else
		values.put("media", Message.Body.Type.text.toString());
		values.put("subscription", isSubscription);
		values.put("messageremind", 14);
		values.put("eventtype", eventtype);
		values.put("jsonid", "0");

		long lastOneTime = ChatRosterDb.getLastShowTime(service, JID, myJid);
		if(lastOneTime == 0){
			values.put("isshowtime",1);
		}
		else if (ts-lastOneTime>5*60*1000) {
			values.put("isshowtime",1);
		} 
		else{
			values.put("isshowtime",0);
		}

		contentResolver.insert(ChatProvider.CONTENT_URI, values);

	}
	/**
	 * Changes only the text of the row matching pid, JID and the stored login id; the other
	 * columns keep their values.
	 */
	private void updateMessageText(String toJID,String message,String pID){
	    ContentValues values = new ContentValues();
        values.put("message", message);
        contentResolver.update(ChatProvider.CONTENT_URI, values, "pid = ? AND jid =  ? AND myid = ? ", new String[]{pID, toJID,MyUserInfo.GetImLoginId(service)});
	}
	/**
	 * Deletes any subscription-3 rows for the JID before inserting, and returns whether such rows
	 * existed. A repeated request therefore replaces the old row, and the caller can tell whether
	 * it is new.
	 */
	private boolean insertRequestMessage(int direction, final String JID, String message, int delivery_status, long ts, String packetID, String ToID,
			Message.Body.Type type, int isSubscription, int eventtype,boolean b) {

		boolean hasRequest = removeIncomingRequest(JID,message);

		ContentValues values = new ContentValues();
		values.put("from_me", direction);
		String bareJid = RichTextHelper.getBareJid(JID); 
		values.put("jid", bareJid);
		values.put("message", message);
		values.put("read", delivery_status);
		values.put("date", ts);
		if(packetID != null && !"".equals(packetID))
			values.put("pid", packetID);
		else{
			values.put("pid", new Message().getPacketID());
		}
		values.put("myid", myJid);
		if(type != null)
			values.put("media", type.toString());
		else
			values.put("media", Message.Body.Type.text.toString());
		values.put("subscription", isSubscription);
		values.put("messageremind", 14);
		values.put("eventtype", eventtype);
		values.put("jsonid", "0");

		long lastOneTime = ChatRosterDb.getLastShowTime(service, JID, myJid);
		if(lastOneTime == 0){
			values.put("isshowtime",1);
		}
		else if (ts-lastOneTime>5*60*1000) {
			values.put("isshowtime",1);
		} 
		else{
			values.put("isshowtime",0);
		}

		contentResolver.insert(ChatProvider.CONTENT_URI, values);

		return hasRequest;
	}
	/**
	 * Also clears subscription-3 rows for the JID first. infoState 0 inserts; 1 updates the row
	 * with the same JID, login id and jsonid; 2 deletes it. States 1 and 2 do nothing when no such
	 * row exists: id 42 with infoState 1 and no row with jsonid "42" writes nothing.
	 */
	private boolean insertOrUpdateJsonMessage(int direction, final String JID, String message, int delivery_status, long ts, String packetID, String ToID,
			Message.Body.Type type, int isSubscription, int eventtype, String msgjson, long id,int infoState) {

		boolean hasRequest = removeIncomingRequest(JID,message);

		ContentValues values = new ContentValues();
		values.put("from_me", direction);
		String bareJid = RichTextHelper.getBareJid(JID); 
		values.put("jid", bareJid);
		values.put("message", message);
		values.put("read", delivery_status);
		values.put("date", ts);
		if(packetID != null && !"".equals(packetID))
			values.put("pid", packetID);
		else{
			values.put("pid", new Message().getPacketID());
		}
		values.put("myid", myJid);
		if(type != null)
			values.put("media", type.toString());
		else
			values.put("media", Message.Body.Type.text.toString());
		values.put("subscription", isSubscription);
		values.put("messageremind", 14);
		values.put("eventtype", eventtype);
		values.put("msgjson", msgjson);
		values.put("jsonid", id+"");

		// Uses the application context rather than service, so this works after isConnected() has
		// cleared service.
		long lastOneTime = ChatRosterDb.getLastShowTime(MyApplication.instance, JID, myJid);
		if(lastOneTime == 0){
			values.put("isshowtime",1);
		}
		else if (ts-lastOneTime>5*60*1000) {
			values.put("isshowtime",1);
		} 
		else{
			values.put("isshowtime",0);
		}
		if(infoState==0)
			contentResolver.insert(ChatProvider.CONTENT_URI, values);
		else
		{
			if(infoState==1)
			{
				if(hasJsonMessage(JID,id))
				{
					String selection = "jid = ? AND myid= ? and jsonid = ? " ;
					contentResolver.update(ChatProvider.CONTENT_URI, values, selection,
							new String[]{JID, MyUserInfo._currentUser.data.imLoginId,id+""});
					
				}
			}else if(infoState==2)
			{
				if(hasJsonMessage(JID,id))
				{
					String selection = "jid = ? AND myid= ? and jsonid = ? " ;
					contentResolver.delete(ChatProvider.CONTENT_URI, selection,
							new String[]{JID, MyUserInfo._currentUser.data.imLoginId,id+""});
				}
			}
		}
		
		return hasRequest;
	}
    /**
     * True when at least one row matches JID, the stored login id and jsonid; only the count is
     * read before the cursor is closed.
     */
    private boolean hasJsonMessage(String JID, long id)
    {
    	String selection = "jid = ? AND myid= ? and jsonid = ? " ;
        
    	Cursor cursor = MyApplication.instance.getContentResolver().query(ChatProvider.CONTENT_URI,new String[]{"msgjson"}, selection, new String[]{JID, MyUserInfo._currentUser.data.imLoginId,id+""}, null);
    	int count = cursor.getCount();
    	cursor.close();
    	if(count>0)
    		return true;
    	return false;
    }
	
	/**
	 * Writes the JID unchanged (not bare) and no media or eventtype columns; messageremind is 0
	 * instead of 14.
	 */
	private void insertGroupMessage(int direction, final String JID, String message, int delivery_status, long ts, String packetID, String ToID, String chatgroupmember) {
		ContentValues values = new ContentValues();
		values.put("from_me", direction);
		values.put("jid", JID);
		values.put("message", message);
		values.put("read", delivery_status);
		values.put("date", ts);
		values.put("pid", chatgroupmember);// the pid column stores chatgroupmember here
		values.put("myid", myJid);
		values.put("subscription", 0);
		values.put("messageremind", 0);
		values.put("jsonid", "0");
		contentResolver.insert(ChatProvider.CONTENT_URI, values);

	}


	/**
	 * Add the listener called when message delivery fails
	 */
	private void addSendFailureListener()
	{
		// The previous listener is removed first so repeated logins register only one.
		if (sendFailureListener != null)
		{
			connection.removePacketSendingListener(sendFailureListener);
		}

		// add new listener
		PacketTypeFilter filter = new PacketTypeFilter(Message.class);
		
		// Registered with addPacketSendingListener, so Smack calls it for each outgoing Message as
		// it is written, and it sets read to 1 on the matching outgoing row.
		sendFailureListener = new PacketListener()
		{

			@Override
			public void processPacket(Packet packet)
			{
				try
				{
					if (packet instanceof Message) {
						Message msg = (Message) packet;
						String chatMessage = msg.getBody();
						Log.d("SmackableImp", "message " + chatMessage + " could not be sent (ID:" + (msg.getPacketID() == null ? "null" : msg.getPacketID()) + ")");
						
						updateMessageStatus(msg.getPacketID(), 1);
						
					}
				} catch(Exception e){
					// Shown when the update throws; the escaped text is the message shown.
					MyToast.createToast(service, "\u5a11\u581f\u4f05\u9359\u6226\ufffd\u4f78\u3051\u7490\ufffd", 0).show();
				}
			}
		};
		connection.addPacketSendingListener(sendFailureListener, filter);
	}
	
	/**
	 * Counts rows for this JID with subscription 5 under myJid.
	 */
	private boolean hasPendingSubscription(String jid) {

        	Uri rowuri = Uri.parse("content://com.belvitro.assistant.provider.Chats/chats");

        	String selection = "jid = ? AND subscription = 5 AND myid = ? " ;
        	Cursor cursor = contentResolver.query(rowuri, null, selection, 
        		new String[]{jid, myJid}, null);
        	int count = cursor.getCount();
        	cursor.close();
        	if (count > 0) {
        		return true;
        	} else {
        		return false;
        	}
	}

	/**
	 * True when at least one subscription-3 row exists for this JID and myJid; the JID is compared
	 * exactly as passed.
	 */
	private boolean hasIncomingRequest(String jid) {

    	Uri rowuri = Uri.parse("content://com.belvitro.assistant.provider.Chats/chats");

    	String selection = "jid = ? AND subscription = 3 AND myid = ? " ;
    	Cursor cursor = contentResolver.query(rowuri, null, selection, 
    		new String[]{jid, myJid}, null);
    	int count = cursor.getCount();
    	cursor.close();
    	if (count > 0) {
    		return true;
    	} else {
    		return false;
    	}
}

	/**
	 * Queries first and deletes only when rows exist, so the return value says whether there was
	 * something to remove.
	 */
	private boolean removeIncomingRequest(String jid ,String msg) {

    	Uri rowuri = Uri.parse("content://com.belvitro.assistant.provider.Chats/chats");

    	String selection = "jid = ? AND subscription =  3 AND myid = ? " ;
    	Cursor cursor = contentResolver.query(rowuri, null, selection, 
    		new String[]{jid, myJid}, null);
    	int count = cursor.getCount();
    	cursor.close();
    	if (count > 0) {
    		contentResolver.delete(rowuri, selection, new String[]{jid, myJid});
    		return true;
    	} else {
    		return false;
    	}
	}

	
	/**
	 * Sets the delivery status of an outgoing message.
	 */
	public void updateMessageStatus(String packetID, int new_status)
	{

		// Moves an outgoing row through read values: 0 when stored while logged out, 1 from the
		// sending listener, 2 from a delivery receipt. Rows with from_me 0 are never touched.
		final ContentValues cv = new ContentValues();
		cv.put("read", new_status);

		Uri rowuri = Uri.parse("content://com.belvitro.assistant.provider.Chats/chats");

    	contentResolver.update(rowuri, cv, "pid = ? AND from_me = 1", 
			new String[]{ packetID });
	}

	private void startPingAlarm()
	{
		// Cleared so that a pong from a ping sent in an earlier session cannot cancel the new
		// timeout.
		pendingPingId = null;

		// Replaces any earlier pong listener, so only one answers pings after repeated logins.
		if (pongListener != null)
		{
			connection.removePacketListener(pongListener);
			pongListener = null;
		}

		pongListener = new PacketListener() {
			@Override
			public void processPacket(Packet packet) {
				if (packet != null) {

					// A reply carrying the id of the last ping cancels the pong-timeout alarm; any
					// Ping the server sends is answered with a Pong.
					if (packet.getPacketID().equals(pendingPingId)) {
						pendingPingId = null;
						AlarmManager pongTimeoutAlarmMgr = (AlarmManager)service.getSystemService(Context.ALARM_SERVICE);
						pongTimeoutAlarmMgr.cancel(pongTimeoutPendingIntent);
					} else if (packet instanceof Ping) {
						// send a 'pong' back to the server
						Pong pong = new Pong((Ping) packet);
						connection.sendPacket(pong);

					}
				}
			}
		};

		connection.addPacketListener(pongListener, new PacketTypeFilter(IQ.class));

		// Both use request code 0, but their intents have different actions, so they are separate
		// PendingIntents; FLAG_UPDATE_CURRENT reuses an existing one.
		pingPendingIntent = PendingIntent.getBroadcast(service.getApplicationContext(), 0, pingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		pongTimeoutPendingIntent = PendingIntent.getBroadcast(service.getApplicationContext(), 0, pongTimeoutIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		service.registerReceiver(pingReceiver, new IntentFilter(pingAlarmAction));
		service.registerReceiver(pongTimeoutReceiver, new IntentFilter(pongTimeoutAlarmAction));

		// start ping alarm
		AlarmManager alarmMgr = (AlarmManager)service.getSystemService(Context.ALARM_SERVICE);
		// Inexact repeating wake-up alarm: first fire about 60000 ms from now, then about every
		// 60000 ms. Each fire reaches PingReceiver.
		alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000L, 60000L, pingPendingIntent);
	}

	/**
	 * Resend any message that we were not able to send the last time we 
	 * where running.
	 * 
	 */
	public void resendUnsentMessages()
	{

		// Reads every outgoing row with read 0, whatever its myid, and sends each with a receipt
		// request.
		Cursor cursor = contentResolver.query(ChatProvider.CONTENT_URI, chatColumns, unsentSelection, 
				null,
				null);

		final int _ID_COL = cursor.getColumnIndexOrThrow("_id");
		final int JID_COL = cursor.getColumnIndexOrThrow("jid");
		final int MSG_COL = cursor.getColumnIndexOrThrow("message");
		final int TS_COL  = cursor.getColumnIndexOrThrow("date");
		final int PACKETID_COL  = cursor.getColumnIndexOrThrow("pid");

		final ContentValues mark_sent = new ContentValues();
		mark_sent.put("read", 1);

		while (cursor.moveToNext())
		{
			final int _id = cursor.getInt(_ID_COL);
			final String toJID = cursor.getString(JID_COL);
			final String message = cursor.getString(MSG_COL);
			String packetID = cursor.getString(PACKETID_COL);
			final long ts = cursor.getLong(TS_COL);
			
			// Resent messages always use text media, whatever media the row holds.
			Message.Body.Type type = Message.Body.Type.text;

			Message newMessage = new Message(toJID, Message.Type.chat);
			newMessage.setBody(message,type);
			newMessage.addExtension(new DeliveryReceiptRequest());
			
			// make sure packet id is preserved across retries
			if (packetID != null && packetID.length() > 0) {
				newMessage.setPacketID(packetID);
				// mark_sent is shared across rows; removing pid stops a pid generated for an
				// earlier row from being written onto this one.
				mark_sent.remove("pid");
			} else {
				packetID = newMessage.getPacketID();
				mark_sent.put("pid", packetID);
			}

			Uri rowuri = Uri.parse("content://com.belvitro.assistant.provider.Chats/chats" + "/" + _id);

			// The row is marked read 1 before sending. The packet goes through
			// connection.sendPacket directly, so the authority check in this class's sendPacket
			// does not apply.
			contentResolver.update(rowuri, mark_sent, null, null);
			
			// after updating the database send it.			
			connection.sendPacket(newMessage);    		

		}	

		cursor.close();

	}
	
	/**
	 * Inserts an outgoing row with read 0 and no pid; resendUnsentMessages later sends it and
	 * gives it a pid. A null myJid is stored as the text "null".
	 */
	public static void insertOutgoingMessage(ContentResolver cr, final String toJID, String message, String myJid) {
		ContentValues values = new ContentValues();
		values.put("from_me", 1);
        values.put("jid", toJID);
        values.put("message", message);
        values.put("read", 0);
        values.put("date", System.currentTimeMillis());
        values.put("myid", ""+myJid);
        values.put("subscription", 0);
        values.put("messageremind", 14);
		values.put("eventtype", 4);
        cr.insert(ChatProvider.CONTENT_URI, values);
	}
	
	/**
	 * Same as insertOutgoingMessage, but eventtype comes from the caller instead of 4.
	 */
	public static void insertOutgoingMessageWithType(ContentResolver cr,final String toJID,String message, String myJid,int evenType)
	{
		ContentValues values = new ContentValues();
		values.put("from_me", 1);
		values.put("jid", toJID);
		values.put("message", message);
		values.put("read", 0);
		values.put("date", System.currentTimeMillis());
		values.put("myid", ""+myJid);
		values.put("subscription", 0);
		values.put("messageremind", 14);
		values.put("eventtype", evenType);
		cr.insert(ChatProvider.CONTENT_URI, values);
	} 

	/**
	 * Register a roster listener
	 *
	 */
	private void registerRosterListener()
	{
		// Keeps the roster table in step with roster pushes. Deletions set rostertype to none.
		// Added or updated entries of type both close pending subscription-3 request rows. Every
		// change refreshes profiles and asks the service to check its connection.
		rosterListener = new RosterListener()
		{

			@Override
			public void entriesDeleted(Collection<String> entries)
			{
				Log.e("registerRosterListener", "entriesDeleted");
				
				for (String entry : entries)
				{
					// Only when a user-info screen is registered; it is told the deleted friend's
					// user id after the profile lookup returns.
					if (userInfoActivity != null) {
						fetchUserInfo(entry, new onGetUserInfoListener() {
							
							@Override
							public void OnUrlPostErr() {
							}
							
							@Override
							public void OnUrlPost(VCard vCard) {
								userInfoActivity.onFriendDeleted(vCard.getUserId());
							}
						});
	    			}
					
					removeRosterEntry(entry);
				}
				
				service.checkConnection();
			}

			@Override
			public void entriesUpdated(Collection<String> entries)
			{
				Log.e("registerRosterListener", "entriesUpdated");
				for (String entry : entries)
				{
					RosterEntry rosterEntry = roster.getEntry(entry);
					
					// Each entry is looked up again from the roster, so the entry is expected to
					// still exist when the callback runs.
					if(RosterPacket.ItemType.both.toString().equals(rosterEntry.getType().toString()))
					{
						// With the requests screen open, that screen updates the entry itself;
						// otherwise the rows are marked handled here and the badge is refreshed.
						if(friendRequestsActivity != null) {
							Log.e("registerRosterListener--entriesUpdated", "requestsActivity != null");
							friendRequestsActivity.updateEntry(entry);
						}
						else{
							Log.e("registerRosterListener--entriesUpdated", "else");
							markRequestHandled(entry);
							service.updateRequestRemind(ChatRosterDb.countMessagesBySubscription(service, 3));
						}

						deleteSubscriptionRequests(entry);
					}
					
					saveRosterEntry(rosterEntry);
				}
				// One profile request covers all updated entries, and it runs after the rows are
				// saved.
				fetchFriendInfos(entries);
				service.checkConnection();
			}

			@Override
			public void entriesAdded(Collection<String> entries)
			{
				Log.e("registerRosterListener", "entriesAdded");
				// The array is sized to the batch, and each entry fills one slot.
				ContentValues[] cvs = new ContentValues[entries.size()];
				int i = 0;
				for (String entry : entries)
				{
					RosterEntry rosterEntry = roster.getEntry(entry);
					if(RosterPacket.ItemType.both.toString().equals(rosterEntry.getType().toString()))
					{
						if(friendRequestsActivity != null) {
							Log.e("registerRosterListener--entriesAdded", "requestsActivity != null");
							friendRequestsActivity.updateEntry(entry);
						}
						else{
							Log.e("registerRosterListener--entriesAdded", "else");
							markRequestHandled(entry);
						}

					}
					
					cvs[i++] = toRosterValues(rosterEntry);
				}

				// bulkInsert adds rows without checking for existing ones, unlike
				// saveRosterEntry's update-then-insert.
				contentResolver.bulkInsert(RosterProvider.CONTENT_URI, cvs);
				
				fetchFriendInfos(entries);
				
				// Request rows are deleted only after the roster rows and the profile request
				// exist.
				for (String entry : entries)
				{
					RosterEntry rosterEntry = roster.getEntry(entry);
					if(RosterPacket.ItemType.both.toString().equals(rosterEntry.getType().toString()))
					{
						deleteSubscriptionRequests(entry);
					}
					
				}
				
				service.checkConnection();
			}

			// Presence changes are handled by the presence packet listener, not here, so this
			// stays empty.
			@Override
			public void presenceChanged(Presence presence)
			{
			}
		};

		roster.addRosterListener(rosterListener);
	}
	
	/**
	 * Turns this JID's subscription-3 rows into subscription 4 and clears messageremind, so they
	 * stop counting as pending requests.
	 */
	public void markRequestHandled(String JID) {
		ContentValues values = new ContentValues();
		values.put("subscription", 4);
		values.put("messageremind", 0);
    	
    	contentResolver.update(ChatProvider.CONTENT_URI, values, "jid = ? and subscription = 3 and myid = ?", 
				new String[]{JID, myJid});
	}
	
	@SuppressLint("DefaultLocale") private String toBareJid(String from)
	{
		// Drops the resource and lower-cases: "Bob@Host/phone" gives "bob@host". A null argument
		// throws NullPointerException.
		return from.split("/")[0].toLowerCase();
	}

	/**
	 * Updates the roster row of the entry, inserting it if no row exists.
	 */
	private void saveRosterEntry(RosterEntry entry)
	{
		// Updates rows with this JID for every account; only when none matched is a new row
		// inserted.
		ContentValues values = toRosterValues(entry);

	    int count =contentResolver.update(RosterProvider.CONTENT_URI, values, "jid = ?", new String[]{ entry.getUser() });
	    if(count==0)
	    	insertRosterEntry(entry);

	}

	/**
	 * Saves a roster entry in the ContentProvider.
	 */
	private void insertRosterEntry(RosterEntry entry)
	{
		// Plain insert with no existence check; saveRosterEntry calls it only after its update
		// matched no row.
		ContentValues values = toRosterValues(entry);
		
		contentResolver.insert(RosterProvider.CONTENT_URI, values);
	}

	private void removeRosterEntry(String jabberID)
	{
		// Marks the current account's row as none instead of deleting it. Only when no such row
		// exists are rows for this JID deleted, for any account.
		ContentValues values = new ContentValues();
		values.put("rostertype", RosterPacket.ItemType.none.toString());
		int count = contentResolver.update(RosterProvider.CONTENT_URI, values, "jid = ? and  myid = ? " , new String[]{ jabberID, MyUserInfo.GetImLoginId(service) });
		if(count == 0)
		contentResolver.delete(RosterProvider.CONTENT_URI, "jid = ?", new String[]{ jabberID });
	}

	private ContentValues toRosterValues(RosterEntry entry)
	{
		ContentValues values = null;

		// A null entry gives null, which the callers pass on to the provider unchanged.
		if (entry == null)
			return values;

		values = new ContentValues();
		
		values.put("jid", entry.getUser());
		values.put("rostertype", entry.getType().toString());
		values.put("myid", myJid);
		return values;
	}

	private String getFirstGroupName(Collection<RosterGroup> groups)
	{
		// Returns the first group's name, or "" when the entry has no groups.
		String mappedGroupNames = "";

		for (RosterGroup group : groups)
		{
			mappedGroupNames = group.getName();
			break;
		}

		return mappedGroupNames;

	}

	private void configureServiceFeatures() {
		ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);
		// Adds disco#info to the advertised features, limits Smack pings to one per 10000 ms, and
		// enables automatic receipts. Each receipt received sets the matching outgoing row's read
		// to 2.
		sdm.addFeature("http://jabber.org/protocol/disco#info");
		PingManager pingManager = PingManager.getInstanceFor(connection);
		pingManager.setPingMinimumInterval(10000);
		
		DeliveryReceiptManager dm = DeliveryReceiptManager
				.getInstanceFor(connection);
		dm.enableAutoReceipts();
		dm.addReceiptReceivedListener(new ReceiptReceivedListener() {
			@Override
			public void onReceiptReceived(final String fromJid,
					final String toJid, final String receiptId) {
				updateMessageStatus(receiptId, 2);
			}
		});
	}

	// MANAGING CONNECTION STATES

	@Override
	public boolean isLoggedIn()
	{
		// True only when the connection exists and is both connected and authenticated; a null
		// connection gives false.
		boolean isConnected = false;
		boolean isLoggedIn =false;
		if(connection !=null)
		{
			isConnected= connection.isConnected();
			isLoggedIn= connection.isAuthenticated();
		}
		
		return isConnected && isLoggedIn;
	}
	
	
	// ROSTER RELATED STUFF
	@Override
	public void addContact(String user, String alias, String group) throws ChatException
	{
		// Creates the roster entry with exactly one group; server errors become a ChatException
		// with the message only.
		createRosterEntry(user, alias, group);
	}

	@Override
	public void updateContactName(String user, String alias, String group) throws ChatException
	{
		// Sends a subscribe presence with the alias as status and records it; see
		// sendSubscribeRequest.
		sendSubscribeRequest(user, alias, group);
	}

	@Override
	public void createRoom(String user, String alias, String group) throws ChatException
	{
		// Same path as updateContactName: a subscribe presence plus a record.
		sendSubscribeRequest(user, alias, group);
	}

	private void createRosterEntry(String user, String alias, String group) throws ChatException
	{
		try
		{
			// Roster.createEntry adds the item and sends a subscribe request in one call.
			roster.createEntry(user, alias, new String[]{group});
		}
		catch (XMPPException e)
		{
			throw new ChatException(e.getLocalizedMessage());
		}
	}

	private void sendSubscribeRequest(String user, String alias, String group) throws ChatException
	{
		// The status carries the escaped default text, replaced by the alias when one is given.
		final Presence localPresence = new Presence(Presence.Type.subscribe);
		localPresence.setFrom(this.myJid);
		localPresence.setTo(user);
		localPresence.setStatus("\u9354\u72b1\u91dc\u6fc2\u85c9\u5f38\u935b\ufffd");
		if(alias !=null && !"".equals(alias))
			localPresence.setStatus(alias);
		// The presence is sent only when authority bit 0x400 (1024) is set, but the subscription-2
		// record below is written either way with the presence's packet id.
		if((MyUserInfo._currentUser.data.authority & 0x400) == 1024){
			connection.sendPacket(localPresence);
		}
		 
		insertMessageRecord(2, user, "\u6d63\u72b2\u51e1\u9359\u6226\ufffd\u4f77\u7c21\u6fc2\u85c9\u5f38\u7487\u950b\u7730\u951b\u5c80\u74d1\u5bf0\u546d\ue1ee\u93c2\u7470\u6093\u93b0\ufffd", 1, System.currentTimeMillis(), localPresence.getPacketID(), user, Message.Body.Type.text, 2, 4);

		int count = ChatRosterDb.countMessagesBySubscription(service, 3);
		if(count>0)
			service.updateRequestRemind(count);
	}

	/**
	 * Sends a bare subscribe presence with no status and no database write.
	 */
	private void sendSubscribePresence(String user) throws ChatException {
		final Presence localPresence = new Presence(Presence.Type.subscribe);
		localPresence.setFrom(this.myJid);
		localPresence.setTo(user);
		connection.sendPacket(localPresence);
	}
	
	@Override
	public void leaveRoom(String user) throws ChatException
	{
		// Removes the roster entry, then records the change with pid "0" and subscription 6. If
		// the removal throws, no record is written.
		removeContact2(user);
		insertMessageRecord(2, user, "\u704f\u55d7\ue1ee\u93c2\u572d\u0429\u9351\u8f70\u7c21\u6fc2\u85c9\u5f38\u9352\u6944\u3003", 1, System.currentTimeMillis(), "0", myJid, Message.Body.Type.text, 6, 4);
		service.checkConnection();
	}
	public void deleteChatHistory (String JID)
	{
		// Deletes every row with this JID, for all accounts.
		contentResolver.delete(ChatProvider.CONTENT_URI, "jid = ?", new String[]{JID});
	}

	private void removeContact2(String user) throws ChatException
	{
		try
		{
			// An unknown user is a no-op; only server errors become ChatException.
			RosterEntry rosterEntry = roster.getEntry(user);

			if (rosterEntry != null)
			{
				roster.removeEntry(rosterEntry);
			}
		} catch (XMPPException e)
		{
			throw new ChatException(e.getLocalizedMessage());
		}
	}

	@Override
	public void joinRoom(String user, String newName) throws ChatException
	{
		RosterEntry rosterEntry = roster.getEntry(user);
		// Renames the roster entry; an empty name or an unknown user throws ChatException instead.
		if ((newName.length() > 0) && (rosterEntry != null))
		{
			rosterEntry.setName(newName);
		} else
		{
			throw new ChatException("JabberID to rename is invalid!");
		}
	}

	@Override
	public void inviteToRoom(String user, String group) throws ChatException
	{
		// Moves the contact into one group, or out of all groups when the name is empty.
		changeGroup(user, group);
	}

	private void changeGroup(String userName, String groupName) throws ChatException
	{
		// The roster is fetched again before the change, and the field is reassigned.
		roster = connection.getRoster();
		RosterGroup rosterGroup = getOrCreateGroup(groupName);

		RosterEntry rosterEntry = roster.getEntry(userName);
		// Old groups are left before the new one is joined, so the entry ends in at most this one
		// group.
		removeFromAllGroups(rosterEntry);

		// if group = "" -> do not add to new group
		if (groupName.length() != 0)
		{
			try
			{
				rosterGroup.addEntry(rosterEntry);
			} catch (XMPPException e)
			{
				throw new ChatException(e.getLocalizedMessage());
			}

		}
	}

	private void removeFromAllGroups(RosterEntry rosterEntry) throws ChatException
	{
		// Removes the entry from each group it belongs to; the first failure stops the loop with a
		// ChatException.
		Collection<RosterGroup> oldGroups = rosterEntry.getGroups();
		for (RosterGroup group : oldGroups)
		{
			removeFromGroup(group, rosterEntry);
		}
	}

	private void removeFromGroup(RosterGroup group, RosterEntry rosterEntry) throws ChatException
	{
		try
		{
			group.removeEntry(rosterEntry);
		} catch (XMPPException e)
		{
			throw new ChatException(e.getLocalizedMessage());
		}
	}

	private RosterGroup getOrCreateGroup(String groupName)
	{
		// An empty name never creates a group, so the result can be null, and changeGroup then
		// skips the add.
		RosterGroup rosterGroup = roster.getGroup(groupName);
		if ((groupName.length() > 0) && (rosterGroup == null))
		{
			rosterGroup = roster.createGroup(groupName);
		}
		return rosterGroup;
	}

	@Override
	public void setPresenceStatus(String group, String newGroup)
	{
		// Renames the roster group named by the first argument; an unknown group is a no-op.
		roster = connection.getRoster();
		RosterGroup groupToRename = roster.getGroup(group);
		if (groupToRename != null)
		{
			groupToRename.setName(newGroup);
		}
	}

	@Override
	public void removeContact(String user)
	{
		// Sends a subscribe presence to the user; no roster or database change is made.
		Presence response = new Presence(Presence.Type.subscribe);
		response.setTo(user);
		connection.sendPacket(response);
	}

	@Override
	public void clearHistory(String group)
	{
		// Creates a roster group with this name.
		roster.createGroup(group);
	}

	@Override
	public void sendChatMessage(String toJID, String message, Message.Body.Type type)
	{
		Message newMessage = new Message(toJID, Message.Type.chat);
        String from = this.myJid;
		// Only the sent body is escaped ("a<b" becomes "a&lt;b"); the stored row keeps the raw
		// text.
		String replaceAll1 = message.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
			newMessage.setBody(replaceAll1, type);
		String uuid = UUID.randomUUID().toString();
        // A UUID packet id ties the stored row to later receipts and to the sending listener.
        newMessage.setPacketID(uuid);
		if ( isLoggedIn() ) {
			// The row is written before sending because the sending listener updates rows by pid.
			// When logged out the row gets read 0, so resendUnsentMessages sends it at the next
			// login.
			insertMessageRecord(1, toJID, message, 1, System.currentTimeMillis(), newMessage.getPacketID(), from, type, 0, 4);
			 sendPacket(newMessage);//send packet
		} else {
			insertMessageRecord(1, toJID, message, 0, System.currentTimeMillis(), newMessage.getPacketID(), from, type, 0, 4);
		}		
	}
	
	/**
	 * Reuses an existing pid so the edit lands on the same row. When logged out nothing happens,
	 * not even the local update; with toSend false only the text changes.
	 */
	public void updateAndSendMessage(String toJID, String message, Message.Body.Type type, String pID,boolean toSend) 
	{
		Message newMessage = new Message(toJID, Message.Type.chat);
        newMessage.setPacketID(pID);
        String from = this.myJid;
        String replaceAll1 = message.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
        newMessage.setBody(replaceAll1, type);
        newMessage.addExtension(new DeliveryReceiptRequest());
		if(isLoggedIn()){
		    //在更新数据库之后发送
			updateMessageText(toJID, message, pID);
		    if(toSend)
		    sendPacket(newMessage);
		}
	}

	/**
	 * Same flow as sendChatMessage, but the stored eventtype comes from the caller.
	 */
	public void sendMessageWithEventType(String toJID, String message, Message.Body.Type type,int evenType)
	{
		Message newMessage = new Message(toJID, Message.Type.chat);

        String from = this.myJid;
 
        String replaceAll1 = message.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
		newMessage.setBody(replaceAll1, type);
		String uuid = UUID.randomUUID().toString();
        newMessage.setPacketID(uuid);
		if ( isLoggedIn() ) {
			insertMessageRecord(1, toJID, message, 1, System.currentTimeMillis(), newMessage.getPacketID(), from, type, 0, evenType);
			 sendPacket(newMessage);//send packet
		} else {
			insertMessageRecord(1, toJID, message, 0, System.currentTimeMillis(), newMessage.getPacketID(), from, type, 0, evenType);
		}		
	}

	/**
	 * Groupchat messages keep Smack's generated packet id, and their body is sent without
	 * escaping.
	 */
	public void sendGroupMessage(String toJID, String message,
			Message.Body.Type type) {
		Message newMessage = new Message(toJID, Message.Type.groupchat);	
        newMessage.setBody(message,type);
		newMessage.addExtension(new DeliveryReceiptRequest());		
		if ( isLoggedIn() ) {
			insertMessageRecord(1, toJID, message, 1, System.currentTimeMillis(), newMessage.getPacketID(), myJid, type, 0, 4);
			sendPacket(newMessage);
		} else {
			insertMessageRecord(1, toJID, message, 0, System.currentTimeMillis(), newMessage.getPacketID(), myJid, type, 0, 4);
		}						
	}
	
	
	/**
	 * Sends a ping to the server and arms the pong timeout alarm
	 */
	@Override
	public void disconnect() 
	{
		// create ping packet
		Ping ping = new Ping();
		// A get IQ addressed to the server domain; the pong listener matches the reply by packet
		// id.
		ping.setType(IQ.Type.GET);
		ping.setTo(domain);
        
		// reset the last used id to this ping packet
		pendingPingId = UUID.randomUUID().toString();
		ping.setPacketID(pendingPingId);
		Log.e("sendServerPing", "sendServerPing");
		// send the ping packet
		connection.sendPacket(ping);
		
		// setup pong timer
		AlarmManager pongTimeoutAlarmMgr = (AlarmManager)service.getSystemService(Context.ALARM_SERVICE);
		// Fires 33000 ms after the send unless the pong listener cancels it first; then
		// PongTimeoutReceiver tears the session down.
		pongTimeoutAlarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + packetReplyTimeout + 3000, pongTimeoutPendingIntent);
		
	}

	@Override
	public String getAvatarUrl(String jid) {
        // Returns the roster entry's name when it is non-empty, otherwise the JID passed in.
        if (roster.getEntry(jid) != null && roster.getEntry(jid).getName() != null && roster.getEntry(jid).getName().length() > 0) {
			return roster.getEntry(jid).getName();
		}
		
        return jid;
 }
	
	/**
	 * Removes the roster, message, sending and pong listeners, cancels both alarms and unregisters
	 * both receivers. If any step throws, for example unregistering a receiver that was never
	 * registered, it returns false and keeps the connection and service. Otherwise it disconnects
	 * on a new thread and sets service to null.
	 */
	@Override
	public boolean isConnected() {
		try
		{
			connection.getRoster().removeRosterListener(rosterListener);
			connection.removePacketListener(messageListener);
			connection.removePacketSendingListener(sendFailureListener);
			connection.removePacketListener(pongListener);
			
			((AlarmManager)service.getSystemService(Context.ALARM_SERVICE)).cancel(pingPendingIntent);
			((AlarmManager)service.getSystemService(Context.ALARM_SERVICE)).cancel(pongTimeoutPendingIntent);
			
			service.unregisterReceiver(pingReceiver);
			service.unregisterReceiver(pongTimeoutReceiver);
		} catch(Exception e) {
			return false;
		}
		
		if ( connection.isConnected() )
		{
			// disconnect on a separate thread
			new Thread()
			{
				@Override
				public void run()
				{
					// Runs on its own thread so the caller, which may be a broadcast receiver,
					// does not wait for the socket to close.
					connection.disconnect();
				}
			}.start();
		}
		
		// Code that later reads service without a check fails after this point, so callers should
		// treat the instance as finished.
		service = null;
		
		return true;
	}
	
	public XMPPConnection getConnection(){
		return this.connection;
	}
	
	/**
	 * 判断用户是否存在
	 * @return 返回TRUE表示用户已存在，返回FALSE表示用户不存在
	 */
	public boolean isAccountRegistered(String account){
		// Asks the server's user search for the account name (see isUserFound).
		if(isUserFound(account)){
			// True only when isUserFound finds an exact match; search errors give false.
			return true;
		}
		
		return false;
	}
	
	public List<HashMap<String, String>> searchUsers(String jid) {
		// Returns null when there is no connection or the search fails, and an empty list when
		// nothing matches.
		if (connection == null)
			return null;
		List<HashMap<String, String>> UserList = new ArrayList<HashMap<String, String>>();
		try {
			new ServiceDiscoveryManager(connection);
			UserSearchManager search = new UserSearchManager(connection);
			// The form is asked of the service name itself, while the results come from "search."
			// plus the service name.
			Form searchForm = search
					.getSearchForm(connection.getServiceName());
			Form answerForm = searchForm.createAnswerForm();
			answerForm.setAnswer("userAccount", true);
			answerForm.setAnswer("userPhote", jid);
			ReportedData data = search.getSearchResults(answerForm, "search."
					+ connection.getServiceName());
			Iterator<ReportedData.Row> it = data.getRows();
			ReportedData.Row row = null;
			while (it.hasNext()) {
				HashMap<String, String> map = new HashMap<String, String>();
				row = it.next();
				// Each row gives the first value of "userAccount" and "userPhote"; a row missing
				// either field throws before it is added.
				map.put("userAccount", row.getValues("userAccount").next()
						.toString());
				map.put("userPhote", row.getValues("userPhote").next()
						.toString());
				UserList.add(map);
			}
		} catch (XMPPException e) {
			e.printStackTrace();
			return null;
		}
		return UserList;
	}
	public boolean isUserFound(String jid) {
		UserSearchManager search = new UserSearchManager(connection);
		Form searchForm;
		try {
			// Registers the search IQ parser on each call so the form and result replies are
			// parsed.
			ProviderManager.getInstance().addIQProvider("query",
					"jabber:iq:search", new UserSearch.Provider());

			searchForm = search.getSearchForm("search."
					+ connection.getServiceName());
		} catch (XMPPException e1) {
			e1.printStackTrace();
			return false;
		}
		Form answerForm = searchForm.createAnswerForm();
		answerForm.setAnswer("Username", true);
		answerForm.setAnswer("search", jid);
		ReportedData data;
		try {
			data = search.getSearchResults(answerForm, "search."
					+ connection.getServiceName());
		} catch (XMPPException e1) {
			e1.printStackTrace();
			return false;
		}
		String result = "";
		// True only for an exact match: with jid "bob" and rows "bobby" then "bob", the second row
		// returns true.
		if (!(data == null || data.getRows() == null)) {
			Iterator<ReportedData.Row> it = data.getRows();
			while (it.hasNext()) {
				String name = it.next().getValues("Username").next()
						.toString();
				if(jid.equals(name))
					return true;
				result += name;
			}
		}
		return false;
		
	}
    /**
     * Called once from the login listener with the logged-in JID; it must be set through
     * setSessionListener before login.
     */
    public interface SessionListener {
        public void onLoggedIn(String jid);
    }
    
	
	/**
	 * Each ping alarm sends a ping through disconnect(), but only while the connection is
	 * authenticated.
	 */
	private class PingReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (connection.isAuthenticated()) {
				disconnect();
			}
		}
	}

	/**
	 * A missing pong reports "pong timeout" to the service and then tears the session down through
	 * isConnected(); the log tag and text are escaped strings.
	 */
	private class PongTimeoutReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context ctx, Intent i)
		{
			service.onConnectionError("pong timeout");
			Log.e("\u74d2\u546e\u6902\u704f\u8fa8\u67c7\u5bee\ufffd\u6769\u70b4\u5e34", "\u74d2\u546e\u6902\u704f\u8fa8\u67c7\u5bee\ufffd\u6769\u70b4\u5e34");
			isConnected();
		}
	}
    SessionListener sessionListener;

	/**
	 * Plain setter; the listener is read only by the login listener.
	 */
	public void setSessionListener(SessionListener ls) {
		sessionListener = ls;
		
	}

	@Override
	public List<MucRoom> getRooms() {
		// Returns null for rooms.
		return null;
	}

	@Override
	public List<MucRoom> getBookmarkedRooms() {
		// Returns null for bookmarked rooms.
		return null;
	}

	@Override
	public boolean isMember(String roomName, String nickName) {
		// Returns false for every room and nickname.
		return false;
	}

	/**
	 * Closes the connection directly, leaving listeners, alarms, receivers and the service
	 * reference in place.
	 */
	public void disconnect2()
	{
		connection.disconnect();
	}
	
	/**
	 * Static, so every instance sees the screen last registered. The roster listener checks each
	 * one for null before use.
	 */
	private static UserInfoActivity userInfoActivity;
	private static FriendRequestsActivity friendRequestsActivity;
	
	public void setUserInfoActivity(
			UserInfoActivity activity) {
		userInfoActivity = activity;
	}
	
	/**
	 * Plain setter; a null value routes roster changes to markRequestHandled instead of the
	 * screen.
	 */
	public void setFriendRequestsActivity(FriendRequestsActivity requestsActivity) {
		friendRequestsActivity = requestsActivity;
	}
	
	/**
	 * Posts all JIDs in one request. On success 1, each returned friend is upserted into the
	 * roster table, keyed by JID and the stored login id, and the main screen is refreshed if a
	 * service remains. Success 0 or an error leaves the table untouched.
	 */
	public void fetchFriendInfos(Collection<String> entries){
		 final PostgetFriendInfo pgi = new PostgetFriendInfo();
		 // The ids array length equals the collection size; an empty collection still posts a
		 // request.
		 pgi.id= entries.toArray(new String[entries.size()]);
		 Log.e("btngetFriIofo--ids", "" + pgi.id.length);
			pgi.PostData(new GetFriendInfos(),new onUrlPostListener()
	        {
	            @Override
	            public void OnUrlPostErr(SubmitBase obj,String msg)
	            {
	            }
	            @Override
	            public void OnUrlPost(SubmitBase obj, ProtocolBase respObj)
	            {
	            	Log.e("btngetFriIofo--respObj", respObj.toString());
	               if(respObj.success == 0)
	               {
	                   return;
	               }
	               if(respObj.success == 1)
	               {
	            	   Log.e("", "");
	            	   GetFriendInfos infos = (GetFriendInfos) respObj;
	            	   for (int i = 0; i < infos.data.length; i++) {
	            		   final String jid = infos.data[i].imLoginId;
	            		   ContentValues values = new ContentValues();
	       	    		   values.put("jid", jid);
	       	    		   values.put("alias", infos.data[i].nickname);
	       	    		   values.put("nickname", infos.data[i].nickname);
	       	    		   values.put("photo", infos.data[i].icon);
	       	    		   values.put("user_id", infos.data[i].id);
	       	    		   values.put("gold", infos.data[i].gold);
	       	    		   values.put("win", infos.data[i].win);
	       	    		   values.put("myid", myJid);
	       	    		   if(contentResolver.update(RosterProvider.CONTENT_URI, values, "jid = ? and myid = ?", new String[]{jid, MyUserInfo._currentUser.data.imLoginId+""}) == 0) 
	       	    			contentResolver.insert(RosterProvider.CONTENT_URI, values);
	       			}
	                   if(service != null)
	                    	   service.refreshMainActivity();
	                    
	               }
	            }
	        });
	}
	
	/**
	 * Looks up one JID and calls back with a VCard built from the first returned friend whose
	 * login id equals it. Errors reach OnUrlPostErr, but success 0 or no match calls neither
	 * callback.
	 */
	public void fetchUserInfo(final String jid,final onGetUserInfoListener userListener){
		PostgetFriendInfo pgi = new PostgetFriendInfo();
		pgi.id = new String[]{jid};
		pgi.PostData(new GetFriendInfos(),new onUrlPostListener()
		{
			
			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				userListener.OnUrlPostErr();
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj)
			{
				if(respObj.success == 0)
				{
					return;
				}
				if(respObj.success == 1)
				{
					GetFriendInfos infos = (GetFriendInfos) respObj;
					for (int i = 0; i < infos.data.length; i++)
					{
						if(jid.equals(infos.data[i].imLoginId))
						{	VCard vCard = new VCard();
							vCard.setUserId(infos.data[i].id+"");
							vCard.setNickName(infos.data[i].nickname);
							vCard.setPhoto(infos.data[i].icon);
							userListener.OnUrlPost(vCard);
	    					break;
						}
	       			}
				}
			}
		});
	}

	
	private void deleteSubscriptionRequests(String JID)
	{
		// "IS 3" acts like "= 3" for integer values in SQLite. Rows are deleted for every account,
		// and then the badge count is refreshed.
		contentResolver.delete(ChatProvider.CONTENT_URI, "jid = ?  AND subscription IS  3", new String[]{JID});
		service.updateRequestRemind(ChatRosterDb.countMessagesBySubscription(service, 3));

	}
	
	/**
	 * Sends only when authority bit 0x2 is set. Otherwise the packet is not sent, and its stored
	 * row gets reciept 1, matched by packet id and the stored login id.
	 */
	public void sendPacket(Packet packet){
		long authBingPhone = (MyUserInfo._currentUser.data.authority & 0x2);
		if ( authBingPhone == 2 ) {
			connection.sendPacket(packet);
		} else {
			final ContentValues values = new ContentValues();
			values.put("reciept", 1);
		    MyApplication.instance.getContentResolver().update(ChatProvider.CONTENT_URI, values, "pid = ? AND myid = ? ", new String[]{packet.getPacketID(),MyUserInfo.GetImLoginId(MyApplication.instance)});
		}
	}

}
