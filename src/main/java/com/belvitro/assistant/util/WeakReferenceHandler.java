/*
 * A Handler subclass that reads its weakly held owner for each message and passes owner and
 * message to the subclass's two-argument handleMessage.
 */
package com.belvitro.assistant.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 只弱引用持有者的 Handler；持有者被回收后消息不再处理。
 */
public abstract class WeakReferenceHandler<T> extends Handler {
	/**
	 * Because the reference is weak, queued messages do not keep the owner reachable.
	 */
	private WeakReference<T> reference;

	public WeakReferenceHandler(T reference) {
		this.reference = new WeakReference<T>(reference);
	}

	@Override
	public void handleMessage(Message msg) {
		T ref = reference.get();
		// A null here means the owner was collected.
		if (ref != null) {
			handleMessage(ref, msg);
		}
	}

	protected abstract void handleMessage(T reference, Message msg);
}
