/*
 * Turns a marked-up chat string into plain display text plus segments that mark which character
 * ranges are faces, coloured text or links. The constructor runs parse, which copies the string
 * into input and lets tokenize split it into char-array tokens, each ending in a type marker.
 * parse then walks the tokens, and parseFace, parseColor or parseLink append visible characters to
 * text and record Segments with inclusive offsets into it. Only after that does the constructor
 * call onParsed with the text and the trimmed segments. Plain mode recognises bracketed faces
 * only.
 */
package com.melsanor.ex_xx_demo.imageutil;

import java.util.Arrays;

public abstract class RichTextParser {
    /**
     * 表情标识符
     */
    public static final char TYPE_FACE = 0x01;
    /**
     * 彩色文字标识符，格式为<#XXXXXX>text</#XXXXXX>
     */
    public static final char TYPE_COLOR = 0x02;
    /**
     * 链接跳转标识符，格式为<F>文本:链接内容</F>
     */
    public static final char TYPE_LINK = 0x03;
    //语义识别符
    private static final char OPEN_BRACKET = '[';
    private static final char CLOSE_BRACKET = ']';
    private static final char LT = '<';
    private static final char GT = '>';
    private static final char SLASH = '/';
    private static final char HASH = '#';
    private static final char F_CHAR = 'F';
    private static final char COLON = 0x3A;
    //普通文本标识符
    private static final char TYPE_TEXT = 0x04;
    /**
     * 是否是只解析表情
     */
    private boolean plainMode = false;
    private int tokenCapacity = 16;
    /**
     * Filled slots in tokens and segments; each array doubles in capacity when full.
     */
    int tokenCount = 0;
    private int segmentCapacity = 8;
    int segmentCount = 0;
    char[] input;
    private int inputLength;
    /**
     * Each token is payload followed by one marker. A face keeps its brackets, a link holds the
     * text between <F> and </F>, a colour holds its inner text plus the six characters of its
     * closing tag, and plain text is one character.
     */
    char[][] tokens;
    /**
     * 去除标记后的原始数据
     */
    private StringBuilder text;
    /**
     * Filled in order of completion, so nested segments precede the colour segment that encloses
     * them; parse trims the array to its filled length.
     */
    Segment[] segments;
    /**
     * 解析完成后的回调方法
     *
     * @param valueStr 去掉标记后的文本
     * @param segments 片段信息
     */
    public abstract void onParsed(String valueStr, Segment[] segments);

    /**
     * onParsed runs inside this constructor, before a subclass's own field initialisers, so an
     * override must not rely on them. This form leaves plain mode off.
     */
    public RichTextParser(String msg) {
        text = new StringBuilder();
        tokens = new char[tokenCapacity][];
        segments = new Segment[segmentCapacity];
        parse(msg);
        onParsed(text.toString(), segments);
    }

    public RichTextParser(String msg, boolean justEMJO) {
        text = new StringBuilder();
        tokens = new char[tokenCapacity][];
        segments = new Segment[segmentCapacity];
        plainMode = justEMJO;
        parse(msg);
        onParsed(text.toString(), segments);
    }

    public Segment[] getSegments() {
        return segments;
    }

    public String getText() {
        return text.toString();
    }

    /**
     * When full, doubles the capacity and copies the references; for example, the 17th token grows
     * the array from 16 to 32.
     */
    private void addToken(char[] data) {

        if (tokenCount >= tokenCapacity) {
            tokenCapacity <<= 1;
            char[][] newchars = new char[tokenCapacity][];
            int len = tokens.length;
            for (int i = 0; i < len; i++) {
                newchars[i] = tokens[i];
            }
            tokens = newchars;
        }
        tokens[tokenCount] = data;
        tokenCount++;
    }

    private void addSegment(Segment seg) {
        if (segmentCount >= segmentCapacity) {
            segmentCapacity <<= 1;
            segments = Arrays.copyOf(segments, segmentCapacity);
        }
        segments[segmentCount] = seg;
        segmentCount++;
    }

    /**
     * Resets all state so the instance can parse again; input and tokens are released once the
     * segments are built.
     */
    public void parse(String msg) {
        tokens = new char[tokenCapacity][];
        tokenCount = 0;
        segments = new Segment[segmentCapacity];
        segmentCount = 0;
        text.setLength(0);
        inputLength = msg.length();
        input = new char[inputLength];
        for (int i = 0; i < inputLength; i++) {
            char chaz = msg.charAt(i);
            input[i] = chaz;
        }
        tokenize();
        input = null;
        for (int i = 0; i < tokenCount; i++) {
            char[] temp = tokens[i];
            // Plain-mode tokenizing yields only face and text tokens, so this matches the face
            // case below.
            if (plainMode && temp[temp.length - 1] == TYPE_FACE) {
                parseFace(temp);
                continue;
            }
            switch (temp[temp.length - 1]) {
                case TYPE_FACE:
                    parseFace(temp);
                    break;
                case TYPE_COLOR:
                    parseColor(temp);
                    break;
                case TYPE_LINK:
                    parseLink(temp);
                    break;
                case TYPE_TEXT:
                    text.append(temp[0]);
                    break;
            }
        }
        tokens = null;
        // Drops the unused tail, so onParsed never sees null entries.
        segments = Arrays.copyOfRange(segments, 0, segmentCount);
    }

