/*
 * State change notice for one pkid that carries its pkstate and losecount.
 */
package com.belvitro.assistant.pkservice.model;

public class RecvPkStateChange extends RecvBase {
	public INFO info;

	public static class INFO {
		public long pkid;
		public int pkstate;
		public long losecount;
	}
}
