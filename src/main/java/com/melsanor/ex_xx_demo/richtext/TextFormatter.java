/*
 * Static helpers for chat text. They prepare a message for rich-text parsing, add the image spans
 * used by SpannedTextParser and ImageLoadRunnable, and make the reflective call that link spans
 * use to reach WebJavaScriptInterface. Small utilities also validate IDs, parse numbers, split
 * resource strings and wrap text into lines. The only shared state is an LRU bitmap cache sized in
 * bytes.
 */
package com.melsanor.ex_xx_demo.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.v4.util.LruCache;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.melsanor.ex_xx_demo.exception.ChatStateException;
import com.melsanor.ex_xx_demo.imageutil.MessageTextFilter;
import com.melsanor.ex_xx_demo.imageutil.RichTextParser;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.model.WebJavaScriptInterface;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class TextFormatter {

	/**
	 * Matches a bracketed run of non-space characters lazily, so "[a][b]" gives two matches.
	 */
	public static final Pattern EMOJI_CODE_PATTERN = Pattern
			.compile("\\[(\\S+?)\\]");
	/**
	 * Matches "<#", six word characters, ">", any text lazily, then "</", any seven characters and
	 * ">", for example "<#ff0000>hi</#ff0000>".
	 */
	private static final Pattern COLOR_TAG_PATTERN = Pattern
			.compile("<#\\w{6}>.*?</.{7}>");
	/**
	 * Matches <F>…</F> with at least one character between the tags.
	 */
	private static final Pattern FORCE_TAG_PATTERN = Pattern
			.compile("<F>.+?</F>");

	/**
	 * Capacity is one sixteenth of the maximum heap, counted in bytes because sizeOf returns each
	 * bitmap's byte size. For example, a 256 MB heap gives 16 MB.
	 */
	public static LruCache<String, Bitmap> BITMAP_CACHE = new LruCache<String, Bitmap>(
			(int) Runtime.getRuntime().maxMemory() / 16) {

		@Override
		protected int sizeOf(String key, Bitmap value) {

			return sizeOfBitmap(key, value);
		}

		protected int sizeOfBitmap(String key, Bitmap value) {
			// A 100×100 ARGB_8888 bitmap has 400 row bytes, so it counts as 40000.
			return value.getRowBytes() * value.getHeight();
		}

		@Override
		protected void entryRemoved(boolean evicted, String key,
				Bitmap oldValue, Bitmap newValue) {
			// The removal hook is empty, so evicted bitmaps are only dropped from the cache.
			onBitmapRemoved(evicted, key, oldValue, newValue);
		}

		protected void onBitmapRemoved(boolean evicted, String key,
				Bitmap oldValue, Bitmap newValue) {

		}

	};

	public static void validateJid(String jid) throws ChatStateException {
		if (jid == null) {
			throw new ChatStateException("Jabber-ID wasn't set!");
		} else {
			Pattern p = Pattern
					.compile("(?i)[a-z0-9\\-_\\.]++@[a-z0-9\\-_]++(\\.[a-z0-9\\-_]++)++");
			Matcher m = p.matcher(jid);

			if (!m.matches()) {
				throw new ChatStateException("Configured Jabber-ID is incorrect!");
			}
		}
	}

	public static void validateJid(Editable jid) throws ChatStateException {
		validateJid(jid.toString());
	}

	/**
	 * Returns defVal for null, empty or non-numeric text: ("12", 0) gives 12 and ("x", 5) gives 5.
	 */
	public static int parseIntOrDefault(String value, int defVal) {
		int ret = defVal;

		try {
			ret = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			// we ignore that and use the default value
		}

		return ret;
	}
	
	public static String stripDomain(String account) {
		String userName = account;
		// 如果用户名以@形式添加，则要取得@前面字符串为用户名
		if (account.contains("@")) {
			// Keeps the text before the first '@', so "bob@host/res" gives "bob".
			userName = account.split("@")[0];
		}
		return userName;
	}

	/* 富文本：包括表情，文本颜色，点击事件 */
	public static void applyRichText(Context context, String message,
			boolean small, String cType, TextView textView,
			boolean isRecent, boolean isSYS,
			WebJavaScriptInterface javaScriptInterface) {
		// Turns &lt; and &gt; back into angle brackets. It then adds a space after '.', ',' or '!'
		// when an uppercase letter follows, so "Hi.There" becomes "Hi. There".
		message = MessageTextFilter.filter(message);

		message = message.replaceAll("&lt;", "<");
		message = message.replaceAll("&gt;", ">");
		Pattern p = Pattern.compile("([\\.,!])(?=\\p{Lu})");
		String after = p.matcher(message).replaceAll("$1 ");
		message = after;

		// The prepared string goes to a SpannedTextParser bound to textView. That parser's
		// onParsed sets the displayed text.
		StringBuffer buffer = new StringBuffer(message);

		// 解析其他特殊的字符串格式
		SpannedTextParser textParser = new SpannedTextParser(
				buffer.toString(), false, isRecent, textView, context, small,
				cType, javaScriptInterface);

	}

	/**
	 * Does nothing for a null bitmap. When small, the bitmap is rescaled to the given size times
	 * Constant.widthScale; otherwise it keeps its own size.
	 */
	static void setImageSpan(Context context, boolean small,
			SpannableString value, Bitmap bitmap, RichTextParser.Segment segment,
			int height, int width) {
		if (bitmap != null) {
			if (small) {

				// 表情处理

				int rawHeigh = bitmap.getHeight();
				int rawWidth = bitmap.getWidth();
				// Both axes use widthScale. For example, a base of 50 with a scale of 1.5 gives 75
				// px, so a 100 px source scales by 0.75.
				int newHeight = (int) (height * Constant.widthScale);
				int newWidth = (int) (width * Constant.widthScale);

				float heightScale = ((float) newHeight) / rawHeigh;
				float widthScale = ((float) newWidth) / rawWidth;

				Matrix matrix = new Matrix();
				matrix.postScale(widthScale, heightScale);

				bitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh,
						matrix, true);

			}
			ImageSpan localImageSpan = new ImageSpan(context, bitmap,
					ImageSpan.ALIGN_BASELINE);
			// Segment ends are inclusive, so +1 gives the exclusive span end. The image is drawn
			// in place of the segment's characters.
			value.setSpan(localImageSpan, segment.getStart(), (segment.getEnd() + 1),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
	}

	/** 去除资源部分后的字符串 */
	public static String stripResource(String from) {
		// "User@Host/Phone" gives "user@host". Without a '/' the whole string is lowercased.
		String[] values = from.split("/");
		return values[0].toLowerCase();
	}

	/* 得到资源部分的字符串 */
	public static String getResource(String from) {
		// Without a '/', indexOf returns -1, so the whole string is returned lowercased. "a/b/C"
		// gives "b/c".
		int indexOf = from.indexOf('/');
		String substring = from.substring(indexOf + 1, from.length());
		return substring.toLowerCase();
	}

	/* 通过反射调用 */
	public static void invokeJavaScriptMethod(Context context, String methodStr,
			String parametersStr, WebJavaScriptInterface javaScriptInterface) {

		// A null or empty method name does nothing. Every exception below is caught and printed.
		if (methodStr != null && !"".equals(methodStr)) {
			Class<?> demo;

			try {
				demo = Class.forName("com.belvitro.assistant.model.WebJavaScriptInterface");
				// With no interface given, one is built from the second entry of getConstructors,
				// with the context as its only argument.
				if (javaScriptInterface == null) {
					Constructor[] constructor = demo.getConstructors();
					javaScriptInterface = (WebJavaScriptInterface) constructor[1]
							.newInstance(context);
				}

				if (parametersStr != null && !"".equals(parametersStr)) {
					// Parameters are '&'-separated and matched by position to the first public
					// method with that name. For example, "3&true" for (int, boolean) gives 3 and
					// true.
					String[] strings = parametersStr.split("&");
					Method[] m = demo.getMethods();
					for (int i = 0; i < m.length; i++) {

						if (methodStr.equals(m[i].getName().toString())) {
							Class[] types = m[i].getParameterTypes();

							Object[] os = new Object[types.length];
							for (int j = 0; j < types.length; j++) {

								// Each declared parameter needs a matching piece in strings.
								String jsonValue = strings[j];
								Class<?> typ = types[j];
								if (typ == int.class) {
									int val = Integer.parseInt(jsonValue);
									os[j] = val;
								} else if (typ == long.class) {
									long val = Long.parseLong(jsonValue);
									os[j] = val;
								} else if (typ == Short.TYPE) {
									short val = Short.parseShort(jsonValue);
									os[j] = val;
								} else if (typ == byte.class) {
									byte val = Byte.parseByte(jsonValue);
									os[j] = val;
								} else if (typ == char.class) {
									// Only the first character is used.
									char val = jsonValue.charAt(0);
									os[j] = val;
								} else if (typ == float.class) {
									float val = Float.parseFloat(jsonValue);
									os[j] = val;
								} else if (typ == double.class) {
									double val = Double.parseDouble(jsonValue);
									os[j] = val;
								} else if (typ == boolean.class) {
									boolean val = Boolean
											.parseBoolean(jsonValue);
									os[j] = val;
								} else if (typ == String.class) {
									// 字符串
									os[j] = jsonValue;
								} else if (typ == String[].class) {
									// 字符串数组
									if (!"".equals(jsonValue)) {
										// A String[] parameter takes JSON array text such as
										// ["a","b"]. An empty value leaves the argument null.
										JSONArray jsarray = new JSONArray(
												jsonValue);
										int len = jsarray.length();
										String[] o = new String[len];
										for (int k = 0; k < len; k++) {
											String itemString = jsarray.get(k)
													.toString();
											Array.set(o, k, itemString); 
										}
										os[j] = o;
									}
								} else {
									// Arguments of any other type stay null.
									typ.getName().substring(0, 2).equals("[L");
								}
							}
							// Looks the method up again by its exact parameter types, calls it and
							// returns, so later methods with the same name are not tried.
							Method method = demo.getMethod(methodStr, types);
							method.invoke(javaScriptInterface, os);

							return;
						}
					}

				} else {
					// Without parameters, only a public no-argument method with that name is
					// called.
					Method method = demo.getMethod(methodStr);
					method.invoke(javaScriptInterface);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
	
	/**
	 * 把字符串内容以某宽度进行拆分.
	 * 
	 * @param con
	 *            字符串内容
	 * @param p
	 *            字符串的画笔
	 * @param width
	 *            可以显示的最大宽度
	 * @return 以行为单位的字符串的内容
	 */
	public static String[] splitTextToLines(String con, Paint p, float width) {
		int lenght = con.length();
		int j = 0;
		// Text whose full width fits is returned as a single line.
		float tWidth = p.measureText(con);
		/* 显示区域可以放下，不用拆分 */
		if (tWidth <= width) {
			return new String[] { con };
		} else {
			/* 计算出要显示的行数 */
			int lines = (int) Math.ceil(tWidth / width);
			String[] lineTexts = new String[lenght];
			int start = 0, end = 1;
			/* 逐个位置测量字符串的长度 */
			for (int i = start; i < lenght; i++) {
				// Widens [start, end) one character at a time. Once it is wider than width, the
				// text up to end-1 becomes a line and the overflowing character starts the next.
				// The end-start>1 check puts a single over-wide character on its own line instead
				// of emitting an empty one.
				if (end - start > 1 && p.measureText(con, start, end) > width) {
					lineTexts[j++] = (String) con.subSequence(start, end - 1);
					/* 计算下一个字符串的长度的起点位置 */
					start = end - 1;
				}
				/* 最后一行 */
				if (end == lenght) {
					// Example: "abcd" with room for two characters gives "ab" and then "cd". The
					// array, sized by character count, is trimmed to j+1 lines.
					lineTexts[j] = (String) con.subSequence(start, end);
					return Arrays.copyOf(lineTexts, j + 1);
				}
				end += 1;
			}
			return lineTexts;
		}
	}
}
