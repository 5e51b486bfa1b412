/*
 * Turns a cursor of chat rows into list items, with the newest row at the bottom: list position p
 * maps to cursor row count-1-p. getView reads one row's columns and stores the formatted date of
 * the row above in lastDate. It then picks one of six item layouts through getItemViewType, builds
 * a holder for that layout, and bindHolder fills it with avatars, date headers, rich text, a
 * friend-request prompt, a game invitation or an image. A long press builds a copy/delete or
 * delete-only popup into the shared popupWindow field and then shows it above the pressed view;
 * hideMenu dismisses it together with the rootView overlay.
 */
package com.melsanor.ex_xx_demo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.bean.MediaInfo;
import com.melsanor.ex_xx_demo.bean.RosterEntry2;
import com.melsanor.ex_xx_demo.imageutil.ChatRosterDb;
import com.melsanor.ex_xx_demo.imageutil.DateUtils;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;
import com.melsanor.ex_xx_demo.service.XXService;
import com.melsanor.ex_xx_demo.view.MyTextViewEx;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.db.ChatProvider;
import com.belvitro.assistant.match.PKCondition;
import com.belvitro.assistant.me.AppLargeImgNewActivity;
import com.belvitro.assistant.message.UserInfoActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PkMessage;
import com.belvitro.assistant.model.WebJavaScriptInterface;
import com.belvitro.assistant.util.BitmapCache;
import com.belvitro.assistant.util.ConfigLoader;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.CustomToast;
import com.belvitro.assistant.view.HeadImageView;

import java.util.ArrayList;

import org.jivesoftware.smack.packet.Message;

/**
 * 聊天列表的适配器
 */
@SuppressLint("NewApi") public class ChatMessageAdapter extends SimpleCursorAdapter {

	/**
	 * Used for resources, the content resolver and starting activities; the popup builders cast it
	 * to Activity, so long-press menus need an Activity here.
	 */
	private Context context;
	/**
	 * Supplies the other party's photo, user id and nick names for left-side, PK and system rows.
	 */
	private RosterEntry2 roster; // 联系人信息
	/**
	 * Stays null until setXxService is called; while null, the friend-request link does nothing.
	 */
	private XXService xxService; // 消息的发送类
	/**
	 * Written by getView just before createHolder reads it, so the two steps must stay in that
	 * order.
	 */
	protected int layoutRes; // 不同类型消息的item布局res
	// 针对时间的处理
	private String lastDate = ""; // 前一条消息的日期
	/**
	 * Holds the most recently built popup; each long press replaces it, and the show methods and
	 * hideMenu act on whichever one is stored.
	 */
	private PopupWindow popupWindow;
	/**
	 * These are the values getItemViewType returns; ListView requires each to lie in
	 * 0..getViewTypeCount()-1.
	 */
	public final int typeLeft = 0, typeSysPk = 1, typeSys = 2, typeRight = 3, typeRightImg = 4, typeLeftImg = 5; // 左边消息类型,PK系统消息类型,系统消息类型,右边消息类型,右边图片,左边图片
	/**
	 * Must match the number of distinct type values above (0 to 5); a type equal to or above this
	 * count breaks view recycling.
	 */
	private int viewTypeTotal = 6; // listview的item类型总数
	/**
	 * Overlay made visible while a popup is shown and hidden again by hideMenu.
	 */
	private View rootView;
	private WebJavaScriptInterface jsinface;
	private float touchX, touchY;
	/**
	 * Computed once in the constructor; rows dated below dayStamps[0] take the date-comparison
	 * path in bindHolder, and later rows use the isshowtime column instead.
	 */
	long[] dayStamps;
	private LayoutInflater inflater;
	
	private static final int defaultLimit = 2000;
	
	/**
	 * Layout 0 and null target ids go to the base adapter; because getView is overridden, the base
	 * class never inflates or binds through its column mapping.
	 */
	public ChatMessageAdapter(Context context, Cursor c, String[] from, RosterEntry2 roster, View rootView, WebJavaScriptInterface jsinface){
		super(context, 0, c, from, null);
		this.context = context;
		this.roster = roster;
		this.rootView = rootView;
		this.jsinface = jsinface;
		this.inflater = LayoutInflater.from(context);
		this.dayStamps = DateUtils.getDayStamps(0);
	}

