/*
 * Lets the user set a coin stake for a PK on one game and, when the type is 1, pick friends to
 * challenge, then hands the stake, the comma-joined friend ids and the type back to the caller
 * through setResult. The game data, any preset friend ids and the type arrive as extras on the
 * launching intent. onCreate builds the screen and wires the stake buttons, then loads the preset
 * friends with one server request per id. The stake is kept only as the text of cathecticText, and
 * every handler parses it back before recomputing the remaining-balance label from the current
 * user's gold. selectedFriends and the child views of friendHeadLayout are kept in the same order,
 * and adding, deleting and the onResume check each change both. Two receivers are registered in
 * onCreate and unregistered in onDestroy: one closes the screen on some PK events, and the other
 * refreshes the balance when user info is broadcast.
 */
package com.belvitro.assistant.match;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.imageutil.ChatRosterDb;
import com.belvitro.assistant.activity.BaseShareActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.mall.KCoinExchangeActivity;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostgetUserDetail;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.pkservice.PkBroadcastReceiver;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.ConfigLoader;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.UserInfoReceiver;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.MyToast;

import java.util.ArrayList;

/**
 * Screen where the stake and the opponents for a PK are chosen; its result goes to the activity
 * that started it.
 */
public class PkSendPkActivity extends BaseShareActivity {
	/**
	 * Listens for PK service events; it is registered in onCreate and unregistered in onDestroy.
	 */
	private PkBroadcastReceiver pkReceiver;
	/**
	 * Recomputes the remaining-balance label whenever a user-info broadcast arrives.
	 */
	private UserInfoReceiver actionReceiver;
    /**
     * Game read from the "data" extra; it supplies the icon, title, rule, minGold, maxGold and the
     * amounts on the three stake buttons.
     */
    GetGameDetail.DATA gameData;
    LinearLayout friendLayout;
    LinearLayout friendHeadLayout;
    View touchLayout;
    private TextView selectedFriendText;
	private TextView goldText;
	private TextView cathecticText;
    /**
     * Read from the "type" extra and defaults to 0. With 0 the friend area is hidden and the stake
     * is deducted once. With 1 at least one friend is required and the stake is deducted once per
     * friend.
     */
    private int pkType;
    /**
     * Comma-separated user ids from the "friends" extra, empty by default; loadFriends fetches
     * each one.
     */
    String friendIds ="";
    /**
     * While true, friend heads wobble and show a delete icon, and tapping a head removes it. A
     * long press turns it on; a touch outside friendHeadLayout or removing the last friend turns
     * it off.
     */
    boolean deleteMode = false;
    /**
     * Kept in the same order as the children of friendHeadLayout; the onResume check relies on
     * entry i matching child i.
     */
    ArrayList<Friend> selectedFriends = new ArrayList<Friend>();

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendpk);
        enableFastClickCheck(false);
        // Finishes the screen and shows the broadcast's "msg" when the event type is 0, 2, 3, 5 or
        // 7; any other type is ignored.
        this.pkReceiver = new PkBroadcastReceiver(){

			@Override
			public void onReceive(Context arg0, Intent intent) {
				int type = intent.getIntExtra("type",-1);
				if(type==0 || type==3 || type==2 || type==5 ||type==7 ) {
                    String msg = intent.getStringExtra("msg");
                    MyToast.createToast(PkSendPkActivity.this,msg, Toast.LENGTH_SHORT).show();
                    PkSendPkActivity.this.finish();
				}
			}
			
		};
		// If registration throws, the screen shows an error toast and calls finish, but finish
		// does not return, so the rest of onCreate still runs.
		try {
			PkBroadcastReceiver.registerReceiver(this, this.pkReceiver);
		} catch (Exception e) {
			e.printStackTrace();
			MyToast.createToast(this,"PK服务发生错误，请重新进入", Toast.LENGTH_SHORT).show();
			finish();
		}
		// Expects a serializable GetGameDetail.DATA under "data"; "friends" and "type" fall back
		// to an empty string and 0.
		Bundle bundle = getIntent().getExtras();
		gameData = (GetGameDetail.DATA) bundle.getSerializable("data");
		friendIds = bundle.getString("friends","");
		pkType = bundle.getInt("type",0);
        friendLayout = (LinearLayout)findViewById(R.id.layfriend);
        if(pkType == 0){
            friendLayout.setVisibility(View.GONE);
        }
        friendHeadLayout = (LinearLayout)findViewById(R.id.layfriendhead);
        touchLayout = findViewById(R.id.laytouch);
        HeadImageView imghead = (HeadImageView) findViewById(R.id.imghead);
        imghead.maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pk_gamelisticomask);
        ImageView imgheadbg = (ImageView) findViewById(R.id.imgheadbg);
        ViewScaleHelper.setViewSizeFromResource(getResources(), imgheadbg, R.drawable.sendpkheadbg);
        ViewScaleHelper.setAbsoluteLayoutBounds(imghead, 138, 37, 207, 185);
        imghead.setImageResourceForce(R.drawable.pk_gamelistico);
        // The default icon is set first, and ImageLoaderUtils then loads the game icon from
        // JSONConfig's source prefix joined to gameData.ico.
        ImageLoaderUtils.loadImage(JSONConfig._instance.source+gameData.ico,imghead,2);
        ViewScaleHelper.setViewSizeFromResource(getResources(),findViewById(R.id.layfoot),R.drawable.sendpkfootbg);
        ViewScaleHelper.setViewSizeFromResource(getResources(),findViewById(R.id.layhead),R.drawable.sendpkheadbg);
        ViewScaleHelper.setViewSizeFromResource(getResources(),findViewById(R.id.scrmid),R.drawable.sendpkbg);
        ViewScaleHelper.setViewSizeFromResource(getResources(),findViewById(R.id.imgheadbg),R.drawable.sendpkheadico);
        ViewScaleHelper.setViewSizeFromResource(getResources(),findViewById(R.id.imgfriendl),R.drawable.sendpkfriendl);
        ViewScaleHelper.setViewSizeFromResource(getResources(),findViewById(R.id.imgfriendr),R.drawable.sendpkfriendr);
            TextView txttitle = (TextView) findViewById(R.id.txttitle);
            // Only type 1 changes the title; other types keep the title from the layout.
            if(pkType == 1){
                txttitle.setText("向好友发起PK");
            }
		Button btnAdd = (Button)findViewById(R.id.btnaddfriend);
        ViewScaleHelper.setViewSizeFromResource(getResources(),btnAdd,R.drawable.sendpkfriendadd);
        btnAdd.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
                // checkLoggedIn may end the screen with result 99 instead of opening the friend
                // picker.
                if (checkLoggedIn()) {
                    startAddFriend();
                }
			}
		});
		TextView txtgametitle = (TextView)findViewById(R.id.txtgametitle);
		txtgametitle.setText(gameData.title);
        TextView txtsplit1 = (TextView)findViewById(R.id.txtsplit1);
        ViewScaleHelper.setViewSizeFromResource(getResources(),txtsplit1,R.drawable.sendpksplit);
        selectedFriendText = (TextView) findViewById(R.id.txtsplit2);
        ViewScaleHelper.setViewSizeFromResource(getResources(),selectedFriendText,R.drawable.sendpksplit);
		TextView txtrule = (TextView)findViewById(R.id.txtrule);
		txtrule.setText(gameData.rule);
		goldText = (TextView) findViewById(R.id.txtgold);
		// A first balance label; it is replaced just below according to the type.
		goldText.setText("您剩余的K币"+ MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).gold));
        ViewScaleHelper.setViewSizeFromResource(getResources(),findViewById(R.id.laycathectic),R.drawable.sendpkgoldbg);
		cathecticText = (TextView) findViewById(R.id.txtcathectic);
		// The starting stake is minGold when the user's gold covers it, otherwise 0. For example,
		// with gold 500 and minGold 100 the stake is "100"; with gold 50 it is "0".
		cathecticText.setText(""+(((MyUserInfo)MyUserInfo._currentUser).gold>=gameData.minGold?gameData.minGold:0));
            // Type 0 shows the balance after one deduction (500 − 100 = 400). Type 1 shows the
            // full balance because no friend is selected yet.
            if(pkType == 0){
                    long gold = Long.parseLong(cathecticText.getText().toString());
                goldText.setText("您剩余的K币"+ MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).gold-gold));
            }else if(pkType == 1){
                goldText.setText("您剩余的K币"+ MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).gold));
            }
		Button btngold1 = (Button) findViewById(R.id.btngold1);
        ViewScaleHelper.setViewSizeFromResource(getResources(),btngold1,R.drawable.sendpkcathectic);
		Button btngold2 = (Button) findViewById(R.id.btngold2);
        ViewScaleHelper.setViewSizeFromResource(getResources(),btngold2,R.drawable.sendpkcathectic);
		Button btngold3 = (Button) findViewById(R.id.btngold3);
        ViewScaleHelper.setViewSizeFromResource(getResources(),btngold3,R.drawable.sendpkcathectic);
		// One listener serves all three stake buttons. Each tap adds the amount on the tapped
		// button to the current stake, limited by maxGold and by the user's gold.
		OnClickListener btngoldlistener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Button btn = (Button)v;
                if(pkType == 0) {
                    // throws if the button text is not a valid int
                    Integer.parseInt(btn.getText().toString());
                    long gold = Long.parseLong(cathecticText.getText().toString());
                    gold += Long.parseLong(btn.getText().toString());
                    // The limit is maxGold when the user has more gold than maxGold, otherwise it
                    // is the user's gold. Example: gold 1000, maxGold 500, stake 400, tap 200
                    // gives 600 > 500, so the limit toast shows. Example: gold 300, maxGold 500,
                    // stake 200, tap 200 gives 400 > 300, so the insufficient-coins toast shows.
                    if (((MyUserInfo) MyUserInfo._currentUser).gold > gameData.maxGold) {
                        if (gold > gameData.maxGold) {
                            MyToast.createToast(PkSendPkActivity.this, "您的PK赏金已达到最高限制，无法再进行增加。", 2000).show();
                            return;
                        }
                    } else if (gold > ((MyUserInfo) MyUserInfo._currentUser).gold) {
                        MyToast.createToast(PkSendPkActivity.this, "K币不足", 2000).show();
                        return;
                    }
                    // On success the stake text is updated, and the balance shows gold minus the
                    // new stake.
                    if (gold <= ((MyUserInfo) MyUserInfo._currentUser).gold && gold <= gameData.maxGold) {
                        cathecticText.setText("" + gold);
                        goldText.setText("您剩余的K币" + MyUserInfo.NumToString(((MyUserInfo) MyUserInfo._currentUser).gold - gold));
                    } else {
                        MyToast.createToast(PkSendPkActivity.this, "K币不足", 2000).show();
                    }

                }else if(pkType == 1) {
                    // throws if the button text is not a valid int
                    Integer.parseInt(btn.getText().toString());
                    long gold = Long.parseLong(cathecticText.getText().toString());
                    gold += Long.parseLong(btn.getText().toString());
                        // With no friend chosen yet, the stake is checked as a single deduction,
                        // as in type 0. The balance label still shows the full gold, because
                        // nothing is deducted until friends exist.
                        if(selectedFriends.size()==0){
                            if (((MyUserInfo) MyUserInfo._currentUser).gold > gameData.maxGold) {
                                if (gold > gameData.maxGold) {
                                    MyToast.createToast(PkSendPkActivity.this, "您的PK赏金已达到最高限制，无法再进行增加。", 2000).show();
                                    return;
                                }
                            } else if (gold > ((MyUserInfo) MyUserInfo._currentUser).gold) {
                                MyToast.createToast(PkSendPkActivity.this, "K币不足", 2000).show();
                                return;
                            }
                            if(gold>((MyUserInfo)MyUserInfo._currentUser).gold){
                                MyToast.createToast(PkSendPkActivity.this, "K币不足", 2000).show();
                            }else{
                                cathecticText.setText(""+gold);
                                goldText.setText("您剩余的K币"+ MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).gold));
                            }
                        }else{
                            // With friends, the cost is stake × friend count. The per-friend cap
                            // of maxGold applies only when gold exceeds maxGold × count; otherwise
                            // stake × count must fit within gold. Example: gold 1000, 3 friends,
                            // maxGold 200 lets the stake reach 200 and shows a balance of 1000 −
                            // 600 = 400. Example: gold 500 with the same friends rejects a stake
                            // of 200, because 600 > 500.
                            if (((MyUserInfo) MyUserInfo._currentUser).gold > gameData.maxGold*selectedFriends.size()) {
                                if (gold > gameData.maxGold) {
                                    MyToast.createToast(PkSendPkActivity.this, "您的PK赏金已达到最高限制，无法再进行增加。", 2000).show();
                                    return;
                                }
                            } else if (gold*selectedFriends.size() > ((MyUserInfo) MyUserInfo._currentUser).gold) {
                                MyToast.createToast(PkSendPkActivity.this, "K币不足", 2000).show();
                                return;
                            }
                            if(gold*selectedFriends.size()>((MyUserInfo)MyUserInfo._currentUser).gold){
                                MyToast.createToast(PkSendPkActivity.this, "K币不足", 2000).show();
                            }else{
                                cathecticText.setText(""+gold);
                                if(selectedFriends!=null&&selectedFriends.size()>0) {
                                    goldText.setText("您剩余的K币" + MyUserInfo.NumToString(((MyUserInfo) MyUserInfo._currentUser).gold - selectedFriends.size() * gold));
                                }else{
                                goldText.setText("您剩余的K币"+ MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).gold));
                                }
                            }
                        }
                }
			}
		};
		// The button labels are the amounts themselves, so the stake listener parses them back
		// from the text.
		btngold1.setText(""+gameData.leftGold);
		btngold2.setText(""+gameData.middleGold);
		btngold3.setText(""+gameData.rightGold);
		btngold1.setOnClickListener(btngoldlistener);
		btngold2.setOnClickListener(btngoldlistener);
		btngold3.setOnClickListener(btngoldlistener);
		Button btnresetgold = (Button) findViewById(R.id.btnresetgold);
        ViewScaleHelper.setViewSizeFromResource(getResources(),btnresetgold,R.drawable.sendpkgoldreset);
		// Reset sets the stake to 0 and shows the full gold, whatever the type or the number of
		// selected friends.
		btnresetgold.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                cathecticText.setText("0");
                goldText.setText("您剩余的K币"+ MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).gold));
			}
		});
		Button btncancel = (Button) findViewById(R.id.btncancel);
        ViewScaleHelper.setViewSizeFromResource(getResources(),btncancel,R.drawable.sendpkcancel);
		btncancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button btnok = (Button) findViewById(R.id.btnok);
        ViewScaleHelper.setViewSizeFromResource(getResources(),btnok,R.drawable.sendpkok);
		// Repeated fast taps are ignored through ClickUtil. Type 1 first needs at least one friend
		// and enough gold for stake × friend count; otherwise the coin exchange screen opens.
		// After that, every type needs a stake of at least minGold that the user's gold covers.
		btnok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                if(!ClickUtil.isFastClick()) {
                    if(pkType == 1){
                        if(selectedFriends==null|| selectedFriends.size()==0){
                            MyToast.createToast(PkSendPkActivity.this, "还未选择好友", Toast.LENGTH_SHORT).show();
                            return;
                        }else{
                            long gold = Long.parseLong(cathecticText.getText().toString());
                                if(((MyUserInfo)MyUserInfo._currentUser).gold<selectedFriends.size()*gold){
                                    MyToast.createToast(PkSendPkActivity.this, "K币不足", 2000).show();
                                    KCoinExchangeActivity.start(PkSendPkActivity.this);
                                    return;
                                }

                        }
                    }

                    // The stake is parsed as an int here, and it is this int that goes into the
                    // "gold" extra.
                    int gold = Integer.parseInt(cathecticText.getText().toString());
                    if (gold < gameData.minGold) {
                        MyToast.createToast(PkSendPkActivity.this, "您的PK赏金少于最低要求，无法进行开始PK!", Toast.LENGTH_SHORT).show();
                    } else {
                        long l = Long.parseLong(cathecticText.getText().toString());
                        // Checks a single stake against the user's gold; the per-friend total for
                        // type 1 was already checked above.
                        if (((MyUserInfo)MyUserInfo._currentUser).gold < l) {
                            MyToast.createToast(PkSendPkActivity.this, "K币不足", 2000).show();
                            KCoinExchangeActivity.start(PkSendPkActivity.this);

                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("gold", gold);
                            // Joins the user ids with commas and no trailing comma, so friends 12
                            // and 34 give "12,34"; the result is an empty string when no friend is
                            // selected.
                            StringBuilder friend = new StringBuilder();
                            for (int i = 0; i < selectedFriends.size(); i++) {
                                friend.append(selectedFriends.get(i).userId + "");
                                if (i < selectedFriends.size() - 1)
                                    friend.append(",");
                            }
                            intent.putExtra("friend", friend.toString());
                            intent.putExtra("type",pkType);
                            // The caller receives RESULT_OK with the "gold", "friend" and "type"
                            // extras.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
			}
		});
		// Acts only on ACTION_DOWN in delete mode. The touch point is made absolute by adding
		// touchLayout's screen position, then tested against friendHeadLayout's on-screen
		// rectangle. Returning true consumes the touch that leaves delete mode; returning false
		// lets all other touches through.
		touchLayout.setOnTouchListener(new OnTouchListener() {


			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (deleteMode && event.getAction() == MotionEvent.ACTION_DOWN) {
					float x = event.getX();
					float y = event.getY();
					int[] location = new int[2];
					friendHeadLayout.getLocationOnScreen(location);
					int[] locationTouch = new int[2];
					touchLayout.getLocationOnScreen(locationTouch);
					x+=locationTouch[0];
					y+=locationTouch[1];
					int width = friendHeadLayout.getMeasuredWidth();
					int height =friendHeadLayout.getMeasuredHeight();
					// a touch outside the friend heads leaves delete mode
					if (x > location[0] && x < location[0]+width && y > location[1] && y < location[1]+height) {
					} else {
						setDeleteMode(false);
						return true;
					}
				}
				return false;
			}
        });
            // Called after every view is set up, because its callbacks add to friendHeadLayout and
            // selectedFriends.
            loadFriends();

        // Parses the stake text on each broadcast. Type 1 subtracts stake × friend count, so with
        // no friends it shows the full gold.
        actionReceiver = new UserInfoReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long gold = Long.parseLong(cathecticText.getText().toString());
                if(pkType == 0) {
                    goldText.setText("您剩余的K币" + MyUserInfo.NumToString(((MyUserInfo) MyUserInfo._currentUser).gold-gold));
                }else if(pkType ==1){
                    goldText.setText("您剩余的K币" + MyUserInfo.NumToString(((MyUserInfo) MyUserInfo._currentUser).gold-selectedFriends.size()*gold));
                }

            }

        };
        UserInfoReceiver.register(this, actionReceiver);
    }
    /**
     * Opens the friend picker with request code 1. The current selection is sent as FriendList
     * JSON under "friends" only when it is not empty; the reply is handled by onActivityResult.
     */
    protected void startAddFriend(){
        Intent intent = new Intent(PkSendPkActivity.this,PkAddFriendActivity.class);
        if(selectedFriends.size()!=0){
            FriendList friends = new FriendList();
            friends.friends = new Friend[selectedFriends.size()];
            selectedFriends.toArray(friends.friends);
            String json = ConfigLoader.objectToJson(friends);
            intent.putExtra("friends",json);
        }
        startActivityForResult(intent, 1);
    }
	/**
	 * Replaces the whole selection with the list returned by the picker. The views and the list
	 * are cleared first, and then each returned friend is appended to selectedFriends and given a
	 * head view in the same order. The labels are set on every pass through the loop but always
	 * use the full returned count. Example: gold 1000, stake 100 and 3 friends give "已选择3个好友" and
	 * a balance of 700.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String json = data.getStringExtra("friends");
			FriendList friends = new FriendList();
			ConfigLoader.jsonToObject(json, friends);
            // Decoded once and shared as the mask for every head added in this batch.
            Bitmap imgMask = BitmapFactory.decodeResource(getResources(), R.drawable.myaccount_headmask);
            friendHeadLayout.removeAllViews();
            selectedFriends.clear();
            for (final Friend f : friends.friends) {

                if(friends!=null&& friends.friends!=null&& friends.friends.length>0){
                    long gold = Long.parseLong(cathecticText.getText().toString());
                    // Too little gold only triggers a warning toast; the selection is still kept.
                    if(((MyUserInfo)MyUserInfo._currentUser).gold < friends.friends.length*gold){
                        MyToast.createToast(this,"K币不足", 2000).show();
                    }

                    selectedFriendText.setText("已选择"+friends.friends.length+"个好友");
                    goldText.setText("您剩余的K币"+ MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).gold-friends.friends.length*gold));

                }else{
                    selectedFriendText.setText("选择要PK的好友");

                    goldText.setText("您剩余的K币"+ MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).gold));

                }
                selectedFriends.add(f);
                View v = View.inflate(this, R.layout.item_addpkfriend, null);
                friendHeadLayout.addView(v); 
                HeadImageView img = (HeadImageView) v.findViewById(R.id.imghead);
                ViewScaleHelper.setViewSize(160, 183, img);
                img.maskBitmap = imgMask;
                img.setImageResource(R.drawable.sendpkfriendbg);
                ViewScaleHelper.setViewSizeFromResource(getResources(), img, R.drawable.sendpkfriendbg);
                ViewScaleHelper.setViewSizeFromResource(getResources(),v.findViewById(R.id.imgheadbg),R.drawable.sendpkfriendbg);
                ImageLoaderUtils.loadImage(JSONConfig._instance.source+f.avatar,img,9);
                ImageView imgdel = (ImageView)v.findViewById(R.id.imgdel);
                ViewScaleHelper.setViewSizeFromResource(getResources(),imgdel,R.drawable.pkfrienddel);
                imgdel.setVisibility(View.INVISIBLE);
                // The tag carries the Friend so the click handler can match it by userId.
                v.setTag(f);
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// In delete mode a tap removes the first selected entry with the same
						// userId, removes this view and updates the labels. Outside delete mode a
						// tap reopens the picker, provided checkLoggedIn passes.
						if (deleteMode) {
							final Friend f = (Friend) v.getTag();
							for (int i=0;i<selectedFriends.size();i++) {
								if (selectedFriends.get(i).userId == f.userId){ 
									// Clears the wobble animation before the view is removed.
									v.setAnimation(null);
									selectedFriends.remove(i);
                                    friendHeadLayout.removeView(v);
                                    // Removing the last friend leaves delete mode and restores the
                                    // empty-selection label and the full balance.
                                    if(selectedFriends.isEmpty()){
                                        setDeleteMode(false);
                                        selectedFriendText.setText("选择要PK的好友");
                                        goldText.setText("您剩余的K币"+ MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).gold));
                                        return;
                                    }else{
                                        long gold = Long.parseLong(cathecticText.getText().toString());
                                        // The balance is recomputed for the smaller friend count;
                                        // the toast only warns and does not block.
                                        if(((MyUserInfo)MyUserInfo._currentUser).gold < selectedFriends.size()*gold){
                                        MyToast.createToast(PkSendPkActivity.this,"K币不足", 2000).show();
                                        }

                                        selectedFriendText.setText("已选择"+selectedFriends.size()+"个好友");
                                        goldText.setText("您剩余的K币"+ MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).gold-selectedFriends.size()*gold));
									} 
									break;
								}
							}
						} else {
                            if(checkLoggedIn()){
                                startAddFriend();
                            }
						}
					}
				});
				// A long press turns on delete mode for every head and returns true so the click
				// does not also fire.
				v.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						setDeleteMode(true);
						return true;
					}
				});
			}
		}
	}

	/**
	 * Does nothing when the mode is unchanged, so running animations are not restarted. Turning it
	 * on shows each current head's delete icon and starts an endless ±5° rotation about its centre
	 * that reverses every 200 ms. Turning it off hides the icons and clears the animations.
	 */
	protected void setDeleteMode(boolean bDel) {
		if (deleteMode != bDel) {
			deleteMode = bDel;
			for (int i=0;i<friendHeadLayout.getChildCount();i++) {
				View v = friendHeadLayout.getChildAt(i);
                ImageView imgdel = (ImageView)v.findViewById(R.id.imgdel);
				if (bDel) {
					imgdel.setVisibility(View.VISIBLE);
					RotateAnimation ani = new RotateAnimation(-5, 5, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
					ani.setDuration(200);
					ani.setRepeatMode(RotateAnimation.REVERSE);
					ani.setRepeatCount(RotateAnimation.INFINITE);
					v.startAnimation(ani);
				} else {
                    imgdel.setVisibility(View.INVISIBLE);

					v.setAnimation(null);
				}
			}
		}
	}
    /**
     * Returns at once when there are no ids. Otherwise it splits the ids on commas and posts one
     * PostgetUserDetail per id. Each successful reply adds a Friend and its head view in the order
     * the callbacks run. Heads added here get no click or long-click listener, unlike those built
     * in onActivityResult.
     */
    void loadFriends(){
        if(friendIds == null || friendIds.length()==0) return;
        String[] szfriend = friendIds.split(",");
        for(String friend:szfriend){
         PostgetUserDetail pg = new PostgetUserDetail();
            pg.id = friend;
            pg.PostData(new MyUserInfo(),new onUrlPostListener(){
                @Override
                public void OnUrlPost(SubmitBase obj, final ProtocolBase respObj) {
                    // A reply with success 0 shows the server's description and adds nothing.
                    if (respObj.success==0) {
                        MyToast.createToast(PkSendPkActivity.this,respObj.description, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The reply is cast to MyUserInfo, the same type of object passed to PostData.
                    MyUserInfo userinfo = (MyUserInfo)respObj;
                    Friend f = new Friend();
                    f.avatar = userinfo.data.icon;
                    f.userId = userinfo.data.id;
                    f.nickname = userinfo.data.nickname;
                    selectedFriends.add(f);
                    View v = View.inflate(PkSendPkActivity.this, R.layout.item_addpkfriend, null);
                    friendHeadLayout.addView(v);
                    HeadImageView img = (HeadImageView) v.findViewById(R.id.imghead);
                    ViewScaleHelper.setAbsoluteLayoutBounds(img, 0, 4, 160, 183);
                    img.maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmask);
                    img.setImageResourceForce(R.drawable.myaccount_head);
                    ViewScaleHelper.setViewSizeFromResource(getResources(), img, R.drawable.sendpkfriendbg);
                    ViewScaleHelper.setViewSizeFromResource(getResources(),v.findViewById(R.id.imgheadbg),R.drawable.sendpkfriendbg);
                    ImageLoaderUtils.loadImage(JSONConfig._instance.source+f.avatar,img,9);



                }
                @Override
                public void OnUrlPostErr(SubmitBase obj, String err) {
                    MyToast.createToast(PkSendPkActivity.this,err, Toast.LENGTH_SHORT).show();

                }
            });
        }
    }
	/**
	 * Unregistering the PK receiver sits in a try because registration in onCreate may have
	 * failed.
	 */
	@Override
	protected void onDestroy() {
		try {
			PkBroadcastReceiver.unregisterReceiver(this, pkReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
        UserInfoReceiver.unregister(this,actionReceiver);
		super.onDestroy();
	}

    /**
     * Analytics pause and resume are paired with the activity lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        // The balance is recomputed on every resume from the current user's gold and the stake
        // text.
        long gold = Long.parseLong(cathecticText.getText().toString());
        if(pkType == 0) {
            goldText.setText("您剩余的K币" + MyUserInfo.NumToString(((MyUserInfo) MyUserInfo._currentUser).gold-gold));
        }else if(pkType ==1){
            goldText.setText("您剩余的K币" + MyUserInfo.NumToString(((MyUserInfo) MyUserInfo._currentUser).gold-selectedFriends.size()*gold));
        }
        // drops the first selected friend who is no longer a mutual friend
        for(int i=0;i<selectedFriends.size();i++){
            // Asks ChatRosterDb about each selected userId. Child i is taken as the head of friend
            // i, which holds only while the list and the views keep the same order.
            if(!ChatRosterDb.isMutualFriend(this,String.valueOf(selectedFriends.get(i).userId))){
                View v = friendHeadLayout.getChildAt(i);
                selectedFriends.remove(i);
                friendHeadLayout.removeView(v);
                if(selectedFriends.isEmpty()){
                    setDeleteMode(false);
                    selectedFriendText.setText("选择要PK的好友");
                    goldText.setText("您剩余的K币"+ MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).gold));
                }else{
                    // The count after removal is used both for the insufficient-coins warning and
                    // for the new balance.
                    long gold1 = Long.parseLong(cathecticText.getText().toString());
                    if(((MyUserInfo)MyUserInfo._currentUser).gold < selectedFriends.size()*gold1){
                        MyToast.createToast(PkSendPkActivity.this,"K币不足", 2000).show();
                    }

                    selectedFriendText.setText("已选择"+selectedFriends.size()+"个好友");
                    goldText.setText("您剩余的K币"+ MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).gold-selectedFriends.size()*gold1));
                }
                break;
            }

        }
    }

    /**
     * Returns true when ChatRosterDb.hasBothRosterContacts holds. Otherwise it sets result code 99
     * with an empty intent and finishes, so callers must not continue when it returns false.
     */
    private boolean checkLoggedIn(){
        if(ChatRosterDb.hasBothRosterContacts(PkSendPkActivity.this)){

            return true;
        }else{

            setResult(99,new Intent());
            finish();
            return false;
        }

    }
	
	/**
	 * Plain fields that ConfigLoader turns into JSON and back when friends are passed to and from
	 * the picker; userId is what goes into the result.
	 */
	public static class Friend {
		public int userId;
		public String nickname;
		public String avatar;
	}
	/**
	 * Wrapper object whose array is what ConfigLoader converts to and from JSON.
	 */
	public static class FriendList {
		public Friend[] friends;
	}
}
