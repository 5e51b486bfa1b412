/*
 * Shows a message as one line of text over a dark background bitmap, with spans colored by inline
 * color tags; text wider than the view scrolls left. setRunCount strips the tags into styles, sets
 * the text and starts a fixed-rate scroll task on a single-thread scheduler. It then computes on
 * the UI thread how long the message stays and stores that in MyApplication.floatScale. setTime
 * ends the display by canceling the scroll task, clearing the text and styles, and notifying the
 * FinishListener.
 */
package com.belvitro.assistant.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.imageutil.TextStyleRange;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.model.PubSysMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@SuppressLint("ResourceAsColor")
public class MarqueTextView extends TextView {
	private float textWidth;
	private int viewWidth;// 视图宽度
	private Paint paint;
	private List<TextStyleRange> styles = new ArrayList<TextStyleRange>();
	private String plainText;
	private Bitmap background;
	private int textColor = Color.WHITE;
	private Context context;
	private float marqueeSpeed = 30; // 移动速度
	private int scrollOffset = 0; // 当前文本在dx方向的偏移  

	protected long displayDuration = 5000; // 文本显示时的驻留时间(毫秒)
	protected int scrollStep = 10;// 文本滚动的步长
	protected int frameInterval = 50; // 滚动间隔
	protected int startDelay = 3000; // 显示第一次时的延时
	
	private  boolean running;
	private int repeatCount = 1; // 循环次数

	private ScheduledExecutorService scheduler;
	private ScheduledFuture<?> scheduledTask;
	private FinishListener finishListener;
	
	public MarqueTextView(Context context) {
		super(context,null);
		this.context = context;
		paint = new Paint(); // 创建画笔
		paint.setColor(textColor);
		paint.setTextSize((int)(Constant.stateHeight*0.6));
		
		background = BitmapFactory.decodeResource(getResources(),R.drawable.bg_dark);
	}

	public MarqueTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 创建画笔
		paint.setColor(getCurrentTextColor()); // 设置画笔颜色
		paint.setTextSize(getTextSize()); // 设置文字大小

