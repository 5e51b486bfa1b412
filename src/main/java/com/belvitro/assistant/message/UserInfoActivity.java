/*
 * Shows another user's profile, loaded from the server by that user's id passed in the "rostid"
 * extra. onCreate starts the detail request and registers a receiver for "actiondeletfriends".
 * When the request succeeds, showUserInfo fills the header, the currency counts and a 12-cell
 * album grid, and picks which friend buttons to show. The chat service is bound in onResume and
 * unbound in onPause, so mXxService is set only while the screen is in the foreground. Adding a
 * friend, deleting one and opening a chat all go through that service or the local roster
 * database.
 */
package com.belvitro.assistant.message;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.bean.RosterEntry2;
import com.melsanor.ex_xx_demo.imageutil.ChatRosterDb;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;
import com.melsanor.ex_xx_demo.service.XXService;
import com.melsanor.ex_xx_demo.service.XXService.LocalBinder;
import com.melsanor.ex_xx_demo.service.NoticeSink;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.chat.ChatActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.me.AlbumActivity;
import com.belvitro.assistant.me.AppLargeImgNewActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostgetUserDetail;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onGetRostListener;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.NoScrollGridView;
import com.belvitro.assistant.view.MyToast;
import com.belvitro.assistant.view.BusyDialogs;

import java.util.ArrayList;

//访客资料
public class UserInfoActivity extends BaseUtilActivity implements OnClickListener, NoticeSink {
	HeadImageView headImage;//头像
	ImageView sexImage;//性别图片
	TextView nickText;//昵称
	TextView nameText;
	RelativeLayout nickLayout;
	TextView textView;
	TextView accountText;
	RelativeLayout nickContainer;
	LinearLayout contentLayout;
	TextView goldText;
	TextView diamondText;
	TextView giftText;
	NoScrollGridView albumGrid;
	private FriendDeleteReceiver friendReceiver;
	private MyUserInfo userInfo;
	/**
	 * Target user's id as a string; compared with the current user's numeric id, and used as the
	 * Uri data for the service and chat intents.
	 */
	private String rostId;//用户id

	/**
	 * Assigned only in showUserInfo, so these three stay null until the detail request succeeds.
	 */
	private ImageView addFriendButton;
	private ImageView chatButton;
	private ImageView deleteFriendButton;
	private HeadImageView backgroundHead;
	/**
	 * Holds the latest delete-friend popup so onFriendDeleted can dismiss it before finishing.
	 */
	private PopupWindow popupWindow;
	ServiceConnection serviceConnection = new ServiceConnection() {

		// Clears the status listener before dropping the reference, since the service outlives
		// this screen.
		public void onServiceDisconnected(ComponentName name) {
			mXxService.clearStatusListener();
			mXxService = null;
		}

		// On connect, registers this activity for status notices and makes sure the service is
		// logged in before use.
		public void onServiceConnected(ComponentName name, IBinder service) {
			mXxService = ((LocalBinder) service).getService();
			mXxService.setStatusListener(UserInfoActivity.this);

			// Logs in with the current user's IM credentials, with the domain part stripped from
			// the login id.
			if (!mXxService.isConnected()) {
				MyUserInfo userInfo = MyUserInfo.GetMyUserInfo(UserInfoActivity.this);
				String usr = RichTextHelper.stripDomain(userInfo.data.imLoginId);
				String password =  userInfo.data.imLoginPwd;

				mXxService.loginWithDialog(usr, password, null);
			}

			// Called whether or not a login was needed, so the service always gets a reference to
			// this screen.
			mXxService.bindUserInfoActivity(UserInfoActivity.this);
		}

	};

	

	/**
	 * onPause calls this each time, and the catch lets it run even when no binding is in place.
	 */
	private void unbindChatService() {
		try {
			unbindService(serviceConnection);
		} catch (IllegalArgumentException e) { // service was not bound
		}
	}

