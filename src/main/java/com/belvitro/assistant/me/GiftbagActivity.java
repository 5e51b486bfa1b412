/*
 * Gift-bag screen with two tabs sharing one layout: one exchanges a code typed by the user, the
 * other shows the user's own gift-bag code with copy and share buttons. getActivity() and
 * getService() switch tabs by swapping the two tab buttons' backgrounds and toggling view
 * visibility. A created flag, kept in the "localCache" preferences under the user id, keeps the
 * code hidden and copy and share disabled until createButton is tapped. An exchange posts the code
 * behind a busy dialog and, on success, stores the returned gold, saves the user and sends a
 * refresh.
 */
package com.belvitro.assistant.me;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.net.StatisticsReporter;
import com.belvitro.assistant.model.ExplainInfo;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostGiftBagExchange;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.share.SharePopupWindow;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.UserInfoReceiver;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.MyToast;

public class GiftbagActivity extends BaseUtilActivity{


    /**
     * Pressed and released backgrounds for the two tab buttons, loaded in onCreate before the
     * first getActivity() call that uses them.
     */
    private Drawable createPressedDrawable;
    private Drawable createReleasedDrawable;
    private Drawable getPressedDrawable;
    private Drawable getReleasedDrawable;

    private Resources resources;
    private EditText editText;
    private Button getGiftBagButton;
    private Button createGiftBagButton;
    /**
     * The user's own code, read once in onCreate; both the code text view and the copy button use
     * this value.
     */
    private String giftBagCode;
    private TextView giftbagCodeTv;

    private View rootView;
    private TextView mainBodyTitle;
    private RelativeLayout exchangeLayout;
    private RelativeLayout copyShareLayout;

    private Button copyButton;
    private Button shareButton;
    private Button exchangeButton;
    private RelativeLayout createGiftBagTextLayout;
    private RelativeLayout exchangeTextLayout;

    private String createGiftBagInfo;
    private String exchangeInfo;

    /**
     * True once the user has revealed the code; it is read from preferences at start and set by
     * createButton.
     */
    private boolean created;
    private ImageButton createButton;
    private ImageView leftIcon;
    private ImageView rightIcon;

    @SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(this).inflate(R.layout.activity_giftbag_homepage, null);

        resources = getResources();
        // 获取礼包码
        giftBagCode = MyUserInfo._currentUser.data.giftBag;



        leftIcon = (ImageView)rootView.findViewById(R.id.editTextLeftIv);
        giftbagCodeTv = (TextView) rootView.findViewById(R.id.giftbagCodeTv);
        rightIcon = (ImageView)rootView.findViewById(R.id.editTextRightIv);
        copyButton = (Button)rootView.findViewById(R.id.copyBtn);
        shareButton = (Button)rootView.findViewById(R.id.shareBtn);

        getGiftBagButton = (Button) rootView.findViewById(R.id.getGiftBagBtn);
        ViewScaleHelper.setViewSizeFromResource(getResources(), getGiftBagButton, R.drawable.giftbag_btn_get_pressed);
        createGiftBagButton = (Button) rootView.findViewById(R.id.createGiftBagBtn);
        ViewScaleHelper.setViewSizeFromResource(getResources(), createGiftBagButton, R.drawable.giftbag_btn_create_released);

        // The key is the user id as text, so each account on the device keeps its own created
        // flag; an id never stored reads false.
        final SharedPreferences sp = MyApplication.instance.getSharedPreferences("localCache", Context.MODE_APPEND);
        created = sp.getBoolean(String.valueOf(MyUserInfo._currentUser.data.id), false);

