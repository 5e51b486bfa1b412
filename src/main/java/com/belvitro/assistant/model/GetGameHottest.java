/*
 * Reuses GetGameDetail.DATA, so each entry has the same fields as a single game detail.
 */
package com.belvitro.assistant.model;

public class GetGameHottest extends ProtocolBase {
	public GetGameDetail.DATA[] data;
}
