/*
 * Process-wide queue of PubSysMessage items kept ascending by lv and shown one at a time through
 * an OverlayController. upSort inserts each message in order, and start pops the last, highest-lv
 * message and shows it via MyApplication. stop, continuePlay and the screen callbacks set flags
 * that decide whether start shows a message, reports a stop, or parks the queue in WAITING until
 * actionUserPresent retries.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.util.OverlayController;

import java.util.LinkedList;

@SuppressWarnings("unused")
/**
 * 系統消息队列 0:低 1:高 <BR>
 * 
 */
public class MyMarqueQueue {
	public LinkedList<PubSysMessage> messagesList = new LinkedList<PubSysMessage>();
	private static volatile MyMarqueQueue myMarqueQueue;
	public boolean stop = false;
	public boolean SCREEN_OFF = false;
	public boolean WAITING = false;
	private static Object lock = new Object();

	private MyMarqueQueue() {

	}

	public static MyMarqueQueue getInstance() {
		if (myMarqueQueue == null) {
			synchronized (lock) {
				if (myMarqueQueue == null) {
					myMarqueQueue = new MyMarqueQueue();
				}
			}
		}
		return myMarqueQueue;
	}

	/**
	 * Shows at most one message per call. WAITING is cleared first, so only a call made while the
	 * screen is off leaves it set, and actionUserPresent depends on that flag to retry. onBegin
	 * fires only while marqueeStarted is false, and this class never resets that flag.
	 */
	public synchronized void start(OverlayController activityUtilTodo) {
		WAITING = false;
		if (messagesList.size() > 0) {
			if(SCREEN_OFF){
				WAITING = true;
			}else if (stop) {
				activityUtilTodo.onStopped();
			} else {
				// Because the list is sorted ascending by lv, the last element has the highest
				// level, and among equal levels it is the most recently inserted.
				PubSysMessage psm = messagesList.getLast();
				if (null != psm) {
					messagesList.remove(psm);
				} else {
					return;
				}
				
				if (!MyApplication.app.marqueeStarted) { 
					activityUtilTodo.onBegin();   
					MyApplication.app.marqueeStarted = true;
				} 
				MyApplication.app.showSystemMessage(psm);
				activityUtilTodo.onFinished();
			}
		}
		
	}

	public synchronized void stop(OverlayController activityUtilTodo) {
		stop = true;
		this.start(activityUtilTodo);
	}

	public synchronized void continuePlay(OverlayController activityUtilTodo) {
		stop = false;
		this.start(activityUtilTodo);
	}

	/**
	 * 按级别插入消息，队列按 lv 从小到大排序
	 * 
	 * @param psm
	 *            要插入的消息
	 * */
	public synchronized void upSort(PubSysMessage psm) {
		if (null != psm && null != messagesList) {
			int lv = psm.lv;
			if (messagesList.size() == 0) {
				messagesList.add(psm);
				return;
			} else if (lv < messagesList.getFirst().lv) {
				// 插入级别小于队首级别
				messagesList.addFirst(psm);
			} else {
				// A new item goes before the first strictly greater lv, so equal levels keep their
				// arrival order. Example: lv 1 inserted into [0,1,2] lands after the existing 1
				// and before 2.
				boolean insertFlag = false;
				for (PubSysMessage e : messagesList) {
					if (lv < e.lv) {
						int index = messagesList.indexOf(e);
						messagesList.add(index, psm);
						insertFlag = true;
						break;
					}
				}
				if (!insertFlag) {
					messagesList.addLast(psm);
				}
			}
		}
	}

	public static void upSort(Integer element, LinkedList<Integer> elemList)
			throws Exception {
		if (null != element && null != elemList) {
			if (elemList.size() == 0) {
				elemList.add(element);
				return;
			} else if (element.intValue() < elemList.getFirst().intValue()) {
				// 插入元素小于队首元素
				elemList.addFirst(element);
			} else {
				boolean insertFlag = false;
				for (Integer e : elemList) {
					if (element.intValue() < e.intValue()) {
						int index = elemList.indexOf(e);
						elemList.add(index, element);
						insertFlag = true;
						break;
					}
				}
				if (!insertFlag) {
					elemList.addLast(element);
				}
			}
		}
	}

	@Override
	public String toString() {
		return "MyMarqueQueue [messagesList=" + messagesList + ", stop=" + stop
				+ "]";
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

	public void actionUserPresent(OverlayController baseActivityUtilTodo) {
		SCREEN_OFF = false;
		if(WAITING){
			start(baseActivityUtilTodo);
		}
	}

	public void actionScreenOff() {
		SCREEN_OFF = true;
	}

}
