/*
 * Orders roster entries by header string: blank headers first, then "@", then other headers in
 * String.compareTo order, then "#" last.
 */
package com.melsanor.ex_xx_demo.bean;

import java.util.Comparator;

/**
 * Raw Comparator: compare throws ClassCastException for any argument that is not a RosterEntry2.
 */
public class GroupComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		return compareEntries((RosterEntry2) o1, (RosterEntry2) o2);
	}

	/**
	 * A null entry or a null or empty header sorts before any other entry.
	 */
	public int compareEntries(RosterEntry2 entry1, RosterEntry2 entry2) {
		// null在前
		boolean blank1 = isBlank(entry1);
		boolean blank2 = isBlank(entry2);
		if (blank1 || blank2) {
			return blank1 == blank2 ? 0 : (blank1 ? -1 : 1);
		}
		if (entry1.getHeader().equals(entry2.getHeader())) {
			return 0;
		}
		// Reached only with two different non-blank headers, so "@" on the left or "#" on the
		// right settles it, e.g. "@" vs "B" and "B" vs "#" both give -1.
		if (entry1.getHeader().equals("@") || entry2.getHeader().equals("#")) {
			return -1;
		}
		// #在后
		if (entry1.getHeader().equals("#") || entry2.getHeader().equals("@")) {
			return 1;
		}
		// Case-sensitive code-point order: "b" vs "C" is positive because lowercase letters come
		// after uppercase.
		return entry1.getHeader().compareTo(entry2.getHeader());
	}

	private static boolean isBlank(RosterEntry2 entry) {
		return entry == null || entry.getHeader() == null || "".equals(entry.getHeader());
	}

}
