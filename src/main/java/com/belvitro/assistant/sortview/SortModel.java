/*
 * Holds one list row: a display name, the sort letters the adapter and comparator group and order
 * by, and an untyped tag for caller data.
 */
package com.belvitro.assistant.sortview;

public class SortModel {
	
	private String name;
	private String sortLetters;
    private Object tag;
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	public Object getTag() {
		return tag;
	}
	public void setTag(Object tag) {
		this.tag = tag;
	}
	
}
