/*
 * Tracks open activities in one static list that callers add to and remove from, and closes them
 * in bulk. finishAll finishes and forgets all of them. getMainActivity and
 * getEliminationGameActivity return a matching activity while finishing the rest, and
 * findMainActivity only looks.
 */
package com.belvitro.assistant.util;

import android.app.Activity;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.pkactivity.ActiveDetailActivity;
import com.belvitro.assistant.pkactivity.EliminationGameActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {
	
	public static List<Activity> activities = new ArrayList<Activity>();
	
	public static void addActivity(Activity activity) {
		activities.add(activity);
	}
	
	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}
	
	public static void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Clearing drops the references to the activities just finished, so later removeActivity
		// calls find nothing to remove.
		activities.clear();
	}
	
	public static MainActivity getMainActivity(){
		MainActivity mainAct = null;
		// Walks newest to oldest but keeps overwriting the match, so with two MainActivity entries
		// the older one is returned.
		for (int i = 0; i < activities.size(); i++) {
			Activity a = activities.get(activities.size()-1-i);
			if (a instanceof MainActivity) {
				mainAct = (MainActivity)a;
			} else {
				if (!a.isFinishing()) {
					a.finish();
				}
			}
		}
		return mainAct;
	}
	
	public static MainActivity findMainActivity(){
		MainActivity mainAct = null;
		for (int i = 0; i < activities.size(); i++) {
			Activity a = activities.get(activities.size()-1-i);
			if (a instanceof MainActivity) {
				mainAct = (MainActivity)a;
			}
		}
		return mainAct;
	}
	
	public static EliminationGameActivity getEliminationGameActivity(){
		EliminationGameActivity eliminationGameActivity = null;
		for (int i = 0; i < activities.size(); i++) {
			Activity a = activities.get(activities.size()-1-i);
			if (a instanceof EliminationGameActivity) {
				eliminationGameActivity = (EliminationGameActivity)a;
			} else {
				// MainActivity and ActiveDetailActivity entries are left running; every other
				// non-matching entry is finished.
				if (!(a instanceof MainActivity) && !(a instanceof ActiveDetailActivity) && !a.isFinishing()) {
					a.finish();
				}
			}
		}
		return eliminationGameActivity;
	}

	
}