	private void bindChatService() {
		Intent mServiceIntent = new Intent(this, XXService.class);
		// The roster id travels as the intent's data Uri; without an id the intent carries no
		// data.
		if (rostId != null) {
			Uri chatURI = Uri.parse(rostId);
			mServiceIntent.setData(chatURI);
		}

		this.bindService(mServiceIntent, serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Binding here and unbinding in onPause keeps one binding per foreground period.
		bindChatService();
		MobclickAgent.onResume(this); // 统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		unbindChatService();
		MobclickAgent.onPause(this);
	}

	/**
	 * 注册好友信息更新广播（刷新好友状态） actiondeletfriends
	 */
	public void registerFriendReceiver() {
		try {
			IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction("actiondeletfriends");
			friendReceiver = new FriendDeleteReceiver();
			registerReceiver(friendReceiver, myIntentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 注销好友动态更新消息广播
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerFriendReceiver in onCreate.
		unregisterReceiver(friendReceiver);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		ViewScaleHelper.scaleViewTreeAndFont(getResources(),getWindow().getDecorView());
	
		// Must be read before loadUserDetail, which copies it into the request.
		rostId =  getIntent().getStringExtra("rostid");
		loadUserDetail();
		registerFriendReceiver();
	}
	
	public void btnBack(View v){
		this.finish();
	}
	
	private void loadUserDetail(){
		// The logged time covers only building the request, since it is taken before PostData
		// runs.
		long t = System.currentTimeMillis();
		// The busy dialog is dismissed on every callback path: transport error, a response with
		// success 0, and success.
		final Dialog dlgbusy = BusyDialogs.showBusyWithText(this, "");
		PostgetUserDetail pud = new PostgetUserDetail();
		pud.id = rostId;
		Log.e("getData---", ""+(System.currentTimeMillis() - t));
		pud.PostData(new MyUserInfo(), new onUrlPostListener() {
			
			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				MyToast.createToast(UserInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
				dlgbusy.dismiss();
			}
			
			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				// A success value of 0 means the server rejected the request; its description is
				// shown and the screen stays empty.
				if(respObj.success == 0){
					MyToast.createToast(UserInfoActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
				}else{
					userInfo = (MyUserInfo)respObj;
					showUserInfo();
				}
				dlgbusy.dismiss();
			}
		});
	}
	
	private void showUserInfo(){
		TextView txtPhoto = (TextView)findViewById(R.id.textView4);
		// With photos, the placeholder is hidden and the count reads photos shown over the total,
		// e.g. 3 photos of 20 gives "(3/20)"; otherwise it reads "(0/20)".
		if(userInfo != null && userInfo.data != null && userInfo.data.photos != null && userInfo.data.photos.length > 0){
			findViewById(R.id.rlnodata).setVisibility(View.GONE);
			ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.rlnodata), R.drawable.nophotoinfo);
			txtPhoto.setText("("+userInfo.data.photos.length+"/"+userInfo.data.photoCount+")");
		}else{
			findViewById(R.id.rlnodata).setVisibility(View.VISIBLE);
			txtPhoto.setText("(0/"+userInfo.data.photoCount+")");
		}

		findViewById(R.id.rlfri).setVisibility(View.VISIBLE);
		addFriendButton = (ImageView)findViewById(R.id.imageView1);
		chatButton = (ImageView)findViewById(R.id.imageView3);
		deleteFriendButton = (ImageView)findViewById(R.id.imageView2);
		addFriendButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		deleteFriendButton.setOnClickListener(this);
		// Three button states: own profile hides all three, a mutual friend shows chat and delete,
		// anyone else shows only add.
		if(rostId.equals(String.valueOf(MyUserInfo._currentUser.data.id))){
			addFriendButton.setVisibility(View.GONE);
			chatButton.setVisibility(View.GONE);
			deleteFriendButton.setVisibility(View.GONE);
		}else{
			if(ChatRosterDb.isMutualFriend(UserInfoActivity.this, rostId)){
				addFriendButton.setVisibility(View.GONE);
				chatButton.setVisibility(View.VISIBLE);
				deleteFriendButton.setVisibility(View.VISIBLE);
			}else{
				addFriendButton.setVisibility(View.VISIBLE);
				chatButton.setVisibility(View.GONE);
				deleteFriendButton.setVisibility(View.GONE);
			}
		}
		headImage = (HeadImageView)findViewById(R.id.imghead);
		// Tapping the avatar opens the large-image viewer on a one-item list holding the full icon
		// URL, which is the configured source prefix plus the relative icon path.
		headImage.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
					ArrayList<String> imgs = new ArrayList<String>();
					imgs.add(JSONConfig._instance.source+userInfo.data.icon);
					
					Intent intent = new Intent(UserInfoActivity.this, AppLargeImgNewActivity.class);
					intent.putExtra("imgs", imgs);
					intent.putExtra("current", 0);
					intent.putExtra("from", "userphoto");
					startActivity(intent);
			}
			
		});
		// The mask and the default head drawable are set first, so a placeholder shows until the
		// remote icon loads.
		headImage.maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.myaccount_headmask);
		headImage.setImageResourceForce(R.drawable.myaccount_head);
		ImageLoaderUtils.loadImage(JSONConfig._instance.source+userInfo.data.icon, headImage, 2);
		
		sexImage= (ImageView)findViewById(R.id.imgSex);
		// Sex 0 selects the female icon; any other value selects the male icon.
		if(userInfo.data.sex == 0){
			sexImage.setImageResource(R.drawable.sex_woman);
			
		}
		else{
			sexImage.setImageResource(R.drawable.sex_man);
			
		}
		ImageView view1 = (ImageView)findViewById(R.id.imgheadbg);
		nickText = (TextView)findViewById(R.id.txtnick);
		nickText.setText(userInfo.data.nickname);
		nickLayout = (RelativeLayout)findViewById(R.id.laynick);
		nickContainer = (RelativeLayout)findViewById(R.id.laynick);
		accountText = (TextView)findViewById(R.id.txtaccount);
		accountText.setText(userInfo.data.loginId);
		//课金：
		TextView txtGold = (TextView)findViewById(R.id.txtgold);
		txtGold.setText(""+MyUserInfo.NumToString(userInfo.data.gold));
		//钻石
		TextView txtGift = (TextView)findViewById(R.id.txtdiamod);
		txtGift.setText(""+MyUserInfo.NumToString(userInfo.data.giftVoucher));
		//礼品券：
		TextView txtPkGift = (TextView)findViewById(R.id.txtgift);
		txtPkGift.setText(""+MyUserInfo.NumToString(userInfo.data.pkGift));
		albumGrid = (NoScrollGridView)findViewById(R.id.grdAlbum);
		albumGrid.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the album only when photos exist, passing the whole data object, with
				// fromOther marking it as another user's album.
				if(userInfo.data.photos != null && userInfo.data.photos.length > 0){
					Intent it = new Intent(UserInfoActivity.this, AlbumActivity.class);
					it.putExtra("fromOther", true);
					it.putExtra("photo", userInfo.data);
					startActivityForResult(it,1);
				}
			}
			
		});
		albumGrid.setAdapter(new BaseAdapter(){

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if(convertView == null)
					convertView = getLayoutInflater().inflate(R.layout.item_photo_list, null);
				ImageView imgview = (ImageView)convertView.findViewById(R.id.imageView1);
				imgview.setScaleType(ScaleType.CENTER_CROP);
				ViewScaleHelper.setViewSizeFromResource(getResources(), imgview, R.drawable.myscorealbumico);
				// Cells within the photo array show a default head and then load that photo's
				// small image.
				if(userInfo.data.photos != null && position < userInfo.data.photos.length){
					imgview.setImageResource(R.drawable.myaccount_head);
					MyUserInfo.DATA.PHOTOS photo = userInfo.data.photos[position];
					ImageLoaderUtils.loadImage(JSONConfig._instance.source+photo.smallImg, imgview, 1);
				}else{
					// Cells past the last photo are left visible when the user has some photos and
					// hidden with zero alpha when there are none; e.g. 5 photos fill cells 0 to 4,
					// and cells 5 to 11 stay as placeholders.
					if(userInfo != null && userInfo.data != null && userInfo.data.photos != null && userInfo.data.photos.length > 0){
						imgview.setAlpha(255f);
					}else{
						imgview.setAlpha(0f);
					}
				}
				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return userInfo.data.photos[position];
			}

			@Override
			public int getCount() {
				// The grid always has 12 cells, whatever the photo count.
				return 12;
			}	
		});
	}

	@Override
	public void showNotice(int connectedState, String reason) {
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.imageView1:
				// Sends a friend request to the target's IM id with the nickname and an empty
				// message; a toast appears only when the call returns true.
				if(mXxService.sendFriendRequest(userInfo.data.imLoginId, userInfo.data.nickname, "")){
					MyToast.createToast(UserInfoActivity.this, "好友请求发送成功", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.imageView2:
				// Looks up the roster entry for the target's IM id; on success it opens the chat
				// with that entry and the roster id as data, and on failure it does nothing.
				ChatRosterDb.fetchRosterItem(UserInfoActivity.this, userInfo.data.imLoginId, new onGetRostListener(){

					@Override
					public void OnUrlPost(RosterEntry2 roster) {
						Uri userNameUriplay = Uri.parse(rostId);
						Intent toChatIntentplay = new Intent(UserInfoActivity.this,ChatActivity.class);
						toChatIntentplay.putExtra("roster",roster);
						toChatIntentplay.setData(userNameUriplay);

						UserInfoActivity.this.startActivity(toChatIntentplay);
					}

					@Override
					public void OnUrlPostErr() {
						
					}
					
				});
				
				break;
			case R.id.imageView3:
				// The view with id imageView3 opens the delete-confirmation popup.
				showDeleteFriendPopup(UserInfoActivity.this);
				break;
			default:
				break;
		}
	}
	
	@SuppressWarnings("deprecation")
	private void showToast(String nickname){
		// Shows a full-screen popup that a posted Runnable dismisses after 1500 ms.
		View view = getLayoutInflater().inflate(R.layout.popwindow_toast_layout, null);
		final PopupWindow mPopupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mPopupWindow.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		view.postDelayed(new Runnable(){

			@Override
			public void run() {
				mPopupWindow.dismiss();
			}
			
		}, 1500);
		
	}

	public void btnback(View v){
		this.finish();
	}
	
	public void onFriendDeleted(String entry) {
		// Acts only on a non-empty entry equal to this profile's id: it closes any open popup and
		// then leaves the screen.
		if (entry != null && !"".equals(entry)) {
			if(entry.equals(rostId)){
				if(popupWindow != null)
					popupWindow.dismiss();
				this.finish();
				MyToast.createToast(UserInfoActivity.this, "", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * 删除好友弹框
	 */
	@SuppressWarnings("deprecation")
	private void showDeleteFriendPopup(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.popwindow_delfri, null);
		// Each call replaces popupWindow with a new full-screen popup, which the close, cancel and
		// delete handlers act on.
		this.popupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		ImageView imClose = (ImageView) view.findViewById(R.id.imageView1);
		ImageView imCancel = (ImageView) view.findViewById(R.id.imageView2);
		ImageView imGo = (ImageView) view.findViewById(R.id.imageView3);
		ViewScaleHelper.setViewSizeFromResource(context.getResources(), view.findViewById(R.id.textView1), R.drawable.txt_kdiamond_title);
		ViewScaleHelper.setViewSizeFromResource(context.getResources(), imClose, R.drawable.popauthority_finish_btn2);
		ViewScaleHelper.setViewSizeFromResource(context.getResources(), imCancel, R.drawable.popversion_cancel_btn1);
		ViewScaleHelper.setViewSizeFromResource(context.getResources(), imGo,  R.drawable.pophasfri_go_btn2);
		imClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(popupWindow.isShowing())
					popupWindow.dismiss();
			}
		});
		imCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(popupWindow.isShowing())
					popupWindow.dismiss();
			}
		});
		imGo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes only when the service is bound and connected; otherwise a toast is
				// shown.
				if (mXxService != null && mXxService.isConnected()) {
					if(mXxService.deleteFriend(userInfo.data.imLoginId)){
						// After a successful delete, the buttons switch to the non-friend state
						// and result code 12 is set for the caller.
						addFriendButton.setVisibility(View.VISIBLE);
						chatButton.setVisibility(View.GONE);
						deleteFriendButton.setVisibility(View.GONE);
						setResult(12);
					}else{
						MyToast.createToast(UserInfoActivity.this, "", Toast.LENGTH_SHORT).show();
					}
					
				} else {
					MyToast.createToast(UserInfoActivity.this, "", Toast.LENGTH_SHORT).show();
				}
			}
		});
		popupWindow.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * 添加好友动态更新广播接收器
	 */
	class FriendDeleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// The check runs against the current user's id first, because on their own profile
				// no friend button may ever show.
				if (intent.getAction().equals("actiondeletfriends")) {
					if (rostId.equals(String
							.valueOf(MyUserInfo._currentUser.data.id))) {
						addFriendButton.setVisibility(View.GONE);
						chatButton.setVisibility(View.GONE);
						deleteFriendButton.setVisibility(View.GONE);
					} else {
						// The broadcast's "jid" is stripped of its domain; if it differs from the
						// current user's IM id, the target is shown as a friend (chat and delete),
						// otherwise as a non-friend (add).
						String id = RichTextHelper.stripDomain(intent
								.getStringExtra("jid"));
						if (!id.equals(MyUserInfo._currentUser.data.imLoginId)) {
							addFriendButton.setVisibility(View.GONE);
							chatButton.setVisibility(View.VISIBLE);
							deleteFriendButton.setVisibility(View.VISIBLE);
						} else {
							addFriendButton.setVisibility(View.VISIBLE);
							chatButton.setVisibility(View.GONE);
							deleteFriendButton.setVisibility(View.GONE);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
