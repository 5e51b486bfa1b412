/*
 * Relays PK connection status to the UI through one broadcast action. sendPkBroadCast packs an
 * integer type code and a message string into an Intent restricted to this app's package, and
 * subclasses receive it after registerReceiver. The type codes and ready-made messages here are
 * shared by senders and receivers; registration errors are swallowed.
 */
package com.belvitro.assistant.pkservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.util.LogUtil;

public abstract class PkBroadcastReceiver extends BroadcastReceiver {
	public static final String PK_SERVER_INFO_ACTION = "PK_SERVER_INFO_ACTION";

	/** 客户端发起断开 */
	public static final int CLIENT_DISCONNECTED = 1;

	/** 连接超时 */
	public static final int CONNECT_TIMEOUT = 3;

	/** 网络断开 */
	public static final int NET_DISCONNECT = 4;

	/** 重连失败 */
	public static final int RECONNECT_FAIL = 5;

	/** 网络重连成功 */
	public static final int NET_RECONNECT = 6;

	/** 无法重连 */
	public static final int RECONNECT_FAIL_PLEASE_WAIT = 7;

	/** 服务器关闭 */
	public static final int SERVER_CLOSE_STREAM = 8;

	/** 无法连接 */
	public static final int CONNECT_ERROR = 9;

	/** 发送包错误 */
	public static final int SEND_ERROR = 2;

	/** 服务器强制断开 */
	public static final int SERVER_FORCE_CLOSE = 0;

	/**
	 * The ten type codes above cover 0 to 9 with no repeats, so a new code needs a value above 9
	 * to stay distinct.
	 */
	public static final String MSG_SERVER_CLOSE_STREAM = "与服务器断开连接";
	public static final String CONNECT_ERROR_MSG = "连接失败";
	public static final String CONNCECT_TIMEOUT = "连接超时";
	public static final String NET_DISCONNECT_MESSAGE = "网络断开";
	public static final String RECONNECT_FAIL_MESSAGE = "网络断开，尝试重新连接失败";
	public static final String RECONNECT_FAIL_PLEASE_WAIT_MESSAGE = "与服务器连接断开，请稍后重试";
	public static final String NET_RECONNECT_MESSAGE = "网络重新连上";

	/** 错误信息 */
	public static final String ERROR_MESSAGE = "PK服务发生错误，请重新进入";

	/** 非法操作提示 */
	public static final String ILLEGAL_OPERATION_MESSAGE = "非法操作，服务器断开连接";

	public static void registerReceiver(Context mContext, PkBroadcastReceiver receiver) {
		try {
			IntentFilter intentFilter = new IntentFilter(PK_SERVER_INFO_ACTION);
			// Registers the same way on every API level, with no exported flag.
			mContext.registerReceiver(receiver, intentFilter);
		} catch (Exception e) {

		}
	}

	public static void unregisterReceiver(Context mContext, PkBroadcastReceiver receiver) {
		try {
			mContext.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	/**
	 * 发送PK Broadcast
	 * 
	 * @param type
	 * @param msg
	 */
	public static void sendPkBroadCast(final int type, final String msg) {
		// Each status broadcast is logged at error level before it is sent.
		LogUtil.error("socket", "send pk broadcast: type: " + type + " ; msg: " + msg);
		Intent intent = new Intent(PK_SERVER_INFO_ACTION);
		// Restricts delivery to this app's own receivers.
		intent.setPackage(MyApplication.instance.getPackageName());
		intent.putExtra("type", type);
		intent.putExtra("msg", msg);
		MyApplication.instance.sendBroadcast(intent);
	}

}
