/*
 * Holds an array of DATA entries, each with id, state, sort order, description, image, link and
 * link type.
 */
package com.belvitro.assistant.model;

public class GetAdList extends ProtocolBase {
	static public class DATA {
		public int id;
		public int state;
		public int orderBy;
		public String description;
		public String img;
		public String link;
		public int linkType;
	}
	public DATA data[];
}
