/*
 * Builds one TextView with random text, size and palette color. On start2 it adds the view to the
 * container, slides it from the right edge leftward by the screen width, and removes it once the
 * animation time has passed.
 */
package com.belvitro.assistant.widget.barrage;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitro.assistant.config.Constant;

import java.util.Random;

/**
 * A barrage item that is displayed and animated.
 * 
 * 
 */
public class BarrageItem implements Displayable {

	private Random random = new Random();
	private TextView textView;
	private ViewGroup container;
	private Handler handler = new Handler();

	public BarrageItem(ViewGroup container) {
		this.container = container;
		textView = new TextView(container.getContext());
		textView.setText(BarrageTextProvider.getInstance().nextText());
		// Sizes range from 15 to 29; the color key 0..9 always hits one of the ten ColorPalette
		// entries.
		textView.setTextSize(random.nextInt(15) + 15);
		textView.setTextColor(ColorPalette.getInstance().get(random.nextInt(10)));
	}

	@Override
	public void start2() {
		container.addView(textView);
		textView.setTranslationX(Constant.screenWidth);
		textView.setTranslationY(random.nextInt(Constant.screenHeight));
		// The duration is 3000..7999 ms, and the removal below reuses it so the view leaves as the
		// slide ends.
		final int totalTime = random.nextInt(5000) + 3000;
		textView.animate().translationX(-Constant.screenWidth).setDuration(totalTime).withLayer().start();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				container.removeView(textView);
			}
		}, totalTime);
	}

}
