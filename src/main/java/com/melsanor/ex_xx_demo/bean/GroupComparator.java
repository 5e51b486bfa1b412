package com.melsanor.ex_xx_demo.bean;

import java.util.Comparator;

public class GroupComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		return compareEntries((RosterEntry2) o1, (RosterEntry2) o2);
	}

	/**
	 * A null entry or a null or empty header on either side gives -1.
	 */
	public int compareEntries(RosterEntry2 entry1, RosterEntry2 entry2) {
		// null在前
		if (entry1 == null || entry2 == null || entry1.getHeader() == null
				|| "".equals(entry1.getHeader()) || entry2.getHeader() == null
				|| "".equals(entry2.getHeader())) {
			return -1;
		}
		// "@" sorts before every other header and "#" after; other headers compare as strings, so
		// "A" comes before "B".
		if (entry1.getHeader().equals("@") || entry2.getHeader().equals("#")) {
			return -1;
		}
		// #在后
		if (entry1.getHeader().equals("#") || entry2.getHeader().equals("@")) {
			return 1;
		}
		return entry1.getHeader().compareTo(entry2.getHeader());
	}

}
