/*
 * Holds one game's full record in DATA: descriptive fields, media links, five photo slots, pk
 * server and timing settings, and gold limits.
 */
package com.belvitro.assistant.model;

import java.io.Serializable;

public class GetGameDetail extends ProtocolBase {
	static public class DATA implements Serializable {
		public int id;
		public int typeId;
		public int language;
		public int gameType;
		public String gameVideo;
		public int star;
		public String gameVideoImg;
		public String competitionImg;
		public String goldRatio;
		public String packet;
		public String rule;
		public int gameState;
		public int filter;
		public int useTop;
		public int lottery;
		public String title;
		public int releaseTime;	
		public String ico;
		public String titleEn;
		public String version;
		public String packetSize;
		public String about;
		public int download;	
		public String comeForm;
		public int pkPlayCount;
		public int pkTimeout; // 单位：秒
		public String pkServerIp;
		public int pkServerPort;	
		public int pkTaxRate; // 单位：万分之一 (例如：pkTaxRate  =1  结果为 1/10000)	
		public String gamePhotos1;
		public String gamePhotos2;
		public String gamePhotos3;
		public String gamePhotos4;
		public String gamePhotos5;
		public int showSize;
		public int showTime;
		public int sortValue;
		public int notStart;// 0 已上线  1未上线；
		public String zipUrl;
		/**
		 * These initializers set defaults on every DATA built by its constructor: a new DATA has
		 * minGold 100 and maxGold 100000, and left, middle and right amounts of 100, 1000 and
		 * 10000.
		 */
		public int minGold = 100;
		public int maxGold = 100000;
		public int leftGold = 100;
		public int middleGold = 1000;
		public int rightGold = 10000;
		
	}

	public DATA data;
}
