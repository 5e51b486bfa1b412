/*
 * Base for a PK session tied to one game. The constructor copies the server ip and port from the
 * game data and creates one PkClient, plus an AntiCheatingHelper built around that same client.
 * Subclasses supply exercise, sendPk and fastPk, while connect, close, sendScore and finish all
 * act on the shared client.
 */
package com.belvitro.assistant.pkservice.context;

import android.app.Activity;

import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.pkservice.AntiCheatingHelper;
import com.belvitro.assistant.pkservice.PkClient;
import com.belvitro.assistant.util.LogUtil;

public abstract class AbstractPkContext {
	protected PkClient client;
	protected AntiCheatingHelper antiCheatingHelper;
	protected Activity activity;
	protected GetGameDetail.DATA gamedata;
	protected String ip;
	protected int port;
	protected int gameType;

	protected AbstractPkContext(Activity activity, GetGameDetail.DATA gamedata) {
		this.activity = activity;
		this.gamedata = gamedata;
		ip = gamedata.pkServerIp;
		port = gamedata.pkServerPort;
		client = new PkClient();
		antiCheatingHelper = new AntiCheatingHelper(client);
	}
	
	public void setGameType(int gametype){
		this.gameType = gametype;
	}
	
	/**
	 * Closes any current connection first, then connects to the stored ip and port. A setIp call
	 * therefore only takes effect on the next connect.
	 */
	public void connect() {
		close();
		client.connect(ip, port);
	}

	public void close() {
		LogUtil.error("socket", "AbstractPkContext: client.close()");
		if (null != client)
			client.close();
	}

	public void setIp(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}
	
	public abstract void exercise();

	public abstract void sendPk();

	public abstract void fastPk();
	
	public void sendScore(long score){
		antiCheatingHelper.sendScore(score);
	}
	
	public void finish() {
		close();
	}
}
