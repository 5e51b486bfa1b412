package com.belvitro.assistant.config;

import java.io.Serializable;

/**
 * 服务端下发的配置。ConfigLoader 按字段名把配置 JSON 填进 _instance 的公有实例字段；
 * 静态字段不参与填充。
 */
public class JSONConfig implements Serializable {
	private static final long serialVersionUID = 4520113396472036815L;

	/**
	 * 配置服务器地址，也是 dimensionCodeAndroid 的前缀。指向本机，测试与启动类改写它。
	 */
	public static String URL = "http://127.0.0.1:8080/";
	// 内网与开发机的配置地址，供 InitActivity 选择服务器
	public static String IN_URL = URL;
	public static String IN_URL2 = URL;
	public static String IN_URL3 = URL;
	public static String IN_URL4 = URL;

	/**
	 * 当前配置；在取到配置之前就不为空，ConfigLoader 直接往里填。
	 */
	public static JSONConfig _instance = new JSONConfig();

	// 接口根地址，各接口路径拼在它后面
	public String root;
	// 静态资源（图标、图片、游戏包）根地址
	public String source;
	// IM 文件服务器地址，以 / 结尾
	public String imUpload;
	// 系统消息账号与客服账号的 JID
	public String imSystem;
	public String imHelper;

	// root 下的页面与统计路径
	public String aboutHtml;
	public String serviceHtml;
	public String action;

	// 网页地址
	public String activityUrl;
	public String activityCustomUrl;
	public String newsUrl;
	public String gameDynamicUrl;
	public String dimensionCodeAndroid;
	public String alipay;

	// 默认分享内容
	public String shareAddress;
	public String shareTitle;
	public String shareCont;

	// Crosswalk 内核库
	public String libxwalkcoreUrl;
	public String libxwalkcoreVersion;

	// 各功能说明文字，JSON 对象文本
	public String explainInfo;

	// 0 时只显示消息页
	public int channelState;
	// 短信验证码重发倒计时（秒）
	public int countDown;
	// K币兑换的最小数量与步长
	public long rechargeMinGold;
	public long rechargeMinGoldAdd;

	// 接口路径
	public String addFriendSuc;
	public String autoLogin;
	public String bindPhoneNo;
	public String bindPhoneNoCode;
	public String changeBindPhone;
	public String changeBindPhoneVerify;
	public String completeDatum;
	public String convert;
	public String convertGood;
	public String createPayOrder;
	public String delGoodRecord;
	public String delPhoto;
	public String delPhotos;
	public String finishGuide;
	public String gameHottest;
	public String gameSearchAssociate;
	public String getActivityList;
	public String getAdList;
	public String getAddress;
	public String getChangeBindPhoneCode;
	public String getFinishPk;
	public String getFriendInfo;
	public String getFriendPk;
	public String getGameDetail;
	public String getGameTops;
	public String getGames;
	public String getGiftBag;
	public String getGoodRecord;
	public String getLoginId;
	public String getMyPk;
	public String getNewsReply;
	public String getPkDetail;
	public String getPkGold;
	public String getPkList;
	public String getRechargeGood;
	public String getRechargeGoods;
	public String getResetPwdCode;
	public String getShare;
	public String getShopGood;
	public String getShopGoods;
	public String getSignInfo;
	public String getTaskAward;
	public String getTasks;
	public String getUserDetail;
	public String getVersion;
	public String getVoteInfo;
	public String goodPhoto;
	public String intoPkLogbuch;
	public String login;
	public String makeAddress;
	public String modifyIcon;
	public String modifyLoginPwd;
	public String modifyPayPwd;
	public String otherLogin;
	public String platformPay;
	public String playGame;
	public String randomName;
	public String recommendFriend;
	public String register;
	public String reply;
	public String replyCustom;
	public String resetPwd;
	public String searchFriend;
	public String setNewsReply;
	public String setReply;
	public String shareSuc;
	public String showPkGold;
	public String sign;
	public String submitExerciseScore;
	public String submitSelectOptions;
	public String sysNotice;
	public String uploadPhoto;
	public String userPhotos;
	public String verifyPwdCode;
	public String weCharPay;
}