    private void parseColor(char[] temp) {
        // The token ends with six colour characters and a marker, so tempLen is the length of the
        // inner text. Nested colour pairs are counted with group: characters inside an open pair
        // are skipped, and when the pair closes its inner text and closing colour are repacked and
        // parsed recursively. Nested links and faces go to their own parsers; all else is visible
        // text.
        int tempLen = temp.length - 7;
        Segment seg = new Segment(TYPE_COLOR);
        seg.setStart(text.length());
        int group = 0;
        int nextColorStart = 0;
        scan:
        for (int k = 0; k < tempLen; k++) {
            //内部的其他颜色解析(颜色嵌套)
            if (temp[k] == LT && k + 8 < tempLen
                    && temp[k + 1] == HASH && temp[k + 8] == GT) {
                if (group == 0) {
                    nextColorStart = k;
                }
                group += 1;
            }
            if (temp[k] == LT && k + 9 < tempLen
                    && temp[k + 1] == SLASH && temp[k + 2] == HASH
                    && temp[k + 9] == GT) {
                group -= 1;
                if (group == 0) {
                    // Inner text (k - nextColorStart - 9) plus six colour characters plus a
                    // marker.
                    char[] nextColorTemp = new char[k - nextColorStart - 2];
                    for (int h = nextColorStart + 9; h < k; h++) {
                        nextColorTemp[h - nextColorStart - 9] = temp[h];
                    }
                    for (int h = 0; h < 6; h++) {
                        nextColorTemp[k - nextColorStart - 9 + h] = temp[k + 3 + h];
                    }
                    nextColorTemp[k - nextColorStart - 3] = TYPE_COLOR;
                    parseColor(nextColorTemp);
                    // Moves k to the closing '>'; the loop increment then steps past it.
                    k += 9;
                    continue;
                }
            }
            if (group > 0) {
                continue;
            }
            //内部的超链接解析（超链接嵌套）
            if (temp[k] == LT && k + 2 < tempLen
                    && temp[k + 1] == F_CHAR && temp[k + 2] == GT) {
                for (int j = k + 3; j < tempLen; j++) {
                    if (temp[j] == LT && temp[j + 1] == SLASH
                            && temp[j + 2] == F_CHAR && temp[j + 3] == GT) {
                        char[] fun = new char[(j - k) - 2];
                        for (int h = k + 3; h < j; h++) {
                            fun[h - k - 3] = temp[h];
                        }
                        fun[j - k - 3] = TYPE_LINK;
                        parseLink(fun);
                        k = j + 3;
                        continue scan;
                    }
                }
            }
            //内部的表情解析
            if (temp[k] == OPEN_BRACKET && k + 1 < tempLen) {
                for (int j = k + 1; j < tempLen; j++) {
                    if (temp[j] == CLOSE_BRACKET) {
                        char[] face = new char[(j - k) + 2];
                        for (int h = k; h < j + 1; h++) {
                            face[h - k] = temp[h];
                        }
                        face[(j - k) + 1] = TYPE_FACE;
                        parseFace(face);
                        k = j;
                        continue scan;
                    }
                }
            }
            text.append(temp[k]);
        }
        //记录结束位置
        seg.setEnd(text.length() - 1);
        // The segment ends at the last visible character, nested output included, and holds the
        // six characters from the closing tag, e.g. '00FF00' for '<#FF0000>hi</#00FF00>'.
        for (int i = 0; i < 6; i++) {
            seg.appendChar(temp[tempLen + i]);
        }
        addSegment(seg);
    }

    private void parseLink(char[] temp) {
        // Characters before the first ':' are shown, and those after it form the content; k += 1
        // skips the colon itself. 'Open:share#x' shows 'Open' with end 3 and content 'share#x'.
        // With no colon, everything is shown, end stays 0 so the span covers only the first
        // character, and the content is empty.
        int tempLen = temp.length - 1;
        Segment seg = new Segment(TYPE_LINK);
        seg.setStart(text.length());
        boolean append = true;
        int end = 0;
        for (int k = 0; k < tempLen; k++) {
            //文本与链接内容的分隔符，只识别第一个
            if (append && temp[k] == COLON) {
                append = false;
                end = k - 1;
                k += 1;
            }
            if (append) {
                text.append(temp[k]);
            } else {
                seg.appendChar(temp[k]);
            }
        }
        seg.setEnd(seg.getStart() + end);
        addSegment(seg);
    }

