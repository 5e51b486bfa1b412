/*
 * Eagerly created singleton that fills a fixed list of 48 short Chinese barrage phrases at
 * construction. Each nextText call returns one of them chosen uniformly at random, so repeats
 * across calls are possible.
 */
package com.belvitro.assistant.widget.barrage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A simple barrage text provider.
 * 
 * 
 */
public class BarrageTextProvider implements TextSource {

	/**
	 * Created at class load, so the phrases are loaded before the first getInstance returns.
	 */
	private static BarrageTextProvider instance = new BarrageTextProvider();

	public static BarrageTextProvider getInstance() {
		return instance;
	}

	/**
	 * Only loadTexts writes this list, so it is never empty after construction.
	 */
	private List<String> texts = new ArrayList<String>();
	/**
	 * One Random is shared by every caller of the single instance.
	 */
	private Random random = new Random();

	private BarrageTextProvider() {
		loadTexts();
	}

	private void loadTexts() {
		texts.add("我是错过了什么吗?");
		texts.add("这个世界太疯狂了");
		texts.add("怎么觉得很无聊……");
		texts.add("你们造吗");
		texts.add("剧透党去死");
		texts.add("挡字幕者去死");
		texts.add("掐架的去别的地方掐好吗!");
		texts.add("前方高能!前方高能!");
		texts.add("还不赶紧亲下去!");
		texts.add("前面说亲下去的等等我!");
		texts.add("卧槽我裤子都脱了你就给我看这个?");
		texts.add("尿点有先后,槽点有高低");
		texts.add("觉得吃了只苍蝇");
		texts.add("请注意!前方高能!请注意!");
		texts.add("在一起在一起在一起");
		texts.add("萌萌哒");
		texts.add("妈妈再也不担心");
		texts.add("手机发弹幕发到没电啦!");
		texts.add("客官,充电宝马上到");
		texts.add("默默吐槽");
		texts.add("空降成功");
		texts.add("这个弹幕会变色我来试试");
		texts.add("爱看看，不看滚");
		texts.add("233333333");
		texts.add("666666");
		texts.add("那么问题来了……");
		texts.add("中国山东找蓝翔");
		texts.add("二次元");
		texts.add("坟头蹦迪");
		texts.add("骨灰拌饭");
		texts.add("妈妈，帮我关了那首爱的供养。");
		texts.add("草丛里蹲着个易建联");
		texts.add("晋绥军358团团长楚云飞！！！没想到你个浓眉大眼的也叛变了！！");
		texts.add("周星驰是谁");
		texts.add("不要怂，怼回去");
		texts.add("MC石头");
		texts.add("为了艾泽拉斯！");
		texts.add("警报！警报！");
		texts.add("天哪！你真高！");
		texts.add("时间就是金钱，我的朋友~");
		texts.add("狡诈的联盟狗");
		texts.add("什么？！");
		texts.add("等我搓一盘炉石再说");
		texts.add("吓得我瓜子都掉了！赔我瓜子！！");
		texts.add("你骗人！");
		texts.add("我不听我不听");
		texts.add("什么梗？？");
		texts.add("。。。。。");
	}

	@Override
	public String nextText() {
		// nextInt(size) yields an index 0..47 for the 48 entries; an empty list would make
		// nextInt(0) throw.
		return texts.get(random.nextInt(texts.size()));
	}

}
