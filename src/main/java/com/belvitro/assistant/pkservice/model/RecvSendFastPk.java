/*
 * Fast PK response whose info reuses the PKINFO listing entry type.
 */
package com.belvitro.assistant.pkservice.model;

public class RecvSendFastPk extends RecvBase {

	public RecvGetPkList.INFO.PKINFO info;

}
