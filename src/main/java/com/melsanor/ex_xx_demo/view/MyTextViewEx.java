/*
 * TextView that turns a small tag markup into colour and underline spans, hands the tag-free text
 * to SmileyParser for face images, and advances animated GIF drawables on its own background
 * thread. setRichText strips tags from a buffer while recording each styled range, keeping earlier
 * ranges aligned through shiftStyles, then applies the ranges to the parser's SpannableString.
 * gifDrawables is shared between the UI thread, which replaces its contents in setRichText, and
 * the animation thread, which steps every drawable in it every 100 ms while the window has focus.
 * stop() ends the loop and drops the vector; setRichText recreates it.
 */
package com.melsanor.ex_xx_demo.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melsanor.ex_xx_demo.imageutil.SmileyParser;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * 带有表情的textview，并且开启多线程运行动态表情
 */
public class MyTextViewEx extends TextView implements Runnable {
    private Context context = null;

    // 标记表示线程
    public volatile boolean running = true;
    // 刷新间隔
    private final int refreshIntervalMs = 100;

    /**
     * volatile because stop() nulls it from another thread; run() copies it to a local before use.
     */
    private volatile Vector<GifDrawable> gifDrawables;

    /**
     * Passed to the parser on every setRichText call and never cleared here, so its contents
     * persist across calls.
     */
    private Hashtable<Integer, GifDrawable> gifMap;

    public MyTextViewEx(Context context) {
        super(context);
        this.context = context;
        gifDrawables = new Vector<GifDrawable>();
        gifMap = new Hashtable<Integer, GifDrawable>();
        // Every instance starts its own animation thread, which loops until this view's running
        // flag is false.
        Thread gifThread = new Thread(this);
        gifThread.start();
    }

