/*
 * A MessageBase carrying source, image and time plus an APPS array, each entry with a star rating,
 * id, title, icon, description and filter value.
 */
package com.belvitro.assistant.model;

import java.io.Serializable;

public class GameRecommendMessage extends MessageBase implements Serializable {
	public String getFrom;
	public String showImg;
	public long createTime;
	public APPS apps[];

	public static class APPS implements Serializable {
		public float star;
		public long id;
		public String title;
		public String gicon;
		public String description;
		public int filter;
	} 
}
