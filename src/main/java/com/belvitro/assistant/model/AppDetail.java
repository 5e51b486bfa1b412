/*
 * Holds one app's server record in DATA together with local download state: save path, bytes
 * downloaded, a state code and speed text. Helpers turn the record into display strings. These are
 * a download-count bucket, a package size in K, M or G units, and up to five screenshot URLs read
 * from the nested IMG slots.
 */
package com.belvitro.assistant.model;

import java.io.Serializable;

public class AppDetail extends ProtocolBase {
	private String savePath;
	/**
	 * Bytes downloaded so far, set from text by setDownSize.
	 */
	private long nDownSize = 0;
	private int nAppState; //运行状态信息
    private String downspeed = "";

	static public class DATA implements Serializable {
		public int id;
		public String title;
		public String ico;
		public long packetSize;
		public String packet;
		public long downCount;
		public String typeId;
		public int safe; // 安全
		public float play; // 新奇特
		public int languageChina; // 是否为中文
		public float operation; // 操作性
		public float sound; // 音效
		public float screen; // 画面
		public int people; // 是否适合大众玩
		public String video;
		public String videoImg;	
		public String html; //网页游戏url
		public String version;
		public int circleId; //圈子id
		public float score;
		public String content;		
		public float recommend;
		public long createTime;
		public IMG img;
		
		public static class IMG implements Serializable {
			public String img1;
			public String img2;
			public String img3;
			public String img4;
			public String img5;
		}
		
		public String GetDownCount()
		{
			// Picks the first bucket whose upper bound is above downCount; for example, 120000
			// gives "<15  万", and 1000000 or more gives ">100  万".
			return downCount < 10000 ? "<1  万" :
				   downCount < 50000 ? "<5  万" :
				   downCount < 100000 ? "<10  万" :
				   downCount < 150000 ? "<15  万" :
				   downCount < 200000 ? "<20  万" :
				   downCount < 300000 ? "<30  万" :
				   downCount < 400000 ? "<40  万" :
				   downCount < 500000 ? "<50  万" :
				   downCount < 800000 ? "<80  万" :
				   downCount < 1000000 ? "<100   万" : ">100  万";
		}
	}

	public DATA data = new DATA();

	public long getDownSize() {
		return nDownSize;
	}

	/**
	 * Counts slots from img1 onward and stops at the first one equal to the empty string. With
	 * img1 and img2 set and img3 "", the result is 2. A null data, a null img or an empty img1
	 * gives 0.
	 */
	public int getGameImgSize() {
		// 最多支持5张图
		return (data != null && data.img != null && !"".equals(data.img.img1))
				? ("".equals(data.img.img2) ? 1:
				   "".equals(data.img.img3) ? 2 : "".equals(data.img.img4) ? 3 :
				   			  "".equals(data.img.img5) ? 4 : 5) : 0;
	}

	/**
	 * Indexes 0 to 4 map to img1 to img5, and any other index returns null; data.img must be
	 * non-null.
	 */
	public String getGameImg(int index) {
		String string = null;
		switch(index) {
		case 0:
			string = data.img.img1;
			break;
		case 1:
			string = data.img.img2;
			break;
		case 2:
			string = data.img.img3;
			break;
		case 3:
			string = data.img.img4;
			break;
		case 4:
			string = data.img.img5;
			break;
		}	
		return string;
	}
	
	public int getId() {
		return data.id;
	}

	public long getPacketSize() {
		return data.packetSize;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setId(int nId) {
		data.id = nId;
	}

	public void setTitle(String sTitle) {
		data.title = sTitle;
	}

	public void setAppIco(String sIcoUrl) {
		data.ico = sIcoUrl;
	}

	public void setGameType(String sType) {
		data.typeId = sType;
	}

	public void setPacketSize(String sPacketSize) {
		// Long.parseLong throws NumberFormatException for null or non-numeric text.
		data.packetSize = Long.parseLong(sPacketSize);
	}

	public void setDownSize(String sDownSize) {
		nDownSize = Long.parseLong(sDownSize);
	}

	public void setAppPacket(String sDownLink) {
		data.packet = sDownLink;
	}

	public void setSavePath(String sSavePath) {
		savePath = sSavePath;
	}

	public void setAppState(int nState) {
		// 运行状态
		nAppState = nState;
	}

	public int GetAppState() {
		return nAppState;
	}

	public String GetPacketSizeString() {
		// The comparisons are strict, so exactly 1024 stays in bytes as "1024字节", while 1536 gives
		// "1.50K" and 3145728 gives "3.00M".
		return data.packetSize > 1024 * 1024 * 1024 ? String.format("%.2fG", data.packetSize / 1024.0 / 1024.0 / 1024.0) :
				            data.packetSize > 1024 * 1024 ? String.format("%.2fM", data.packetSize / 1024.0 / 1024.0) :
							data.packetSize > 1024 ? String.format("%.2fK", data.packetSize / 1024.0) : data.packetSize + "字节"; 
	}

	public void LoadDownloadInfoFromDB() {

	}
	
	public void setSpeed(String sspeed) {
		downspeed = sspeed;
	}
	
	public String getSpeed() {
		return downspeed;
	}
}
