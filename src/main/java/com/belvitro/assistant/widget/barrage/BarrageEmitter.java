/*
 * A single-thread scheduler loops until stopped, posting a new BarrageItem to the handler's thread
 * and then sleeping a random gap. The shutdownNow call in stop interrupts that sleep, and start
 * rebuilds a scheduler that was shut down.
 */
package com.belvitro.assistant.widget.barrage;

import android.os.Handler;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Emits barrage items.
 * 
 * 
 */
public class BarrageEmitter {

	private Handler handler = new Handler();
	private ScheduledExecutorService scheduler;
	private Runnable emitTask;
	private volatile int speed = 3; // emitted barrage amount per second
	private volatile boolean stopped = false;

	public BarrageEmitter(final BarrageView barrageView) {
		scheduler = Executors.newSingleThreadScheduledExecutor();
		emitTask = new Runnable() {
			@Override
			public void run() {
				Random rand = new Random();
				while (!stopped) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							new BarrageItem(barrageView).start2();	//注意这个地方已经进入UI线程
						}

					});
					try {
						// The gap is uniform in [0, 1000/speed) ms, so speed 3 gives 0..332 ms.
						// Speed must be 1..1000, because 0 divides by zero and larger values make
						// nextInt(0) throw.
						Thread.sleep(rand.nextInt(1000 / speed));
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void start() {
		stopped = false;
		if (scheduler.isShutdown()) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
		}
		scheduler.schedule(emitTask, 0, TimeUnit.MILLISECONDS);
	}

	public void stop() {
		stopped = true;
		scheduler.shutdownNow();

	}

}
