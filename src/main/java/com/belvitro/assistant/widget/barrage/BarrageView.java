/*
 * FrameLayout that hosts barrage text views and forwards speed, start and stop to a lazily created
 * BarrageEmitter.
 */
package com.belvitro.assistant.widget.barrage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * a barrage view.
 * 
 * 
 */
public class BarrageView extends FrameLayout {

	private BarrageEmitter emitter;

	public BarrageView(Context context) {
		super(context);
	}

	public BarrageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BarrageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must run before setSpeed, start or stop, which dereference emitter; repeated calls keep the
	 * first emitter.
	 */
	public void ensureEmitter() {
		if (emitter == null) {
			emitter = new BarrageEmitter(this);
		}
	}

	public void setSpeed(int speed) {
		emitter.setSpeed(speed);
	}

	public void start() {
		emitter.start();
	}
	public void stop(){
		emitter.stop();
	}
}
