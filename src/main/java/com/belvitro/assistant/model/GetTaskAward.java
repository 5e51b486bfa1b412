/*
 * Response model whose data is a single GetTasks.DATA task record.
 */
package com.belvitro.assistant.model;

public class GetTaskAward extends ProtocolBase {
	public GetTasks.DATA data;
}
