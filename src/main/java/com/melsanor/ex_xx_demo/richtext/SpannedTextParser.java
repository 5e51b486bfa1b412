/*
 * Turns the segments found by RichTextParser into spans on a SpannableString and shows the result
 * in a TextView. onParsed receives the display string and its segments. Type 1 segments become
 * emoji or crown images, type 2 colored text and type 3 clickable calls into
 * WebJavaScriptInterface. Crown images missing from the disk cache are downloaded, and their span
 * is added later through ImageLoadCallback and ImageLoadRunnable, which write into spannedText
 * after onParsed has already called setText.
 */
package com.melsanor.ex_xx_demo.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.melsanor.ex_xx_demo.cache.ImageLoader;
import com.melsanor.ex_xx_demo.imageutil.LinkClickMovementMethod;
import com.melsanor.ex_xx_demo.imageutil.RichTextParser;
import com.melsanor.ex_xx_demo.imageutil.TextColorSpan;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.WebJavaScriptInterface;

class SpannedTextParser extends RichTextParser {

	/**
	 * Built in onParsed and read later by ImageLoadRunnable. It stays null when onParsed takes the
	 * early-return path.
	 */
	SpannableString spannedText;

	private final boolean isRecent;

	private final TextView textView;

	private final Context context;

	private final boolean isSmall;

	private final String cType;

	private final WebJavaScriptInterface javaScriptInterface;

	SpannedTextParser(String text, boolean plainLinks, boolean isRecent,
			TextView textView, Context context, boolean isSmall, String cType,
			WebJavaScriptInterface javaScriptInterface) {
		super(text, plainLinks);
		this.isRecent = isRecent;
		this.textView = textView;
		this.context = context;
		this.isSmall = isSmall;
		this.cType = cType;
		this.javaScriptInterface = javaScriptInterface;
	}

	@Override
	public void onParsed(String spannedHtml, final Segment[] segments) {
		// Recent items, and text with no segments, are shown as plain text with no spans.
		if (isRecent || segments == null || segments.length == 0) {
			textView.setText(spannedHtml);
			return;
		}

		spannedText = SpannableString.valueOf(spannedHtml);
		for (int i = 0; i < segments.length; i++) {
			final Segment segment = segments[i];
			switch (segment.getType()) {

			// Type 1: the content is a code looked up first in the system emoji map, then in the
			// crown map, which is checked only when cType is non-empty.
			case 1:

				String emojiCode = segment.getContent();
				Bitmap bitmap = null;

				// 系统表情
				if (MyApplication.getInstance().getEmojiMap().containsKey(emojiCode)) {
					int resId = MyApplication.getInstance().getEmojiMap().get(emojiCode);

					bitmap = BitmapFactory.decodeResource(
							context.getResources(), resId);

					// System emoji use an 85 base size, while crown images use 50.
					TextFormatter.setImageSpan(context, isSmall, spannedText,
							bitmap, segment, 85, 85);

				} else if (cType != null && !"".equals(cType)
						&& MyApplication.getInstance().getCrownMap().containsKey(emojiCode)) {
					int resId = MyApplication.getInstance().getCrownMap().get(emojiCode);

					com.jakewharton.disklrucache.DiskLruCache diskCache = ImageLoader
							.openDiskCache(context);

					// The URL depends only on cType, so every crown code with the same cType
					// shares one cached image.
					String imageUrl = JSONConfig._instance.source
							+ cType;

					bitmap = ImageLoader.readFromCache(
							diskCache, imageUrl);

					// On a cache miss the span is added asynchronously once the download
					// completes. On a hit it is added now.
					if (bitmap == null) {
						ImageLoader.downloadToCache(diskCache,
								imageUrl, new ImageLoadCallback(this, context,
										diskCache, imageUrl, isSmall, segment));
					} else {
						TextFormatter.setImageSpan(context, isSmall,
								spannedText, bitmap, segment, 50, 50);
					}
				}

				break;

			// Type 3: the whole segment becomes an underlined link whose content names a method to
			// call through TextFormatter.invokeJavaScriptMethod.
			case 3:
				// Link clicks need this movement method. The transparent color replaces the
				// default highlight drawn on the pressed link.
				textView.setMovementMethod(LinkClickMovementMethod.getInstance());
				textView.setHighlightColor(context.getResources().getColor(
						(com.brilatec.platform.R.color.transparent)));
				spannedText.setSpan(new ClickableSpan() {
					private TextPaint paint;

					public boolean pressed = false;

					private int bgColor;

					/** 点击时触发的事件 */
					@Override
					public void onClick(final View widget) {

						// Flashes a gray background, which the delayed runnable below clears after
						// 200 ms.
						highlight(widget, Color.GRAY);

						String value = segment.getContent();

						// For example, "open#a&b" calls open with the parameter string "a&b". Text
						// without '#' passes null, so the no-argument method is called. Anything
						// after a second '#' is ignored.
						String[] split = value.split("#");
						if (split.length >= 2) {
							TextFormatter.invokeJavaScriptMethod(context, split[0], split[1],
									javaScriptInterface);

						} else {
							TextFormatter.invokeJavaScriptMethod(context, split[0], null,
									javaScriptInterface);
						}

						widget.postDelayed(new Runnable() {
							@Override
							public void run() {
								highlight(widget, 0);
							}
						}, 200);
					}

					/** 状态改变 */
					public void highlight(View widget, int color) {
						// pressed is never cleared, so after the first click every draw applies
						// bgColor, which the delayed reset sets back to 0.
						pressed = true;
						bgColor = color;

						// Reapplies the state to the last paint passed to updateDrawState.
						// invalidate then makes the view redraw.
						updateDrawState(paint);

						widget.invalidate();
					}

					/** 字符操作 */
					@Override
					public void updateDrawState(TextPaint ds) {
						paint = ds;
						if (pressed) {
							paint.bgColor = bgColor;
							paint.setARGB(0xff, 0xff, 0xff, 0xff);
						}
						ds.setUnderlineText(true);
						// This runs after setARGB, so the link text color is always the
						// backgroundtext resource. Only the background changes with pressed.
						ds.setColor(context.getResources().getColor(
								(com.brilatec.platform.R.color.backgroundtext)));

					}
				}, segment.getStart(), (segment.getEnd() + 1),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			// Type 2: the content is a hex color without the '#', so "ff0000" becomes
			// Color.parseColor("#ff0000").
			case 2:
				// Segment ends are inclusive, hence the +1 for the span's exclusive end.
				spannedText.setSpan(
						new TextColorSpan(
								Color.parseColor("#" + segment.getContent())),
						segment.getStart(),
						(segment.getEnd() + 1),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;

			}
		}
		// Shows the text with the synchronous spans already applied.
		textView.setText(spannedText);
	}
}
