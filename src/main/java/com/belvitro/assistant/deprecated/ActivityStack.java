/*
 * Keeps a process-wide static list of weak references to activities so that finishAll can close
 * every one still alive. Weak references let a destroyed activity be collected even if it never
 * unregistered.
 */
package com.belvitro.assistant.deprecated;

import android.app.Activity;

import com.belvitro.assistant.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity堆栈的管理类，用于退出程序
 * 
 */
@Deprecated
public class ActivityStack {
	// 弱引用集合
	private static List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	// 向集合中添加代表某个Action的Activity的弱引用
	public static void register(Activity activity) {
		// There is no duplicate check, so registering the same activity twice adds two entries.
		activities.add(new WeakReference<Activity>(activity));
	}

	// 从集合中移除代表某个Action的Activity的弱引用
	public static void unregister(Activity activity) {
		Iterator<WeakReference<Activity>> iterator = activities.iterator();
		while (iterator.hasNext()) {
			WeakReference<Activity> reference = iterator.next();
			Activity _activity = reference.get();
			// References whose activity was already collected return null and are skipped here, so
			// they stay in the list until finishAll clears it.
			if (_activity != null && _activity.equals(activity)) {
				LogUtil.error("L1112", "remove reference: " + _activity.toString());
				iterator.remove();
			}
		}
	}

	// 调用集合中所有代表Action的Activity的finish方法
	public static void finishAll() {
		for (WeakReference<Activity> reference : activities) {
			Activity _activity = reference.get();
			if (_activity != null) { // 如果该Activity还有效，就调用它的finish方法
				_activity.finish();
			}
		}
		clearReferences(); // 清空集合
	}

	// 清空集合
	private static void clearReferences() {
		activities.clear();
	}
}
