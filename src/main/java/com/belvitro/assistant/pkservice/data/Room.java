package com.belvitro.assistant.pkservice.data;

import java.io.Serializable;

/**
 * Serializable record of a room's server address, id, fee, fee type and pwd, all in public mutable
 * fields.
 */
public class Room implements Serializable {
	private static final long serialVersionUID = 4460793328908703315L;
	public String ip;
	public int port;
	public int id;
	public int fee;
	public int feeType;
	public int pwd;
}
