package com.belvitro.assistant.config;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 全局常量与屏幕参数。屏幕宽高与缩放比例由 MyApplication.onCreate 写入。
 */
public class Constant {
	public static int screenWidth;
	public static int screenHeight;
	// 相对 1080x1920 设计稿的缩放比例
	public static double widthScale;
	public static double heightScale;
	// 状态栏高度
	public static int stateHeight;

	// 表情图片 f000… 的数量、资源 id 与每页个数
	public static int imageCount = 27;
	public static int[] imageIds = new int[imageCount];
	public static int imagePageSize = 27;
	// 表情分页表，每项 "image" 为资源 id，"str" 为表情名
	public static ArrayList<ArrayList<HashMap<String, Object>>> listGrid;

	// 修改头像的请求码
	public static final int RESULT_CHANGEUSERINFO = 10;
}
