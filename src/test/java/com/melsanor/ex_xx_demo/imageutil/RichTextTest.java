package com.melsanor.ex_xx_demo.imageutil;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * What RichTextHelper does to a chat message before it styles it: MessageTextFilter, then
 * RichTextParser splits off emoji, coloured text and clickable commands.
 */
public class RichTextTest {

	private String shown;
	private RichTextParser.Segment[] found;

	@Test
	public void filterAndParseChatMarkup() {
		assertEquals("", MessageTextFilter.filter(null));
		assertEquals("a\nb\tc", MessageTextFilter.filter("a\u0001\n\u0000b\tc"));

		parse("<#ff0000>红包</#ff0000>来了[微笑]<F>去商城:toShop#3</F>", false);
		assertEquals("红包来了[微笑]去商城", shown);
		assertEquals(3, found.length);
		assertSegment(RichTextParser.TYPE_COLOR, 0, 1, "ff0000", found[0]);
		assertSegment(RichTextParser.TYPE_FACE, 4, 7, "[微笑]", found[1]);
		// the command RichTextHelper hands to invokeJsMethod after the link text
		assertSegment(RichTextParser.TYPE_LINK, 8, 10, "toShop#3", found[2]);

		// an emoji that ends coloured text stays the last thing shown
		parse("<#ff0000>红包[微笑]</#ff0000>", false);
		assertEquals("红包[微笑]", shown);
		assertSegment(RichTextParser.TYPE_COLOR, 0, 5, "ff0000", found[1]);

		// emoji-only mode (justEMJO) leaves tags as text
		parse("<F>a:b</F>[哈哈]", true);
		assertEquals("<F>a:b</F>[哈哈]", shown);
		assertEquals(1, found.length);
		assertSegment(RichTextParser.TYPE_FACE, 10, 13, "[哈哈]", found[0]);
	}

	/** Parses text the way RichTextHelper does and keeps what onParsed reports. */
	private void parse(String text, boolean justEmoji) {
		new RichTextParser(text, justEmoji) {
			@Override
			public void onParsed(String valueStr, Segment[] parsed) {
				shown = valueStr;
				found = parsed;
			}
		};
	}

	private static void assertSegment(int type, int start, int end, String content,
			RichTextParser.Segment segment) {
		assertEquals(type, segment.getType());
		assertEquals(start, segment.getStart());
		assertEquals(end, segment.getEnd());
		assertEquals(content, segment.getContent());
	}
}
