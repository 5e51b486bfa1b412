/*
 * Turns bracketed tokens in text into image spans backed by GifDrawable objects.
 * buildFaceSpannable compiles the lazy bracket pattern and passes a fresh SpannableString to
 * applyFaceSpans. applyFaceSpans looks each match up in the application's emoji map, reuses or
 * creates one drawable per resource id in the caller's mSmileys table, and records each distinct
 * drawable in rUsedLs. Both collections belong to the caller and keep growing across calls.
 */
package com.melsanor.ex_xx_demo.imageutil;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.melsanor.ex_xx_demo.view.GifDrawable;
import com.belvitro.assistant.application.MyApplication;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyParser {
	// 查询表情的正则表达式
	public static String facePattern = "\\[.+?\\]";

	/**
	 * 识别文本中的表情并替换为图片，返回SpannableString
	 */
	public static SpannableString buildFaceSpannable(Context context,
			String text, Hashtable<Integer, GifDrawable> mSmileys,
			Vector<GifDrawable> rUsedLs) {
		SpannableString spannable = new SpannableString(text);
		Pattern pSina = Pattern.compile(facePattern, Pattern.CASE_INSENSITIVE);
		// Any exception ends the scan, but spans already set stay in place, so the caller may get
		// a partly decorated string.
		try {
			applyFaceSpans(context, spannable, pSina, 0, mSmileys, rUsedLs);
		} catch (Exception e) {
		}
		return spannable;
	}

	public static void applyFaceSpans(Context context,
			SpannableString spannable, Pattern patten, int start,
			Hashtable<Integer, GifDrawable> mSmileys, Vector<GifDrawable> rUsedLs)
			throws Exception {
		Map<String, Integer> emojiToImageMap = MyApplication.getInstance()
				.getEmojiMap();
		Matcher matcher = patten.matcher(spannable);
		// The lazy pattern takes the shortest bracket pair, so "[a][b]" yields two tokens rather
		// than one.
		while (matcher.find()) {
			String faceName = matcher.group();
			// Zero marks a token with no exact key in the map; such tokens stay plain text.
			int faceId = 0;
			Set set = emojiToImageMap.entrySet();
			Iterator iterator = set.iterator();
			while (iterator.hasNext()) {
				Map.Entry mapentry = (Map.Entry) iterator.next();
				if (mapentry.getKey().equals(faceName)) {
					faceId = (Integer) mapentry.getValue();
					break;
				}
			}
			// Matches that begin before start are left as text; buildFaceSpannable passes 0, so
			// every matched token qualifies.
			if (matcher.start() >= start && faceId != 0) {
				GifDrawable td = null;
				if (mSmileys.containsKey(faceId)) {
					td = mSmileys.get(faceId);
				} else {
					td = new GifDrawable(context, faceId);

					mSmileys.put(faceId, td);
				}

				ImageSpan span = new ImageSpan(td, ImageSpan.ALIGN_BASELINE);
				int startf = matcher.start();
				// The span covers exactly the matched token; a 7-character token found at offset 2
				// covers 2 to 9.
				int endf = startf + faceName.length();
				spannable.setSpan(span, startf, endf,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (!rUsedLs.contains(td)) {
					rUsedLs.add(td);
				}

			}
		}
	}
}