	@Override
	public int getItemViewType(int position) {
		Cursor c = getCursor();
		// Reverses the order, e.g. with 10 rows position 0 reads cursor row 9 and position 9 reads
		// row 0.
		c.moveToPosition(c.getCount() -1 - position);
        int come = c.getInt(c.getColumnIndex("from_me"));
        String mediaType = c.getString(c
				.getColumnIndex("media"));
        // A game row is typeSysPk whatever from_me holds. Otherwise from_me 3 gives a system row,
        // 1 a right-side row and any other value a left-side row, and media "img" switches to the
        // image variant.
        if (!Message.Body.Type.game.toString().equals(mediaType)) {
			if (come == 3)
				return typeSys;
			if (come == 1)
				return (Message.Body.Type.img.toString().equals(mediaType)) ? typeRightImg
						: typeRight;
			else
				return (Message.Body.Type.img.toString().equals(mediaType)) ? typeLeftImg
						: typeLeft;
		} else {
			return typeSysPk;
		}
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeTotal;
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, not the _id column, so an id follows the position rather than
		// the message.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Cursor c = getCursor();
		// Uses the same reversal as getItemViewType; every column this row needs is read before
		// the cursor is moved again below.
		c.moveToPosition(c.getCount() - 1 - position);
		long d = c.getLong(c
				.getColumnIndex("date"));
		int _id = c.getInt(c
				.getColumnIndex("_id"));
		String date = DateUtils.formatChatDate(d);
		String message = c.getString(c
				.getColumnIndex("message"));
		
		String msgjson = c.getString(c
				.getColumnIndex("msgjson"));
		
		String pid = c.getString(c
				.getColumnIndex("pid"));
		int come = c.getInt(c
				.getColumnIndex("from_me"));
		
		int isShowTime = c.getInt(c
				.getColumnIndex("isshowtime"));
		
		
		boolean from_me = come == 1 ? true : false;
		String from = c.getString(c
				.getColumnIndex("jid"));
		int sub = c.getInt(c
				.getColumnIndex("subscription"));

		String mediaType = c.getString(c
				.getColumnIndex("media"));
		String chatName = "";
		int delivery_status = c.getInt(c
				.getColumnIndex("read"));
		// The date of the row shown just above this one, or "" for the top row.
		lastDate = "";
		// With 10 rows and position 3, this row is cursor row 6 and the row shown above it
		// (position 2) is row 7, which is count - position. If moveToPosition fails, lastDate
		// stays "".
		if (position > 0 && c.moveToPosition(c.getCount() - position)) {
			lastDate = DateUtils.formatChatDate(c.getLong(c.getColumnIndex("date")));
		}
		// Moves the cursor back to this row, which is harmless because every value was already
		// read.
		int type = getItemViewType(position);
		if (type == typeLeft) {
			layoutRes = R.layout.chat_item_left;
		} else if(type==typeSysPk){
			layoutRes = R.layout.chat_sys_item_left_pk;
		}
		else if (type == typeSys) {
			layoutRes = R.layout.chat_item_sys;
		} else if (type == typeLeftImg){
			layoutRes = R.layout.chat_item_left_img;
		} else if(type == typeRight) {
			layoutRes = R.layout.chat_item_right;
		} else if (type == typeRightImg){
			layoutRes = R.layout.chat_item_right_img;
		}

		// Depends on layoutRes having just been set for this row's type.
		ViewHolder holder = createHolder(position, convertView, parent);

		bindHolder(holder, date, from_me, from, message, delivery_status,
				chatName, mediaType,isShowTime,d, position,pid,type,sub,msgjson,_id);
		return holder.getItemView();
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
	 * one; markRead then runs there after delay milliseconds.
	 */
	private void postMarkRead(final int rowId, int delay) {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				markRead(rowId);
			}
		}, delay);
	}

	private void markRead(int id) {
		// Appends the row id to the chats URI, sets read to 1 on that single row, and then
		// broadcasts "actionremindmsg" so receivers of that action are told.
		Uri rowuri = Uri
				.parse("content://com.belvitro.assistant.provider.Chats/chats/" + id);
		ContentValues values = new ContentValues();
		values.put("read", 1);
		context.getContentResolver().update(rowuri, values, null, null);
		sendRemindBroadcast();
	}

	private void sendRemindBroadcast() {
		Intent mIntent = new Intent("actionremindmsg");
		context.sendBroadcast(mIntent);
	}

	@SuppressLint("NewApi") private void bindHolder(ViewHolder holder, final String date,
			boolean from_me, final String from, final String message, int delivery_status,
			final String fromUser, String mediaType,final int isShowTime,long d,final int position,String pid,int type,int sub,String msgjson,final int _id) {
		// Each case looks up the view ids of the layout chosen for the same type in getView, so a
		// type and its layout must change together.
		switch (type) {
		case typeLeft:
		case typeRight:

			RelativeLayout rl = (RelativeLayout) holder
					.findView(R.id.relativeLayout1);
			RelativeLayout rlText = (RelativeLayout) holder
					.findView(R.id.rltext);
									
					HeadImageView headIcon = (HeadImageView) holder.findView(R.id.icon);
					headIcon.maskBitmap = BitmapCache.instance
							.getBitmapResource(context.getResources(),
									R.drawable.headmaskchaticon);
					ViewScaleHelper.scaleSize(179, 198, holder.findView(R.id.sixicon));
					ViewScaleHelper.scaleMarginAndSize(headIcon, 2, 3, 175, 192);
			TextView textView1 = (TextView) holder.findView(R.id.datetime);
				final MyTextViewEx textView2 = (MyTextViewEx) holder.findView(R.id.textView2);
				if (from_me) {
					// Own messages show the current user's icon, and a click opens
					// UserInfoActivity with the current user's id as a string.
					ImageLoaderUtils.displayImage(JSONConfig._instance.source+MyUserInfo._currentUser.data.icon, headIcon,9);
					headIcon.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, UserInfoActivity.class);
							intent.putExtra("rostid", MyUserInfo._currentUser.data.id+"");
							context.startActivity(intent);	
							
						}
					});
				} else {
					ImageLoaderUtils.displayImage(JSONConfig._instance.source+roster.getPhoto(), headIcon,9);
					headIcon.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, UserInfoActivity.class);
							intent.putExtra("rostid", roster.getUserId());
							context.startActivity(intent);		
							
						}
					});
				}

				// Older messages show a date header only when their formatted date differs from
				// the date of the row above, which getView stores in lastDate.
				if(d<dayStamps[0]) { //小于今天的时间
					if (lastDate.equals(date)) {
						textView1.setVisibility(View.GONE);
					} else {
						lastDate = date;
						textView1.setVisibility(View.VISIBLE);
					}
				}else {
					if(isShowTime==1){
						textView1.setVisibility(View.VISIBLE);
					} else {
						textView1.setVisibility(View.GONE);
					}
				}
				
				// The first list row always shows its date and seeds lastDate, whatever the checks
				// above decided.
				if(position==0){
					lastDate = date;
					textView1.setVisibility(View.VISIBLE);
				}
				textView1.setText(date);
				if (from_me) {
					rl.setBackgroundResource(R.drawable.msg_right_bg);
				} else {
					rl.setBackgroundResource(R.drawable.msg_left_bg);
				}

				rlText.setVisibility(View.VISIBLE);

				setMessageText(message, textView2);
				
				final String JID = from;
				final String PID = pid;
				// The popup must be built before showPopupAtAnchor reads popupWindow. Returning
				// true consumes the press, so no click follows it.
				textView2.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						showCopyDeletePopup(message, JID, PID, textView2);
						showPopupAtAnchor(v);
						return true;
					}
				});
				break;
			case typeSysPk:
	            PkMessage psm = new PkMessage();
	            // Fills psm's fields from the row's msgjson column; name, content and icon are
	            // then read from it.
	            ConfigLoader.jsonToObject(msgjson, psm);
	            if(psm!=null){
                final View rlpk = holder.findView(R.id.relativeLayout1);
                final ViewGroup.LayoutParams lpk = rlpk.getLayoutParams();
                // The clickable bubble is resized to wrap its content before the layout params are
                // set back on it.
                lpk.width = LayoutParams.WRAP_CONTENT;// 设置宽度
                lpk.height = LayoutParams.WRAP_CONTENT;// 设置高度
                holder.findView(R.id.relativeLayout1).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
                		     Intent it = new Intent(context,PKCondition.class);
                		     it.putExtra("fromFriends", true);
                		     context.startActivity(it);						
					}
				});
                holder.findView(R.id.relativeLayout1).setLayoutParams(lpk);
                ((TextView)holder.findView(R.id.textView1)).setText(psm.name);
                ((TextView)holder.findView(R.id.textView2)).setText(psm.content);
                ((TextView)holder.findView(R.id.textView3)).getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
                HeadImageView headIconPK = (HeadImageView) holder.findView(R.id.icon);
                headIconPK.maskBitmap = BitmapCache.instance
                .getBitmapResource(context.getResources(),
                		R.drawable.headmaskchaticon);
                ViewScaleHelper.scaleSize(179, 198, holder.findView(R.id.sixicon));
                ViewScaleHelper.scaleMarginAndSize(headIconPK, 2, 3, 175, 192);
                ImageLoaderUtils.displayImage(JSONConfig._instance.source+roster.getPhoto(), headIconPK,9);
                headIconPK.setOnClickListener(new OnClickListener() {
                	
                	@Override
                	public void onClick(View v) {
                		Intent intent = new Intent(context, UserInfoActivity.class);
                		intent.putExtra("rostid", roster.getUserId());
                		context.startActivity(intent);	
                		
                	}
                });
                HeadImageView headIcongame = (HeadImageView) holder.findView(R.id.icongame);
                // The game mask is decoded from resources on every bind rather than taken from
                // BitmapCache.
                headIcongame.maskBitmap = BitmapFactory
                		.decodeResource(context.getResources(),
                				R.drawable.gamepkicomask);
                // The local resource shows first and is then replaced by the network icon loaded
                // below.
                headIcongame.setImageResourceForce(R.drawable.matchhomeico);
                ViewScaleHelper.scaleMarginAndSize(headIcongame, 7, 4, 190, 170);
                ViewScaleHelper.scaleBackground(context.getResources(), holder.findView(R.id.sixicongame), R.drawable.chatsysgameicon);
                ImageLoaderUtils.displayImage(JSONConfig._instance.source+psm.icon, (ImageView)holder.findView(R.id.icongame),2);
				
				if (d < dayStamps[0]) { // 小于今天的时间
					if (lastDate.equals(date)) {
						holder.findView(R.id.datetime).setVisibility(View.GONE);
					} else {
						lastDate = date;
						holder.findView(R.id.datetime).setVisibility(View.VISIBLE);
					}
				} else {
					if(isShowTime==1){
						holder.findView(R.id.datetime).setVisibility(View.VISIBLE);
					} else {
						holder.findView(R.id.datetime).setVisibility(View.GONE);
					}
				}

				if(position==0){
					lastDate = date;
					holder.findView(R.id.datetime).setVisibility(View.VISIBLE);
				}
	            ((TextView)holder.findView(R.id.datetime)).setText(date);

	            }
				break;
			case typeSys:
			    HeadImageView headIconSys = (HeadImageView) holder.findView(R.id.icon);
                headIconSys.setImageResource(R.drawable.msgsysicon);
                ViewScaleHelper.scaleMarginAndSize(headIconSys, 14, 8, 150, 166);
                final String jidf = from;
                TextView tvtps1 = (TextView) holder.findView(R.id.textView2);
				TextView tvSend = (TextView) holder.findView(R.id.tv_send);
				
				setMessageText(message, tvtps1);

				// The link is shown only when the subscription column is 7; INVISIBLE keeps its
				// space in the layout.
				if (sub != 7) {
					tvSend.setVisibility(View.INVISIBLE);
				} else {

					tvSend.setVisibility(View.VISIBLE);
				}
				tvSend.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				tvSend.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Needs a service attached through setXxService. The success toast follows
						// when sendFriendRequest returns true; when it fails it shows its own toast.
						if (xxService != null
								&& xxService.sendFriendRequest(jidf, jidf, "")) {
							if (roster.getNickName() != null
									&& !roster.getNickName().equals("")) {
								CustomToast
										.makeText(
												context,
												"\u597d\u53cb\u8bf7\u6c42\u53d1\u9001\u6210\u529f",
												0).show();
							} else if (roster.getNick() != null
									&& !roster.getNick().equals("")) {
								CustomToast
										.makeText(
												context,
												"\u597d\u53cb\u8bf7\u6c42\u53d1\u9001\u6210\u529f",
												0).show();
							} else {
								CustomToast
										.makeText(
												context,
												"\u597d\u53cb\u8bf7\u6c42\u53d1\u9001\u6210\u529f",
												Toast.LENGTH_SHORT).show();
							}

						}

					}
				});

				break;
		case typeLeftImg:
		case typeRightImg:
			final RelativeLayout rl1 = (RelativeLayout) holder
					.findView(R.id.relativeLayout1);
			TextView tvp2 = (TextView) holder.findView(R.id.progressBar2);
			ProgressBar pb = (ProgressBar) holder.findView(R.id.progressBarimg);
			HeadImageView headIconimg = (HeadImageView) holder.findView(R.id.icon);
			headIconimg.maskBitmap = BitmapCache.instance
					.getBitmapResource(context.getResources(),
							R.drawable.headmaskchaticon);
			ViewScaleHelper.scaleSize(179, 198, holder.findView(R.id.sixicon));
			ViewScaleHelper.scaleMarginAndSize(headIconimg, 2, 3, 175, 192);

			TextView textView1img = (TextView) holder.findView(R.id.datetime);
			final ImageView img = (ImageView) holder.findView(R.id.img);
			if (from_me) {
				ImageLoaderUtils.displayImage(JSONConfig._instance.source+MyUserInfo._currentUser.data.icon, headIconimg,9);
				headIconimg.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, UserInfoActivity.class);
						intent.putExtra("rostid", MyUserInfo._currentUser.data.id+"");
						context.startActivity(intent);	
						
					}
				});
			} else {
				ImageLoaderUtils.displayImage(JSONConfig._instance.source+roster.getPhoto(), headIconimg,9);
				headIconimg.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, UserInfoActivity.class);
						intent.putExtra("rostid", roster.getUserId());
						context.startActivity(intent);	
						
					}
				});
			}
			
			if(d<dayStamps[0]) { //小于今天的时间
				if (lastDate.equals(date)) {
					textView1img.setVisibility(View.GONE);
				} else {
					lastDate = date;
					textView1img.setVisibility(View.VISIBLE);
				}
			}else {
				if(isShowTime==1){
					textView1img.setVisibility(View.VISIBLE);
				} else {
					textView1img.setVisibility(View.GONE);
				}
			}
			
			if(position==0){
				lastDate = date;
				textView1img.setVisibility(View.VISIBLE);
			}
			textView1img.setText(date);
			tvp2.setVisibility(View.VISIBLE);

			// There are three cases. A message starting with "error" shows failure text. An own
			// "localimg" message is a local path after removing that text (replace drops every
			// occurrence, e.g. "localimgabc.jpg" gives "abc.jpg") and is shown only if BitmapCache
			// holds it. Anything else is a server path loaded under imUpload + "upload/".
			if (message.startsWith("error")) {
				tvp2.setText(context.getResources().getString(
						R.string.picture_sent_failure));
				img.setImageResource(R.drawable.empty_chat);
				pb.setVisibility(View.GONE);
			} else if (from_me && message.startsWith("localimg")) {
				rl1.setClickable(false);
				String messageUrl = message.replace("localimg", "");
				Bitmap bitmap = BitmapCache.getInstance().getCachedBitmap(
						messageUrl);
				if (bitmap != null) {
					pb.setVisibility(View.VISIBLE);
					tvp2.setVisibility(View.GONE);
					img.setImageBitmap(bitmap);
				} else {
					pb.setVisibility(View.GONE);
					tvp2.setText("\u56fe\u7247\u53d1\u9001\u5931\u8d25\uff01");
					img.setImageResource(R.drawable.empty_chat);
				}

			} else {
				rl1.setClickable(true);
				tvp2.setVisibility(View.GONE);
				img.setImageResource(R.drawable.empty_chat);
				pb.setVisibility(View.GONE);
				ImageLoaderUtils.displayImage(JSONConfig._instance.imUpload + "upload/" + message,img,10);
			}
			rl1.setVisibility(View.VISIBLE);
			
			rl1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View paramView) {
					ArrayList<String> imgs = new ArrayList<String> ();
					ArrayList<Integer> imgIds = new ArrayList<Integer> ();
					// Collects every image message for this jid, removes "_nail" from each URL,
					// and passes the index of this row's _id; indexOf gives -1 when the id is
					// missing from the list.
					ArrayList<MediaInfo> imgsAll = ChatRosterDb.getImageMessages(context, from);
					if(imgsAll==null){
						return;
					}
		    		for(int i = 0; i< imgsAll.size(); i++){
		    			imgs.add(JSONConfig._instance.imUpload + "upload/" + imgsAll.get(i).url.replace("_nail",""));
		    			imgIds.add(imgsAll.get(i).messageId);
		    		}
		    		Intent intent = new Intent(context, AppLargeImgNewActivity.class);
		    		intent.putExtra("imgs", imgs);
		    		intent.putExtra("current", imgIds.indexOf(_id));
		    		intent.putExtra("from", "userphoto");
		    		context.startActivity(intent);
				}
			});
			// setOnClickListener makes the view clickable again, so the non-clickable state for
			// own local images must be reapplied after it.
			rl1.setClickable(!(from_me && message.startsWith("localimg")));
			final  String JIDIMG = from;
			final  String PIDIMG = pid ;
			// Image rows get the delete-only popup, built first and then shown above the bubble.
			rl1.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showDeletePopup(message, JIDIMG, PIDIMG);
					showPopupAtView(v);
					return true;
				}
			});

		break;
	}
}


	@SuppressLint("InflateParams") private void showCopyDeletePopup(final String message, final String JID, final String PID,final MyTextViewEx content) {

		// Needs context to be an Activity, because of this cast.
		View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.popwin_chat, null);
		final Button btnCopy = (Button) layout.findViewById(R.id.btn_copy);
		final Button btnDel = (Button) layout.findViewById(R.id.btn_del);
		
		// The size is in pixels scaled by Constant.widthScale and truncated, e.g. a scale of 1.5
		// gives 498 by 244.
		popupWindow = new PopupWindow(layout, (int)(332*Constant.widthScale), (int)(163*Constant.widthScale));
		
		ViewScaleHelper.scaleBackground(context.getResources(), btnCopy, R.drawable.chatcopy_btn1);
		ViewScaleHelper.scaleBackground(context.getResources(), btnDel, R.drawable.chatdelete_btn1);

		btnCopy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager c = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);  
	            // Copies the text shown in the bubble after rich-text rendering, not the raw
	            // message string.
	            c.setText(content.getText().toString());  
	            hideMenu();
			}
		});

		btnDel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				
				// Deletes every row matching both this jid and this pid.
				context.getContentResolver().delete(
						ChatProvider.CONTENT_URI,
						"jid = ? AND pid = ? ",
						new String[] { JID,PID });
				hideMenu();

			}
		});
	}
	
	private void showDeletePopup(final String message, final String JID, final String PID) {

		View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.popwin_chat_del, null);
		final Button copy = (Button) layout.findViewById(R.id.btn_copy);
		final Button btnDel = (Button) layout.findViewById(R.id.btn_del);
		// Half the width of the copy/delete popup, since only the delete button is styled and
		// wired.
		popupWindow = new PopupWindow(layout, (int)(166*Constant.widthScale), (int)(163*Constant.widthScale));
		ViewScaleHelper.scaleBackground(context.getResources(), btnDel, R.drawable.chatdelete_btn1);
		btnDel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.getContentResolver().delete(
						ChatProvider.CONTENT_URI,
						"jid = ? AND pid = ? ",
						new String[] { JID,PID });
				hideMenu();
			}
		});
	}

	/**
	 * Toggles: a second call while the popup is showing dismisses it. Otherwise y is the view's
	 * screen top minus the popup height plus 5, e.g. top 800 and height 244 give 561, so the popup
	 * sits just above the view and overlaps it by 5 px.
	 */
	void showPopupAtView(View v) {

		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
			
		} else {

			rootView.setVisibility(View.VISIBLE);
			int[] location = new int[2];
			v.getLocationOnScreen(location);// 获取按钮坐标
			
			popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight() + 5);
		}
	}

	/**
	 * Uses the same placement as showPopupAtView and is used for text bubbles.
	 */
	void showPopupAtAnchor(View v) {

		if (popupWindow.isShowing()) {
			popupWindow.dismiss();

		} else {

			rootView.setVisibility(View.VISIBLE);
			int[] location = new int[2];
			v.getLocationOnScreen(location);// 获取按钮坐标
			
			popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight() + 5);
		}
	}
	
	/**
	 * The null check lets this run before any popup was built; rootView is hidden in every case.
	 */
	public void hideMenu() {
		rootView.setVisibility(View.INVISIBLE);
		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
	}

	public void setXxService(XXService xxService) {
		this.xxService = xxService;
	}
	
	private void showToast(String nickname) {
		
		View view = inflater.inflate(R.layout.popwindow_toast_layout, null);
		// A full-screen popup that the posted runnable dismisses 1500 ms after it is shown.
		final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPopupWindow.dismiss();
		}}, 1500);
	}

	private ViewHolder createHolder(int position, View convertView,
	                                ViewGroup parent) {

		// layoutRes must already hold this row's layout when this is called.
		return ViewHolder.get(context, convertView, parent, layoutRes, position);
	}

	private void setMessageText(String message, TextView textView) {
		// Text bubbles and system rows all render through RichTextHelper with these fixed
		// arguments and the shared jsinface.
		RichTextHelper.setRichText(context, message, true, "0", textView, false, false, jsinface);
	}
}