    public MyTextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        gifDrawables = new Vector<GifDrawable>();
        gifMap = new Hashtable<Integer, GifDrawable>();
        Thread gifThread = new Thread(this);
        gifThread.start();
    }

    /**
     *
     * @param text
     *            既可以是普通字符串，也可以是带有 &lt;r&gt;、&lt;g&gt;、&lt;b&gt;、&lt;u&gt; 样式标签的字符串
     */
    public void setRichText(String text) {
        // 解析标签
        List<TextStyle> textStyles = new ArrayList<TextStyle>();
        String[] styleStrings = { "r", "g", "b", "u" };

        // Escaped brackets are decoded first, so &lt;r&gt; and <r> are treated alike.
        String temp = text.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
        StringBuffer oldStringBuf = new StringBuffer(temp);// 先清除原先的GifDrawables
        if (gifDrawables == null) {
            gifDrawables = new Vector<GifDrawable>();
        } else if (gifDrawables.size() > 0) {
            // Clearing drops the previous text's GIFs from what the animation thread steps.
            gifDrawables.clear();
        }
        // Each pass looks only at the first '<'. It removes the first matching opening tag and the
        // first matching closing tag after it.
        while (oldStringBuf.indexOf("<") != -1 && oldStringBuf.indexOf("<") + 1 < oldStringBuf.length()) {
            boolean matched = false;
            for (int i = 0; i < styleStrings.length; i++) {
                /*
                 * 样式标识： <r>...</r> <g>...</g>
                 * <b>...</b>颜色标签是区分大小写的。 <u>...</u>这是下划线
                 */
                String style = styleStrings[i];
                // Only the single character after the first '<' is compared, so "<r" matches style
                // r even if no full "<r>" starts there; start below is then the first "<r>"
                // anywhere in the buffer.
                String subString = oldStringBuf.substring(oldStringBuf.indexOf("<") + 1, oldStringBuf.indexOf("<") + 2);
                if (style.equals(subString)) {
                    int start = oldStringBuf.indexOf(new StringBuffer("<").append(style).append(">").toString());
                    String closeTag = new StringBuffer("</").append(style).append(">").toString();
                    if (start == -1 || oldStringBuf.indexOf(closeTag, start) == -1) {
                        // A missing opening or closing tag breaks out with matched still false,
                        // which ends the whole parse and leaves the remaining tags in the text.
                        break;
                    }
                    // Example: for "<r>ab</r>c", "<r>" at 0 is removed giving "ab</r>c", the close
                    // tag is found at 2 and removed giving "abc", and a red style covering 0 to 2
                    // is recorded.
                    oldStringBuf.replace(start, start + 3, "");
                    // Earlier styles past the removed tag move back by its length; for
                    // "<u><r>x</r></u>" the underline recorded as 0..8 shrinks to 0..5 and then
                    // 0..1 as the inner tags go, so nested tags stay aligned.
                    shiftStyles(textStyles, start, 3);
                    int end = oldStringBuf.indexOf(closeTag, start);
                    oldStringBuf.replace(end, end + 4, "");
                    shiftStyles(textStyles, end, 4);
                    // The index into styleStrings picks red, green, blue or underline; end is
                    // exclusive, the index just after the styled text.
                    if (i == 0) {
                        textStyles.add(new TextStyle(Color.RED, start, end));
                    } else if (i == 1) {
                        textStyles.add(new TextStyle(Color.GREEN, start, end));
                    } else if (i == 2) {
                        textStyles.add(new TextStyle(Color.BLUE, start, end));
                    } else if (i == 3) {
                        textStyles.add(new TextStyle(start, end, true));
                    }
                    matched = true;
                    break;
                }
            }
            // 没有可识别的样式标签时停止解析，避免死循环
            if (!matched) {
                break;
            }
        }

        // 最终SpannableString
        SpannableString spannableString = SmileyParser.buildFaceSpannable(this.context, oldStringBuf.toString(), gifMap, gifDrawables);
        for (int i = 0; i < textStyles.size(); i++) {
            TextStyle textStyle = textStyles.get(i);
            if (textStyle.isUnderlined()) {
                // Underline spans are inclusive at the start, colour spans exclusive at both ends;
                // the flags only matter if text is later inserted at a span boundary.
                spannableString.setSpan(new UnderlineSpan(), textStyle.getStart(), textStyle.getEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(textStyle.getColor()), textStyle.getStart(), textStyle.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        setText(spannableString);
    }

    @Override
    public void run() {
        while (running) {
            // Frames advance only while the window has focus; the thread still sleeps each cycle,
            // so it keeps looping in the background until stop().
            if (super.hasWindowFocus()) {
                // The local copy guards against stop() nulling the field mid-loop; locking the
                // Vector makes clear() on the UI thread wait until this pass over the drawables
                // ends.
                Vector<GifDrawable> drawables = gifDrawables;
                if (drawables != null) {
                    synchronized (drawables) {
                        for (int i = 0; i < drawables.size(); i++) {
                            // AnimationDrawable.run steps the drawable to its next frame.
                            drawables.get(i).run();
                        }
                    }
                }
                // postInvalidate requests a redraw from this background thread without touching
                // the view directly.
                postInvalidate();
            }
            pause();
        }
    }

    // pause the animations
    private void pause() {
        try {
            // Interruption is ignored; only the running flag ends the loop.
            Thread.sleep(refreshIntervalMs);
        } catch (InterruptedException e) {
        }
    }

    public void stop() {
        // Ends this view's thread only; other views keep animating.
        running = false;
        // setRichText's null check recreates the vector after this, so the view can still take new
        // text even though its thread has ended.
        gifDrawables.clear();
        gifDrawables = null;
    }

    /**
     * Only positions strictly past index move, so a style starting exactly where the removed tag
     * was keeps its start.
     */
    private void shiftStyles(List<TextStyle> textStyles, int index, int length) {
        for (TextStyle textStyle : textStyles) {
            if (textStyle.getStart() > index) {
                textStyle.setStart(textStyle.getStart() - length);
            }
            if (textStyle.getEnd() > index) {
                textStyle.setEnd(textStyle.getEnd() - length);
            }
        }
    }

    /**
     * Range for one tag: either a colour, or underline with colour left at 0.
     */
    class TextStyle {
        int color; // 文字颜色
        int start; // 开始位置的index
        int end; // 结束位置的index
        boolean underlined = false; // 下划线

        public TextStyle(int color, int start, int end) {
            this.color = color;
            this.start = start;
            this.end = end;
        }

        public TextStyle(int start, int end, boolean underlined) {
            this.start = start;
            this.end = end;
            this.underlined = underlined;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public boolean isUnderlined() {
            return underlined;
        }

        public void setUnderlined(boolean underlined) {
            this.underlined = underlined;
        }
    }
}
