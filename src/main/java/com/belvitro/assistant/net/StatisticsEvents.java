/*
 * Declares the event keys used in statistics reports, each a dot-separated lowercase string whose
 * first segment groups it with its neighbours. reportEvent puts whatever event ID it receives into
 * the second comma-joined field of the upload, so a key must stay free of commas to keep the user
 * id and event ID apart. The values are compile-time constants, so they are inlined into callers,
 * and a changed value reaches a caller only after that caller is recompiled.
 */
package com.belvitro.assistant.net;

public class StatisticsEvents {
	/**
	 * Sub-actions extend their parent key by one segment: for example, my.shop is followed by
	 * my.shop.click, my.shop.convert and my.shop.record.
	 */
	public static final String MY_GIFT_VOUCHER 		= "my.gift.voucher"	;
	public static final String MY_PK_GIFT 		 	= "my.pk.gift";
	public static final String MY_RECHARGE 		 	= "my.recharge";
	public static final String MY_RECHARGE_CLICK 	= "my.recharge.click"	;
	public static final String MY_SHOP 			 	= "my.shop";
	public static final String MY_SHOP_CLICK 	 	= "my.shop.click"	;
	public static final String MY_SHOP_CONVERT 	 	= "my.shop.convert"	;
	public static final String MY_SHOP_RECORD 	 	= "my.shop.record"	;
	
	/**
	 * The photo keys follow the same parent-then-action pattern as the shop keys.
	 */
	public static final String MY_PHOTOS 	 		= "my.photos"	;
	public static final String MY_PHOTOS_UPLOAD 	= "my.photos.upload"	;
	public static final String MY_PHOTOS_DEL 	 	= "my.photos.del"	;
	
	/**
	 * The bag group has a parent key and four action keys below it.
	 */
	public static final String MY_BAG 	 		  		= "my.bag"	;
	public static final String MY_BAG_MAKE 	 			= "my.bag.make"	;
	public static final String MY_BAG_COPY 	 		  	= "my.bag.copy"	;
	public static final String MY_BAG_SHARE 	 		= "my.bag.share"	;
	public static final String MY_BAG_GET  	 		  	= "my.bag.get"	;

	/**
	 * The sign group has a parent key and a single get action.
	 */
	public static final String MY_SIGN 	 		  		= "my.sign"	;
	public static final String MY_SIGN_GET 	 		  	= "my.sign.get"	;
	
	public static final String MY_INFO 	 		  		= "my.info"	;
	public static final String MY_INFO_SAVE 	 		= "my.info.save"	;
	
	/**
	 * The phone group's actions (code, bind, change) all share the my.phone prefix.
	 */
	public static final String MY_PHONE 	 		  	= "my.phone"	;
	public static final String MY_PHONE_CODE 	 		= "my.phone.code"	;
	public static final String MY_PHONE_BIND 	 		= "my.phone.bind"	;
	public static final String MY_PHONE_CHANGE 	 		= "my.phone.change"	;
	
	
	
	/**
	 * The password group has a parent key and a save action.
	 */
	public static final String MY_PWD 	 		  		= "my.pwd"	;
	public static final String MY_PWD_SAVE 	 	  		= "my.pwd.save"	;
	

 
	/**
	 * The entry keys use the enter. prefix rather than the my. prefix of the keys around them.
	 */
	public static final String ENTER_PK 	 	  		= "enter.pk"	;
	
	/**
	 * The setting group has the largest set of actions, with seven children under my.setting.
	 */
	public static final String MY_SETTING 	 	  		= "my.setting"	;
	public static final String MY_SETTING_MUSIC 	  	= "my.setting.music"	;
	public static final String MY_SETTING_AUDIO 	  	= "my.setting.audio"	;
	public static final String MY_SETTING_FEEDBACK  	= "my.setting.feedback"	;
	public static final String MY_SETTING_UPDATE 	  	= "my.setting.update"	;
	public static final String MY_SETTING_ABOUT 	  	= "my.setting.about"	;
	public static final String MY_SETTING_CLEARUP 	  	= "my.setting.clearup"	;
	public static final String MY_SETTING_CHANGE 	  	= "my.setting.change"	;
	 

	/**
	 * The pk. keys form their own top-level group, separate from the my.pk.gift key above.
	 */
	public static final String PK_INFO 	 	  			= "pk.info"	;
	public static final String PK_MY 	 	  				= "pk.my"	;
	public static final String PK_FRIEND 	 	  		= "pk.friend"	;
	public static final String PK_END 	 	  			= "pk.end"	;
	
	public static final String TASK_INFO 	 	  		= "task.info"	;
	public static final String TASK_GET 	 	  		= "task.get"	;
	
	
	/**
	 * GAME_CLICK and AD_CLICK are two-segment keys with no bare game or ad parent key in this
	 * class.
	 */
	public static final String GAME_CLICK  	 	  		= "game.click"	;
	public static final String AD_CLICK  	 	  		= "ad.click"	;
	
	
	
	public static final String ENTER_MSG  	 	  			= "enter.msg"	;
	
	/**
	 * The msg. keys list the message tabs; the friend actions below extend msg.friend.
	 */
	public static final String MSG_MSG  	 	  		= "msg.msg"	;
	public static final String MSG_FRIEND  	 	  		= "msg.friend"	;
	public static final String MSG_HELPER  	 	  		= "msg.helper"	;
	public static final String MSG_INVITE  	 	  		= "msg.invite"	;
	
	public static final String MSG_FRIEND_ADD  	 				= "msg.friend.add"	;
	public static final String MSG_FRIEND_SEARCH  	 			= "msg.friend.search"	;
	public static final String MSG_FRIEND_CHANGE  	 	 		= "msg.friend.change"	;
	
	
	/**
	 * ENTER_GAME is followed by the game. action keys, in the same way ENTER_MSG is followed by
	 * the msg. keys.
	 */
	public static final String ENTER_GAME  	 	  		= "enter.game"	;
	
	public static final String GAME_REFRESH  	 	  		= "game.refresh"	;
	public static final String GAME_NEXT  	 	  			= "game.next"	;
	public static final String GAME_SEARCH_ENTER  	 	  	= "game.search.enter"	;
	public static final String GAME_SEARCH  	 	  		= "game.search"	;
	public static final String GAME_SEARCH_CHANGE  	 	  	= "game.search.change"	;
	
	public static final String ENTER_MY  	 	  			= "enter.my"	;
	
	/**
	 * MY_ICON and MY_GOLD are placed apart from the other my. keys but use the same two-segment
	 * form.
	 */
	public static final String MY_ICON  	 	  			= "my.icon"	;
	public static final String MY_GOLD  	 	  			= "my.gold"	;
	
}
