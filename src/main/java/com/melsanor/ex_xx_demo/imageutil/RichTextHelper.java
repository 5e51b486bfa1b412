/*
 * Formats chat messages and Jabber IDs for display. setRichText cleans the raw message and hands
 * it to an anonymous RichTextParser, whose constructor parses synchronously and calls back
 * onParsed. onParsed turns each parsed segment into an image, colour or clickable span on the
 * TextView. Clickable spans go through invokeJsMethod, which finds a WebJavaScriptInterface method
 * by reflection and converts string arguments to its parameter types. The other static helpers
 * work apart from that path, and the static bitmap LruCache is the only state kept between calls.
 */
package com.melsanor.ex_xx_demo.imageutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.v4.util.LruCache;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.cache.ImageLoadListener;
import com.melsanor.ex_xx_demo.cache.ImageLoader;
import com.melsanor.ex_xx_demo.exception.ChatStateException;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.WebJavaScriptInterface;

import com.jakewharton.disklrucache.DiskLruCache;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class RichTextHelper {
	/**
	 * Matches '<#', six word characters and '>', then the shortest text up to '</' plus any seven
	 * characters and '>'; the closing tag is not compared with the opening one.
	 */
	private static final Pattern COLOR_PATTERN = Pattern.compile("<#\\w{6}>.*?</.{7}>");
	/**
	 * Matches '<F>', at least one character taken lazily, then the first '</F>'.
	 */
	private static final Pattern FUNCTION_PATTERN = Pattern.compile("<F>.+?</F>");


	/**
	 * @param jid Jabber-ID
	 * @throws ChatStateException
	 * @description 验证jid是否合法
	 */
	public static void validateJid(String jid) throws ChatStateException {
		// A null id is rejected before any matcher is built.
		if (jid == null) {
			throw new ChatStateException("Jabber-ID wasn't set!");
		}
		Pattern p = Pattern
				.compile("(?i)[a-z0-9\\-_\\.]++@[a-z0-9\\-_]++(\\.[a-z0-9\\-_]++)++");
		Matcher m = p.matcher(jid);

		if (!m.matches()) {
			throw new ChatStateException("Configured Jabber-ID is incorrect!");
		}
	}

	/**
	 * Checks the editable's current contents with the same rules; the Editable itself must not be
	 * null.
	 */
	public static void validateJid(Editable jid) throws ChatStateException {
		validateJid(jid.toString());
	}

	/**
	 * Any text Integer.parseInt rejects, such as '12a' or null, yields defVal.
	 */
	public static int parseIntOrDefault(String value, int defVal) {
		int ret;
		try {
			ret = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			ret = defVal;
		}
		return ret;
	}

	/**
	 * @param account 账号
	 * @description 去掉账号中@及其后面的部分
	 */
	public static String stripDomain(String account) {
		if (account.contains("@")) {
			String userName = account.split("@")[0];
			account = userName;
		}
		return account;
	}


	/**
	 * 处理表情、彩色文字、超链
	 *
	 * @param message  源字符串
	 * @param small    是否按屏幕比例缩放图片
	 * @param textView 需要显示的控件
	 * @param isRecent 是否为最近聊天，如果是，则不处理表情、彩色文字、超链
	 * @param cType    图片地址后缀，为空时不加载对应图片
	 */
	public static void setRichText(final Context context, String message, final boolean small, final String cType, final TextView textView,
								   final boolean isRecent, final boolean isSYS, final WebJavaScriptInterface javaScriptInterface) {

		// The message passes through MessageTextFilter, then '&lt;' and '&gt;' are unescaped so
		// that tags sent as entities reach the parser as real '<' and '>'.
		message = MessageTextFilter.filter(message);
		message = message.replaceAll("&lt;", "<").replaceAll("&gt;", ">");

		// Adds a space after '.', ',' or '!' when an uppercase letter follows, e.g. 'Hi.There'
		// becomes 'Hi. There'; the lookahead leaves the letter in place.
		message = message.replaceAll("([\\.,!])(?=\\p{Lu})", "$1 ");


		String replaceAll3 = message;


		final StringBuffer sb = new StringBuffer(replaceAll3);

		// The parser does all its work in its constructor, in normal mode so colours and links are
		// parsed, and calls onParsed before this expression returns; no reference to it is kept.
		new RichTextParser(sb.toString(), false) {
			private SpannableString spannable;

			@Override
			public void onParsed(String valueStr, Segment[] segments) {

				// Recent-chat previews and messages without markup get only the tag-free text,
				// with no spans.
				if (isRecent || (segments == null || segments.length == 0)) {
					textView.setText(valueStr);
					return;
				}
				spannable = SpannableString.valueOf(valueStr);
				for (int index = 0; index < segments.length; index++) {
					final Segment segment = segments[index];
					Bitmap bitmap = null;
					switch (segment.getType()) {
						case RichTextParser.TYPE_FACE:
							final String emjo = segment.getContent();
							// A key found in the emoji map is drawn from a drawable resource at
							// 85×85. Otherwise, if cType is non-empty and the crown map holds the
							// key, the image comes from the source URL plus cType through the disk
							// cache at 50×50.
							if (MyApplication.getInstance().getEmojiMap().containsKey(emjo)) {
								int face = MyApplication.getInstance().getEmojiMap().get(emjo);
								bitmap =
										BitmapFactory.decodeResource(context.getResources(), face);
								insertImageSpan(context, small, spannable, bitmap, segment, 85, 85);
							} else if(cType!=null&&!"".equals(cType)&&MyApplication.getInstance().getCrownMap().containsKey(emjo)){
								int crown = MyApplication.getInstance().getCrownMap().get(emjo);

								final DiskLruCache mDiskLruCache = ImageLoader.openDiskCache(context);
								final String imageUrl= JSONConfig._instance.source+cType;

								bitmap = ImageLoader.readFromCache(mDiskLruCache, imageUrl);
								// On a cache miss the span is added only after the download
								// succeeds: the bitmap is re-read on the UI thread, inserted into
								// the same spannable, and the TextView is set again. The cast
								// requires context to be an Activity. On failure nothing is added.
								if(bitmap == null){
									ImageLoader.downloadToCache(mDiskLruCache, imageUrl, new ImageLoadListener() {
										@Override
										public void onSuccess() {
											((Activity) context).runOnUiThread(new Runnable() {
												@Override
												public void run() {
													Bitmap bm= ImageLoader.readFromCache(mDiskLruCache, imageUrl);

													insertImageSpan(context, small, spannable, bm, segment, 50, 50);
													textView.setText(spannable);
												}
											});
										}
										@Override
										public void onFailure() {

										}
									});


								}else {
									insertImageSpan(context, small, spannable, bitmap, segment, 50, 50);
								}
							}

							break;
						case RichTextParser.TYPE_COLOR:
							// Segment ends are inclusive, so end + 1 is the exclusive span end.
							// The colour is '#' plus the six characters the parser took from the
							// closing tag, e.g. '#00FF00'.
							spannable.setSpan(new TextColorSpan(Color.parseColor("#" + segment.getContent())),
									segment.getStart(), segment.getEnd() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							break;
						case RichTextParser.TYPE_LINK:
							// The movement method lets the TextView deliver clicks to
							// ClickableSpans, and the transparent highlight hides the default
							// selection colour.
							textView.setMovementMethod(LinkClickMovementMethod.getInstance());
							textView.setHighlightColor(context.getResources().getColor(R.color.transparent));
							spannable.setSpan(new ClickableSpan() {
								private TextPaint paint;
								private int backgroundColor;
								public boolean pressed = false;

								@Override
								public void onClick(View widget) {

									// Shows a gray background, runs the link, then clears the
									// background 200 ms later via postDelayed.
									highlight(widget, Color.GRAY);

									// Link content is 'method#params', so 'share#abc&3' calls
									// share with 'abc' and '3'. Without '#' the method gets no
									// arguments, and text after a second '#' is dropped.
									String[] split = segment.getContent().split("#");
									if (split.length >= 2) {
										invokeJsMethod(context, split[0], split[1], javaScriptInterface);
									} else {
										invokeJsMethod(context, split[0], null, javaScriptInterface);
									}

									widget.postDelayed(new Runnable() {
										@Override
										public void run() {
											highlight(widget, 0);
										}
									}, 200);
								}

								// Reuses the paint saved by the last updateDrawState call, so the
								// span must have been drawn at least once.
								public void highlight(View widget, int bgColor) {
									pressed = true;
									backgroundColor = bgColor;
									updateDrawState(paint);
									widget.invalidate();
								}

								@Override
								public void updateDrawState(TextPaint ds) {
									paint = ds;
									if (pressed) {
										//设置按下时的背景色
										paint.bgColor = backgroundColor;
										paint.setARGB(255, 255, 255, 255);
									}
									//设置下划线
									ds.setUnderlineText(true);
									//设置文字颜色
									ds.setColor(context.getResources().getColor(R.color.backgroundtext));
								}
							}, segment.getStart(), segment.getEnd() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							break;
					}
				}
				textView.setText(spannable);
			}
		};
	}

	/**
	 * Does nothing for a null bitmap. With small set, the bitmap is scaled to height and width
	 * times Constant.widthScale; for example, 85 at a factor of 1.5 gives 127, so a 64-pixel
	 * source scales by about 1.98. The span covers the segment from start through its inclusive
	 * end.
	 */
	private static void insertImageSpan(Context context, boolean small, SpannableString value, Bitmap bitmap, RichTextParser.Segment segment, int height, int width) {
		if (bitmap != null) {
			if (small) {
				int rawHeigh = bitmap.getHeight();
				int rawWidth = bitmap.getWidth();
				int newHeight = (int) (height * Constant.widthScale);
				int newWidth = (int) (width * Constant.widthScale);
				// 计算缩放因子
				float heightScale = ((float) newHeight) / rawHeigh;
				float widthScale = ((float) newWidth) / rawWidth;
				// 新建立矩阵
				Matrix matrix = new Matrix();
				matrix.postScale(widthScale, heightScale);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth,
						rawHeigh, matrix, true);
			}
			ImageSpan localImageSpan = new ImageSpan(context, bitmap,
					ImageSpan.ALIGN_BASELINE);
			value.setSpan(localImageSpan, segment.getStart(),
					segment.getEnd() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * Drops everything from the first '/' and lowercases, e.g. 'Bob@Host/Phone' gives 'bob@host'.
	 */
	public static String getBareJid(String from) {
		return from.split("/")[0].toLowerCase();
	}

	public static String getResourcePart(String from) {
		// With no '/', indexOf returns -1 and the whole string comes back lowercased; otherwise
		// the result is the text after the first '/'.
		int indexOf = from.indexOf('/');
		String substring = from.substring(indexOf + 1, from.length());
		return substring.toLowerCase();
	}


	/**
	 * 通过反射调用WebJavaScriptInterface中的方法，多个参数以&分隔
	 */
	public static void invokeJsMethod(Context context, String methodStr, String parametersStr, WebJavaScriptInterface javaScriptInterface) {
		// Null or empty method names return at once, which also covers links whose content was
		// empty.
		if (methodStr == null || "".equals(methodStr)) {
			return;
		}
		try {
			Class<?> demo = Class.forName("com.belvitro.assistant.model.WebJavaScriptInterface");

			if (javaScriptInterface == null) {
				// Without a supplied instance, one is built with the constructor at index 1 of
				// getConstructors(), given the context as its only argument.
				Object obj = demo.getConstructors()[1].newInstance(context);

				javaScriptInterface = (WebJavaScriptInterface) obj;
			}

			if (parametersStr != null && !"".equals(parametersStr)) {
				// Parameters are '&'-separated strings matched by position. The first public
				// method whose name matches, in getMethods order, is used whatever its arity. A
				// name with no match returns silently.
				String[] strings = parametersStr.split("&");

				Method[] methods = demo.getMethods();
				Method method = null;
				for (int i = 0; i < methods.length; i++) {
					if (methodStr.equals(methods[i].getName().toString())) {
						Class<?>[] types = methods[i].getParameterTypes();

						Object[] os = new Object[types.length];
						for (int j = 0; j < types.length; j++) {
							// If there are fewer strings than parameters, the index overflows and
							// the catch below prints the error, so nothing is invoked; extra
							// strings are ignored.
							String jsonValue = strings[j];

							Class<?> typ = types[j];
							// 处理参数类型
							if (typ == int.class) {
								int val = Integer.parseInt(jsonValue);
								os[j] = val;
							} else if (typ == long.class) {
								long val = Long.parseLong(jsonValue);
								os[j] = val;
							} else if (typ == short.class) {
								short val = Short.parseShort(jsonValue);
								os[j] = val;
							} else if (typ == byte.class) {
								byte val = Byte.parseByte(jsonValue);
								os[j] = val;
							} else if (typ == char.class) {
								char val = jsonValue.charAt(0);
								os[j] = val;
							} else if (typ == float.class) {
								float val = Float.parseFloat(jsonValue);
								os[j] = val;
							} else if (typ == double.class) {
								double val = Double.parseDouble(jsonValue);
								os[j] = val;
							} else if (typ == boolean.class) {
								boolean val = Boolean.parseBoolean(jsonValue);
								os[j] = val;
							} else if (typ == String.class) {
								os[j] = jsonValue;
							} else if (typ == String[].class) {
								if (!"".equals(jsonValue)) {
									JSONArray jsarray = new JSONArray(jsonValue);
									int len = jsarray.length();
									String[] o = new String[len];
									for (int k = 0; k < len; k++) {
										String itemString = jsarray.get(k).toString();
										Array.set(o, k, itemString);
									}
									os[j] = o;
								}
							} else if (typ.getName().substring(0, 2).equals("[L")) {
								// 其他对象数组类型不做处理
							}
						}
						method = demo.getMethod(methodStr, types);
						method.invoke(javaScriptInterface, os);
						return;
					}
				}
				return;
			} else {
				// Without a parameter string, only a public no-argument method can be called.
				Method method = demo.getMethod(methodStr);
				method.invoke(javaScriptInterface);
			}
		} catch (Exception e) {
			// Any lookup, parsing or invocation failure is printed and otherwise swallowed.
			e.printStackTrace();
		}
	}

	/**
	 * 转换文本，按宽度拆分为多行
	 *
	 * @param con   文本
	 * @param p     Paint
	 * @param width TextView总宽度
	 * @return 按TextView宽度截断的文本集合, 如果集合的length为1, 则表示文本的宽度不大于TextView的宽度
	 */
	public static String[] wrapText(String con, Paint p, float width) {
		int lenght = con.length();
		float textWidth = p.measureText(con);
		if (textWidth <= width) {
			return new String[]{con};
		}

		// Lines grow one character at a time. When a line overflows, it is cut one character
		// earlier, unless that would leave it empty, in which case one too-wide character forms
		// its own line. Example: 'abcdef' at 10 px per character with width 25 gives 'ab', 'cd',
		// 'ef'.
		int start = 0, end = 1, i = 0;
		// This estimate is used only as the list's initial capacity.
		int lines = (int) Math.ceil(textWidth / width); // 计算行数
		List<String> lineTexts = new ArrayList<String>(lines);
		while (start < lenght) {
			if (p.measureText(con, start, end) > width) { // 文本宽度超出控件宽度时的处理
				if (end - 1 > start) {
					end -= 1;
				}
				lineTexts.add((String) con.subSequence(start, end));
				start = end;
			}
			// The last, shorter line is added unless the final overflow already consumed
			// everything.
			if (end == lenght) { // 不足一行的文本处理
				if (start < end) {
					lineTexts.add((String) con.subSequence(start, end));
				}
				break;
			}
			end += 1;
		}
		return lineTexts.toArray(new String[lineTexts.size()]);
	}


	/**
	 * Matches '[', one or more non-space characters taken lazily, then ']'; group 1 is the inner
	 * text, e.g. 'smile' from '[smile]'.
	 */
	public static final Pattern FACE_PATTERN = Pattern.compile("\\[(\\S+?)\\]");

	public static LruCache<String, Bitmap> bitmapCache;

	static {
		//计算可使用的最大内存  
		final int maxMemory = (int) Runtime.getRuntime().maxMemory();
		//取1/16的可用内存作为缓存
		final int cacheSize = maxMemory / 16;
		// Capacity is one sixteenth of the VM's maximum heap, and sizeOf counts rowBytes × height,
		// so both are in bytes; a 100×100 ARGB_8888 bitmap counts as 40,000.
		bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
				onEntryRemoved(evicted, key, oldValue, newValue);
			}

			@Override
			protected int sizeOf(String key, Bitmap value) {
				return sizeOfBitmap(key, value);
			}

			protected int sizeOfBitmap(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}

			// Eviction hook; it does nothing.
			protected void onEntryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
			}
		};
	}
}
