/*
 * Orders SortModel rows by sort letters: "@" always comes first, "#" always comes last, equal
 * letters tie, and others compare as plain strings.
 */
package com.belvitro.assistant.sortview;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
public class PinyinComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		return compareModels((SortModel) o1, (SortModel) o2);
	}
	public int compareModels(SortModel sm1,SortModel sm2){
		if (sm1.getSortLetters().equals(sm2.getSortLetters())) {
			return 0;
		}
		// Needed because, by character code, both "@" and "#" sort before "A".
		if (sm1.getSortLetters().equals("@") || sm2.getSortLetters().equals("#")) {
			return -1;
		}
		else if (sm1.getSortLetters().equals("#") || sm2.getSortLetters().equals("@")) {
			return 1;
		}
		else {
			return sm1.getSortLetters().compareTo(sm2.getSortLetters());
		}
	}
}