        createButton = (ImageButton) rootView.findViewById(R.id.createBtn);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reveals the code and enables copy and share at once, then stores true with
                // commit(), which writes synchronously, so the next launch starts revealed.
                enableShareButtons();
                created = true;
                SharedPreferences.Editor ed = sp.edit();
                ed.putBoolean(String.valueOf(MyUserInfo._currentUser.data.id), true);
                ed.commit();
            }
        });

        // Every view these helpers touch is looked up above this point, so this call must stay
        // after those findViewById lines.
        if(!created) {
            disableShareButtons();
        } else {
            enableShareButtons();
        }

		//整体缩放
		ViewScaleHelper.scaleViewTreeAndFont(resources, rootView);
		// The tree was scaled just above, including the two tab buttons sized from their
		// drawables, before it becomes the content view.
		setContentView(rootView);

		// 获得返回按钮
		View btnback = rootView.findViewById(R.id.btnback);
		ViewScaleHelper.setViewSizeFromResource(getResources(), btnback, R.drawable.back);
		btnback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// 获得buttonPressed和buttonReleased图片
		createPressedDrawable = resources.getDrawable(R.drawable.giftbag_btn_create_pressed);
        createReleasedDrawable = resources.getDrawable(R.drawable.giftbag_btn_create_released);
        getPressedDrawable = resources.getDrawable(R.drawable.giftbag_btn_get_pressed);
        getReleasedDrawable = resources.getDrawable(R.drawable.giftbag_btn_get_released);

        getGiftBagButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity();
            }
        });
        

        createGiftBagButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	StatisticsReporter.reportEvent("");
            	// The keyboard is hidden because the create tab makes editText invisible.
            	hideKeyboard();
            	getService(); 
            }
        });
        
        mainBodyTitle = (TextView) rootView.findViewById(R.id.mainBodyTitleTv);
        editText = (EditText)rootView.findViewById(R.id.editText);
        giftbagCodeTv.setText(giftBagCode);

        copyShareLayout = (RelativeLayout) rootView.findViewById(R.id.copyShareRl);
        exchangeLayout = (RelativeLayout) rootView.findViewById(R.id.exchangeRl);

        copyButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	StatisticsReporter.reportEvent("");
                ClipboardManager clipBoard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);

                // Copies the code loaded at start, not any code typed into editText.
                ClipData clip = ClipData.newPlainText("giftbag code", giftBagCode);
                clipBoard.setPrimaryClip(clip);

                MyToast.createToast(GiftbagActivity.this, "成功复制到剪切板", Toast.LENGTH_SHORT).show();
            }
        });

        shareButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	StatisticsReporter.reportEvent("my.bag.share");
                // getShareWindow is inherited; the popup receives the user id before
                // loadShareInfo() runs.
                SharePopupWindow popupWindow = getShareWindow(false);
                popupWindow.setPosition("");
                popupWindow.setUserId(MyUserInfo._currentUser.data.id);
                popupWindow.loadShareInfo();
            }
        });

        exchangeButton = (Button)rootView.findViewById(R.id.exchangeBtn);

        exchangeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	StatisticsReporter.reportEvent("");
                // Whitespace is trimmed first, so an input of only spaces becomes empty and is
                // rejected below.
                String giftbagCode = editText.getText().toString().trim();

                if("".equals(giftbagCode)) {
                    MyToast.createToast(GiftbagActivity.this, "兑换码不能为空", Toast.LENGTH_SHORT).show();
                } else {
	                // The busy dialog is dismissed in both callbacks, and only while it is still
	                // showing.
	                final Dialog busyDlg =  BusyDialogs.showBusyWithText(GiftbagActivity.this, "");
	
	                PostGiftBagExchange giftbagExchange = new PostGiftBagExchange();
	                giftbagExchange.giftBagCode = giftbagCode;
	
	                // The reply is parsed as a plain ProtocolBase, whose gold field carries the
	                // new balance used on success.
	                giftbagExchange.PostData(new ProtocolBase(), new onUrlPostListener() {
	                    @Override
	                    public void OnUrlPostErr(SubmitBase obj, String msg) {
	                        if(busyDlg.isShowing()) {
	                            busyDlg.dismiss();
	                        }
	                        MyToast.createToast(GiftbagActivity.this, msg, Toast.LENGTH_LONG).show();
		                    MyToast.createToast(GiftbagActivity.this, msg, Toast.LENGTH_SHORT).show();
	                    }
	
	                    @Override
	                    public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
	                        if(busyDlg.isShowing()) {
	                            busyDlg.dismiss();
	                        }
	
	                        // Only success 0 counts as failure; any other value takes the success
	                        // path.
	                        if(respObj.success == 0) {
                        		MyToast.createToast(GiftbagActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
	                        } else {
	                            ((MyUserInfo)MyUserInfo._currentUser).gold = respObj.gold;
	                            MyUserInfo._currentUser.SaveToPerference();
	
	                            UserInfoReceiver.sendRefresh();
		                        MyToast.createToast(GiftbagActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
		                    }
	                    }
	                });
                }
            }
        });

        createGiftBagTextLayout = (RelativeLayout)rootView.findViewById(R.id.createGiftBagTextRl);
        exchangeTextLayout = (RelativeLayout)rootView.findViewById(R.id.exchangeTextRl);

        ExplainInfo explainInfo = ExplainInfo.getInstance();

        createGiftBagInfo = explainInfo.getGiftBagInfo();
        exchangeInfo = explainInfo.getGiftBagExchangeInfo();

        // Both explanation texts are set only when both are non-null; otherwise the layout's own
        // texts stay.
        if(createGiftBagInfo != null && exchangeInfo != null) {
            TextView createGiftBagTv = (TextView)rootView.findViewById(R.id.createGiftBagTv);
            createGiftBagTv.setText(createGiftBagInfo);
            TextView exchangeGiftBagTv = (TextView) rootView.findViewById(R.id.exchangeTv);
            exchangeGiftBagTv.setText(exchangeInfo);
        }

        // Opens on the exchange tab; this call runs last because it touches views looked up
        // throughout onCreate.
        getActivity();
        
        // 如果包括Boolean类型变量create,并且为true,则touch生成礼包按钮
        Intent intent = getIntent();
        // performClick() runs the full create-tab listener, so the analytics event and the
        // keyboard hide happen too.
        if(intent.getBooleanExtra("create", false)){
        	createGiftBagButton.performClick();
        }
	}

    /**
     * Shows the create tab. When the code is not yet revealed, copy and share are disabled, the
     * code is hidden and createButton is shown; otherwise the code stays visible and createButton
     * keeps the invisible state getActivity() gave it.
     */
    private void getService() {
        getGiftBagButton.setBackgroundDrawable(getReleasedDrawable);
        createGiftBagButton.setBackgroundDrawable(createPressedDrawable);
        mainBodyTitle.setText(R.string.create_giftbag_title);
        editText.setVisibility(View.INVISIBLE);
        giftbagCodeTv.setVisibility(View.VISIBLE);

        copyShareLayout.setVisibility(View.VISIBLE);
        exchangeLayout.setVisibility(View.INVISIBLE);

        createGiftBagTextLayout.setVisibility(View.VISIBLE);
        exchangeTextLayout.setVisibility(View.INVISIBLE);

        if(!created) {
            disableShareButtons();
            createButton.setVisibility(View.VISIBLE);
            giftbagCodeTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the exchange tab and hides createButton; the icons shown here are hidden again by
     * disableShareButtons() if the user returns to an unrevealed create tab.
     */
    private void getActivity() {
        getGiftBagButton.setBackgroundDrawable(getPressedDrawable);
        createGiftBagButton.setBackgroundDrawable(createReleasedDrawable);
        mainBodyTitle.setText(R.string.exchange_giftbag_title);
        createButton.setVisibility(View.INVISIBLE);
        leftIcon.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);
        editText.setVisibility(View.VISIBLE);
        giftbagCodeTv.setVisibility(View.INVISIBLE);

        copyShareLayout.setVisibility(View.INVISIBLE);
        exchangeLayout.setVisibility(View.VISIBLE);

        createGiftBagTextLayout.setVisibility(View.INVISIBLE);
        exchangeTextLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Dims copy and share to 40% opacity and disables them, and hides the code with its two icons.
     */
    private void disableShareButtons() {
        leftIcon.setVisibility(View.INVISIBLE);
        rightIcon.setVisibility(View.INVISIBLE);
        giftbagCodeTv.setVisibility(View.INVISIBLE);

        copyButton.setAlpha(0.4f);
        copyButton.setEnabled(false);

        shareButton.setAlpha(0.4f);
        shareButton.setEnabled(false);
    }

    /**
     * Reverses disableShareButtons() and also hides createButton, since the code it reveals is now
     * shown.
     */
    private void enableShareButtons() {
        leftIcon.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);
        giftbagCodeTv.setVisibility(View.VISIBLE);
        createButton.setVisibility(View.INVISIBLE);
        copyButton.setAlpha(1f);
        copyButton.setEnabled(true);

        shareButton.setAlpha(1f);
        shareButton.setEnabled(true);
    }

    private void hideKeyboard() {
    	// Uses editText's window token, and a null service is skipped.
    	InputMethodManager friendlyImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (friendlyImm != null)
			friendlyImm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Starts the screen without the "create" extra, so it opens on the exchange tab.
     */
    public static void launch(Context context) {
    	Intent intent = new Intent(context, GiftbagActivity.class);
    	context.startActivity(intent);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.debug("", "GiftbagActivity onDestroy");
	}
}