    private void parseFace(char[] temp) {
        // Every character, brackets included, goes into the text. Each '[' moves the start and
        // clears the content, so '[a[b]' yields a segment over '[b]' only, while '[a' stays plain.
        // The content, e.g. '[smile]', is the emoji-map key.
        int tempLen = temp.length - 1;
        Segment seg = new Segment(TYPE_FACE);
        int start = text.length();
        for (int k = 0; k < tempLen; k++) {
            if (temp[k] == OPEN_BRACKET) {
                start = text.length();
                seg.clearContent();
            }
            seg.appendChar(temp[k]);
            text.append(temp[k]);
        }
        seg.setStart(start);
        seg.setEnd(text.length() - 1);
        addSegment(seg);
    }

    private void tokenize() {
        // '[' pairs with the nearest later ']', even across spaces or tags. An opener of any kind
        // that never closes falls through and becomes a one-character text token.
        for (int i = 0; i < inputLength; i++) {
            final char chaz = input[i];
            if (chaz == OPEN_BRACKET) {
                for (int k = i + 1; k < inputLength; k++) {
                    if (input[k] == CLOSE_BRACKET) {
                        char[] temp = new char[(k - i) + 2];
                        for (int h = i; h <= k; h++) {
                            temp[h - i] = input[h];
                        }
                        temp[(k - i) + 1] = TYPE_FACE;
                        addToken(temp);
                        i = k;
                        break;
                    }
                }
                // After a match, i sits on ']'; otherwise it still points at '[', which is then
                // kept as text.
                if (input[i] == CLOSE_BRACKET) {
                    continue;
                }
            }
            if (!plainMode && chaz == LT && i + 2 < inputLength
                    && input[i + 1] == F_CHAR && input[i + 2] == GT) {
                for (int k = i + 3; k < inputLength; k++) {
                    if (input[k] == LT && k + 3 < inputLength
                            && input[k + 1] == SLASH && input[k + 2] == F_CHAR && input[k + 3] == GT) {
                        // Inner length k - i - 3 plus one marker.
                        char[] temp = new char[(k - i) - 2];
                        for (int h = i + 3; h < k; h++) {
                            temp[h - i - 3] = input[h];
                        }
                        temp[(k - i) - 3] = TYPE_LINK;
                        addToken(temp);
                        i = k + 3;
                        break;
                    }
                }
                // True only when a closing tag was found and i was moved to its '>'.
                if (input[i] == GT) {
                    continue;
                }
            }
            // An opening colour tag is '<#', any six characters and '>', nine characters in all;
            // the digits are not checked here.
            if (!plainMode && chaz == LT && i + 8 < inputLength
                    && input[i + 1] == HASH && input[i + 8] == GT) {
                // colorGroup counts open colour tags, so the token ends at the closing tag that
                // balances the first one; a closing tag is ten characters: '</#', six characters,
                // '>'.
                int colorGroup = 1;
                boolean end = false;
                //括号闭合
                for (int k = i + 9; k < inputLength; k++) {
                    if (input[k] == LT && k + 9 < inputLength
                            && input[k + 1] == SLASH && input[k + 2] == HASH && input[k + 9] == GT) {
                        colorGroup--;
                        if (colorGroup == 0) {
                            char[] temp = new char[(k - i) - 2];
                            for (int h = i + 9; h < k; h++) {
                                temp[h - i - 9] = input[h];
                            }
                            // The six characters after '</#' in the balancing closing tag are
                            // stored, so that tag decides the colour.
                            temp[k - i - 9] = input[k + 3];
                            temp[(k - i) - 8] = input[k + 4];
                            temp[(k - i) - 7] = input[k + 5];
                            temp[(k - i) - 6] = input[k + 6];
                            temp[(k - i) - 5] = input[k + 7];
                            temp[(k - i) - 4] = input[k + 8];
                            temp[(k - i) - 3] = TYPE_COLOR;
                            addToken(temp);
                            i = k + 9;
                            end = true;
                            break;
                        }
                    } else if (input[k] == LT && k + 8 < inputLength
                            && input[k + 1] == HASH && input[k + 8] == GT) {
                        colorGroup++;
                    }
                }
                // An opener that is never balanced yields only '<' as text, and scanning resumes
                // at the next character.
                if (!end) {
                    char[] temp = {chaz, TYPE_TEXT};
                    addToken(temp);
                }
                continue;
            }
            char[] temp = {chaz, TYPE_TEXT};
            addToken(temp);
        }
    }

    /**
     * start and end are inclusive offsets into the parsed text, so a one-character segment has
     * start == end. content holds the face key, the link target or the colour characters.
     */
    public static class Segment {
        private int start;
        private int end;
        private StringBuilder content;

        public void appendChar(char chaz) {
            content.append(chaz);
        }

        public void clearContent() {
            content.delete(0, content.length());
        }

        public int getType() {
            return type;
        }

        private int type;

        public String getContent() {
            return content.toString();
        }

        /**
         * Inserts at the front and returns the whole updated content.
         */
        public String prependContent(String first) {
            content.insert(0, first);
            return content.toString();
        }

        public Segment(int type) {
            content = new StringBuilder();
            this.type = type;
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
    }
}