		background = BitmapFactory.decodeResource(getResources(),R.drawable.bg_dark);
	}
	
	/**
	 * 开始滚动效果
	 */
	private void startScrolling() {
		// The scheduler is created once and reused; each call schedules a new repeating task that
		// first runs after startDelay and then every frameInterval milliseconds.
		if (scheduler == null) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
		}

		scheduledTask = scheduler.scheduleAtFixedRate(new Runnable() {
			public void run() {
				if (textWidth <= viewWidth) {
					// 文本宽度小于视图宽度时，不需要启动滚动
					return;
				}

				// With the defaults the text moves 10 pixels every 50 ms, or 200 pixels per
				// second, and restarts from the right edge after it leaves on the left.
				scrollOffset -= scrollStep;
				// 计算文本的左边x到视图的右边的距离，如果向左滚动，距离会变得小于0
				if (scrollOffset <= -textWidth) {
					// 当到最后时，回到初始位置
					scrollOffset = viewWidth;
				}

				// postInvalidate because this runs on the scheduler thread, not the UI thread.
				MarqueTextView.this.postInvalidate();
			}
		}, startDelay, frameInterval, TimeUnit.MILLISECONDS);
	}
	
	public void setTime(long time){
		// Runs on the UI thread after time milliseconds; setText("") also sets textWidth to zero
		// through updateMetrics.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (scheduledTask != null) {
					scheduledTask.cancel(true);
				}

				styles.clear();
				setText("");
				
				if (finishListener != null) {
					finishListener.onFinish();
				}
			}
		}, time);
	}

	public void setRunCount(final PubSysMessage psm){
		// styles must be set before setText, because the redraw it triggers reads them with the
		// text.
		plainText = stripColorTags(psm.content);
		setText(plainText, null);
		startScrolling();
		// Deferred to a later UI-thread turn so it reads the widths that setText and onSizeChanged
		// have updated.
		post(new Runnable() {
			@Override
			public void run() {
				float time;
				if (textWidth> viewWidth) {
					// One pass lasts frameInterval * distance / scrollStep ms. Example: textWidth
					// 400, viewWidth 200, repeatCount 1 give 50*400/10 = 2000 ms and time 3000 +
					// 2000 = 5000. With liftTime 20 this stretches to whole passes:
					// (20000-3000)/2000 = 8, so 3000 + 8*2000 = 19000 ms.
					float everTime = frameInterval*(textWidth*repeatCount + viewWidth*(repeatCount-1))/scrollStep; // 每次滚动时间
					time = startDelay + everTime;
					if (time < psm.liftTime*1000) { // liftTime 最长持续时间
						int marCount = (int)((psm.liftTime*1000-startDelay)/everTime);
						time = startDelay + everTime*marCount;
					}
				} else {
					// Text that fits does not scroll, so it stays liftTime seconds, or
					// displayDuration when liftTime is zero or negative, multiplied by
					// repeatCount.
					if (psm.liftTime*1000 <= 0) {
						time = displayDuration*repeatCount;
					} else {
						time = psm.liftTime*1000*repeatCount;
					}
				}
				MyApplication.instance.floatScale = time;
				
				setTime((long)time);
			}
		});
		
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		String str = getText().toString();
		int width = getWidth(); // 获取宽度  
        int height = getHeight(); // 获取高度  
		Paint.FontMetricsInt font_metrics = paint.getFontMetricsInt();
	    // 在矩形中画字符的起始y坐标
	    int distanceY = (height - font_metrics.bottom + font_metrics.top) / 2 - font_metrics.top;
        paint.setAntiAlias(true); // 去锯齿  
        // The background is stretched to Constant.stateHeight, not to the view's own height.
        canvas.drawBitmap(background, null, new Rect(0, 0, width, Constant.stateHeight), null);
		drawStyledText(str, canvas, distanceY);
	}
	
	/**
	 * Removes tag pairs <#xxxxxx>...</#xxxxxx> and records each tagged span as a TextStyleRange in
	 * a fresh styles list, with the color from Color.parseColor. Positions refer to the stripped
	 * text, because the opening tag is removed before the closing tag is searched again. Example:
	 * a<#FF0000>bc</#FF0000>d becomes abcd with a range from 1 to 3.
	 */
	private String stripColorTags(String content) {
		styles = new ArrayList<TextStyleRange>();
		// Escaped angle brackets are restored first so escaped tags are recognized too.
		content = content.replaceAll("&lt;","<");
		content = content.replaceAll("&gt;",">");
		StringBuffer html = new StringBuffer(content);
		int offset = 0;
		String color;
		while (html.indexOf("<#", offset) != -1) {
			// A tag is < followed by seven characters starting with #, so its > sits eight
			// characters after the <; if it does not, offset moves one character on.
			int nextBracket = html.indexOf("<#", offset) + 8;
			char bra = html.charAt(nextBracket);
			if (!String.valueOf(bra).equals(">")) {
				offset++;
				continue;
			} else {
				color = html.substring(html.indexOf("<", offset) + 1,
						html.indexOf("<", offset) + 8);
				int open = html.indexOf("<" + color + ">", offset);
				if (open == -1) {
					offset++;
					continue;
				}
				int close = html.indexOf(("</" + color + ">"), offset);
				if (close == -1) {
					offset++;
					continue;
				}

				// The opening tag is the color plus two brackets; the closing tag adds the slash,
				// hence +3 below.
				html.replace(open, open + color.length() + 2, "");
				close = html.indexOf("</" + color + ">", offset);
				if (close == -1) {
					continue;
				}

				html.replace(close, close + color.length() + 3, "");

				TextStyleRange tsr = new TextStyleRange(Color.parseColor(color),
						open, close);
				styles.add(tsr);

			}
		}
		return html.toString();
	}

	/**
	 * Colors a span by overdrawing prefixes at the same x. It draws the whole text in the default
	 * color, then the text up to end in the span color, then the text up to start in the default
	 * color again, so only start to end stays colored. Walking from last to first keeps each later
	 * default prefix from covering spans further right, since stripColorTags adds ranges left to
	 * right. Underlined ranges are skipped.
	 */
	public void drawStyledText(String text, Canvas canvas, int y) {
		paint.setColor(textColor);
		canvas.drawText(text, 0, text.length(), scrollOffset, y,
				paint);
		for (int i = styles.size() - 1; i >= 0; i--) {
			TextStyleRange tsr = styles.get(i);
			if (!tsr.underlined) {
				paint.setColor(tsr.color);
				canvas.drawText(text, 0, tsr.end, scrollOffset,
						y, paint);
				paint.setColor(textColor);
				canvas.drawText(text, 0, tsr.start, scrollOffset,
						y, paint);
			}

		}
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		updateMetrics();
	}
	
	/**
	 * Measures the full text with the custom paint and resets scrollOffset to 0 in both branches,
	 * so new text or a new size starts at the left edge; the scroll task decides whether it moves.
	 */
	private void updateMetrics() {
		if (paint != null) {
			textWidth = paint.measureText(getText().toString()); // 测量文本的宽度  
			viewWidth = getWidth();  
		    if (textWidth > viewWidth) {  
		    	scrollOffset = 0;
		    } else {  
		    	scrollOffset = 0;
		    } 
		}
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		
		updateMetrics();
		invalidate();
	}

	public void setOnMarqueFinishListener(FinishListener marqueFinishListener) {
		this.finishListener = marqueFinishListener;
	}
	/**
	 * Called on the UI thread once the display time given to setTime has passed.
	 */
	public interface FinishListener {
		public void onFinish();
	}

}
