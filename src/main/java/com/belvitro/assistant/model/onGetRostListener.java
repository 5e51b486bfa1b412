/*
 * Callback for a roster lookup: either an error with no details, or the entry.
 */
package com.belvitro.assistant.model;

import com.melsanor.ex_xx_demo.bean.RosterEntry2;

public interface onGetRostListener {
	void OnUrlPostErr();
	
	void OnUrlPost(RosterEntry2 rost);
}
