/*
 * Adds nothing to WeakReferenceHandler; subclasses still implement the two-argument handleMessage.
 */
package com.belvitro.assistant.util;

/**
 * WeakReferenceHandler 的另一个名字。
 */
public abstract class WeakHandler<T> extends WeakReferenceHandler<T> {

	public WeakHandler(T reference) {
		super(reference);
	}
}
