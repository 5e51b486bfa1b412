/*
 * Sends one event by filling a fresh ConfigStatistics with the current user's id and the event ID.
 */
package com.belvitro.assistant.net;

import com.belvitro.assistant.model.MyUserInfo;

public class StatisticsReporter {
	public static void reportEvent(String eventID){
		ConfigStatistics pa = new ConfigStatistics();
		pa.params[0] = MyUserInfo._currentUser.data.id + "";
		pa.params[1] = eventID;
		pa.send();
	}
}
