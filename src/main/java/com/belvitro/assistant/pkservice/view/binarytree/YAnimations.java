/*
 * Moves a point along a path of two or more points. It builds one animator per segment and plays
 * the segments one after another, each started from the end callback of the one before. Each frame
 * drives one coordinate directly, interpolates the other, and hands the point to the caller's
 * listener. The listener sees onStart once before anything runs, then for each segment
 * onP2PPlayStart, repeated onPointChanged and onArrivePoint, and onEndAnimators after the last
 * segment.
 */
package com.belvitro.assistant.pkservice.view.binarytree;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Point;

public final class YAnimations {
	@SuppressLint("NewApi")
	public static void ofPoint(
			final OnPointChanedLisener onPointChanedLisener, int duration,
			final Point... points) {
		if (points.length < 2) {
			throw new IllegalArgumentException("points 数量不能少于 2");
		}

		// There is one animator per segment, so n points give n-1 animators; the total time is
		// split evenly by integer division, so 1000 ms over 4 points gives 3 segments of 333 ms
		// and drops 1 ms.
		final ValueAnimator[] as = new ValueAnimator[points.length - 1];
		// 每段的运动时间
		int pDuration = duration / (points.length - 1);
		for (int i = 0; i < points.length; i++) {
			if (i < points.length - 1) {
				// A segment is driven by x unless both ends share the same x, so a vertical
				// segment animates over its y range instead of an empty x range.
				boolean isByX = (points[i].x != points[i + 1].x);

				// 参数依次为起点、终点和是否按 x 方向驱动，另一坐标按动画进度插值
				as[i] = new ParamsAnimator<Object>(points[i], points[i + 1],
						isByX);
				as[i].setDuration(pDuration);

				// 设置起终点
				if (isByX) {
					as[i].setIntValues(points[i].x, points[i + 1].x);
				} else {
					as[i].setIntValues(points[i].y, points[i + 1].y);
				}

				as[i].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					@SuppressWarnings("unchecked")
					public void onAnimationUpdate(ValueAnimator animation) {
						ParamsAnimator<Object> twoPointAnimator = (ParamsAnimator<Object>) animation;

						// 取出对应点值
						Point p1 = (Point) twoPointAnimator.getParam(0);
						Point p2 = (Point) twoPointAnimator.getParam(1);
						boolean isByX = (boolean) twoPointAnimator.getParam(2);

						Point p = new Point();
						if (isByX) {
							// Both coordinates use the same animated fraction, so the point stays
							// on the straight segment: from (0,0) to (100,50) at fraction 0.5, x
							// is 50 and y is 25.
							p.x = (int) animation.getAnimatedValue();
							p.y = (int) (p1.y + (p2.y - p1.y)
									* animation.getAnimatedFraction());
						} else {
							p.y = (int) animation.getAnimatedValue();
							p.x = (int) (p1.x + (p2.x - p1.x)
									* animation.getAnimatedFraction());
						}
						onPointChanedLisener.onPointChanged(p1, p2, p,
								twoPointAnimator);
					}
				});
			}
		}

		// Runs before any segment starts, so the listener gets the whole animator array while it
		// can still be changed.
		onPointChanedLisener.onStart(points, as);

		// 按顺序播放动画，并设置结束点listener
		orderPlay(new OnPlayEndListener() {

			@Override
			public void onAnimationEnd(int i, Animator[] as) {
				Point p1 = points[i];
				Point p2 = points[i + 1];
				onPointChanedLisener.onArrivePoint(p1, p2, i, as);
				// Only the last segment's end also reports the end of the whole path.
				if (i == as.length - 1) {// 最后一段结束
					onPointChanedLisener.onEndAnimators(i, as, points);
				}
			}

			@Override
			public void onAnimationStart(int i, Animator[] as) {
				Point p1 = points[i];
				Point p2 = points[i + 1];
				onPointChanedLisener.onP2PPlayStart(p1, p2, i, as);
			}

			@Override
			public void onAllEnd(Animator[] as) {

			}
		}, as);
	}

	/***
	 * 按顺序播放
	 * 
	 * @param onPlayEndListener
	 * @param as
	 */
	@SuppressLint("NewApi")
	public static void orderPlay(final OnPlayEndListener onPlayEndListener,
			final Animator... as) {
		orderPlay(onPlayEndListener, 0, as);
	}

	/**
	 * 给第 i 个动画添加监听器并启动，结束后播放下一个
	 * 
	 * @param onPlayEndListener
	 * @param i
	 * @param as
	 */
	@SuppressLint("NewApi")
	private static void orderPlay(final OnPlayEndListener onPlayEndListener,
			int i, final Animator... as) {
		// Recursion ends once i passes the last index, and an empty array starts nothing.
		if (i <= as.length - 1) {
			Animator a = as[i];// 取第 i 个
			// The listener subclass carries the segment index, so each callback can report which
			// animator fired.
			a.addListener(new Ani(i, as) {
				@Override
				public void onAnimationEnd(Animator animation) {// 当前动画结束后回调，再播放下一个
					// Each segment reports its end first, then onAllEnd if it is the last, and
					// only then starts the next animator, so segments never overlap.
					onPlayEndListener.onAnimationEnd(i, as);
					if (i == as.length - 1) {// 最后一个动画结束
						onPlayEndListener.onAllEnd(as);
					}
					orderPlay(onPlayEndListener, i + 1, as);// 递归调用
				}

				@Override
				public void onAnimationStart(Animator animation) {
					onPlayEndListener.onAnimationStart(i, as);
				}
			});
			a.start();
		}
	}

	/***
	 * 保存了此anim 在 当前list items中的下标对应
	 */
	public static class Ani extends AnimatorListenerAdapter {
		public int i;
		public Animator[] animators;

		public Ani(int i, Animator... animators) {
			this.i = i;
			this.animators = animators;
		}
	}

	/***
	 * 多参数拓展
	 */
	@SuppressLint("NewApi")
	public static class ParamsAnimator<T> extends ValueAnimator {
		T[] params;

		public ParamsAnimator(T... params) {
			this.params = params;
		}

		/**
		 * @param i
		 * @return 下标越界时返回 null
		 */
		public T getParam(int i) {
			// For the three parameters that ofPoint passes, indexes 0 and 1 are the segment ends
			// and index 2 is the drive-by-x flag.
			return params.length <= i ? null : params[i];
		}
	}

	/***
	 * 点的动画结束后 回调接口
	 */
	public static interface OnPlayEndListener {
		void onAnimationEnd(int i, Animator[] as);

		void onAnimationStart(int i, Animator[] as);

		void onAllEnd(Animator[] as);
	}

	/***
	 * 点动的过程中所有点回调接口
	 */
	public static interface OnPointChanedLisener {

		void onPointChanged(Point p1, Point p2, Point pc, ParamsAnimator<Object> as);

		void onArrivePoint(Point p1, Point p2, int i, Animator[] as);

		/***
		 * @param i
		 *            最后一段动画的 index
		 * @param as
		 * @param points
		 */
		void onEndAnimators(int i, Animator[] as, Point[] points);

		void onStart(Point[] points, ValueAnimator[] as);

		void onP2PPlayStart(Point p1, Point p2, int i, Animator[] as);

	}

}
