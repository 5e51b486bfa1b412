/*
 * Builds the signed-in user's profile screen and routes its taps to the pay, shop, settings,
 * album, gift-bag and account screens. Every field shown is read from the shared static
 * MyUserInfo._currentUser, both when the view is first created and on every later redraw. Each
 * time the fragment is un-hidden, requestUserDetail fetches fresh user detail, replaces that
 * shared object, persists it and redraws. On its first call it also registers a UserInfoReceiver
 * whose broadcasts trigger the same redraw, and onDestroy unregisters it. onResume and onPause
 * bracket analytics page tracking.
 */
package com.belvitro.assistant.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.ShareWindowProvider;
import com.belvitro.assistant.bonus.EverydayBonusActivity;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.net.StatisticsReporter;
import com.belvitro.assistant.mall.PayNewActivity;
import com.belvitro.assistant.mall.ShopNewActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostgetUserDetail;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.share.SharePopupWindow;
import com.belvitro.assistant.security.ShareHelper;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.UserInfoReceiver;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.MyToast;

public class MeFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	private HeadImageView headImage;
	private TextView nickText;
	private TextView accountText;
	private TextView goldText;
	private TextView diamondText;
	private TextView giftText;
	private ImageView sexImage;
	/**
	 * Created lazily in requestUserDetail, so it stays null until the fragment has been un-hidden
	 * at least once; onDestroy hands whatever it holds to UserInfoReceiver.unregister.
	 */
	private UserInfoReceiver userReceiver;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_me2, container, false);
		// Scales sizes and fonts of the whole freshly inflated tree once, before any child view is
		// looked up or given content.
		ViewScaleHelper.scaleViewTreeAndFont(getResources(), rootView);
		headImage = (HeadImageView) rootView.findViewById(R.id.imghead);
		// The mask is assigned directly on the view before any image is set, so it is already in
		// place for the default head below and for the remote icon loaded later.
		headImage.maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.myaccount_headmask);
		// The bundled default head stays visible until the remote icon load finishes.
		headImage.setImageResourceForce(R.drawable.myaccount_head);
		nickText = (TextView) rootView.findViewById(R.id.txtnick);
		accountText = (TextView) rootView.findViewById(R.id.txtaccount);
		goldText = (TextView) rootView.findViewById(R.id.txtgold);
		diamondText = (TextView) rootView.findViewById(R.id.txtdiamod);
		giftText = (TextView) rootView.findViewById(R.id.txtgift);
		sexImage = (ImageView) rootView.findViewById(R.id.imgSex);
		headImage.setOnClickListener(this);
		Button btnsetting = (Button) rootView.findViewById(R.id.btnsetting);
		btnsetting.setOnClickListener(this);
		Button btnpay = (Button) rootView.findViewById(R.id.btnpay);
		btnpay.setOnClickListener(this);
		rootView.findViewById(R.id.btntask).setOnClickListener(this);
		rootView.findViewById(R.id.btnalbum).setOnClickListener(this);
		rootView.findViewById(R.id.btngift).setOnClickListener(this);

		rootView.findViewById(R.id.btnshop).setOnClickListener(this);
		rootView.findViewById(R.id.btnmaterial).setOnClickListener(this);
		rootView.findViewById(R.id.btnbindphone).setOnClickListener(this);			
		rootView.findViewById(R.id.btnpwd).setOnClickListener(this);				
		rootView.findViewById(R.id.laynick).setOnClickListener(this);		
		rootView.findViewById(R.id.llgoldview).setOnClickListener(this);		
		
		// These icon/label pairs duplicate their surrounding containers: imageView3, textView3,
		// ImageView01 and TextView02 open the pay screen, and the gift icon and label open the
		// shop, all without reporting a statistics event.
		rootView.findViewById(R.id.imageView3).setOnClickListener(this);
		rootView.findViewById(R.id.textView3).setOnClickListener(this);
		rootView.findViewById(R.id.lldiamodview).setOnClickListener(this);		
		
		rootView.findViewById(R.id.ImageView01).setOnClickListener(this);
		rootView.findViewById(R.id.TextView02).setOnClickListener(this);
		
		rootView.findViewById(R.id.llgift).setOnClickListener(this);
		rootView.findViewById(R.id.ImageView01gift).setOnClickListener(this);
		rootView.findViewById(R.id.TextView02gift).setOnClickListener(this);
		
		// Share has its own listener. It casts the host to ShareWindowProvider, so this fragment
		// only works inside such an activity; any other host throws ClassCastException.
		rootView.findViewById(R.id.btnshare).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShareHelper.onShareClick(getActivity());
				SharePopupWindow shareWindow=((ShareWindowProvider)getActivity()).getShareWindow(false);
				shareWindow.setPosition("platform.share");
				shareWindow.setUserId(MyUserInfo._currentUser.data.id);
				shareWindow.loadShareInfo();
			}
		});
		updateUserInfo();
		// The icon URL is the configured source prefix concatenated with the user's relative icon
		// path; updateUserInfo and refreshHead build it the same way.
		ImageLoaderUtils.loadImage(JSONConfig._instance.source+MyUserInfo._currentUser.data.icon, headImage, 9);
		LogUtil.error("MatchFragment", "MeFragment onCreateView");
		
		return rootView;

	}
	
	/**
	 * With a show/hide host, onCreateView does not run again, so becoming visible (hidden ==
	 * false) is the point where fresh server data is pulled; hiding does nothing.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			requestUserDetail();
		}
	}
	
	/**
	 * 请求用户数据
	 */
	private void requestUserDetail() {
		PostgetUserDetail pud = new PostgetUserDetail();
		// A blank MyUserInfo is passed as the object to fill, which is why a successful response
		// can be cast back to MyUserInfo below.
		pud.PostData(new MyUserInfo(), new onUrlPostListener() {
			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				MyToast.createToast(getActivity(), msg,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				// A success value of 0 means the server refused, and its description is shown as a
				// toast; any other value is taken as the new user.
				if (respObj.success == 0) {
					MyToast.createToast(getActivity(),
							respObj.description, Toast.LENGTH_SHORT).show();
				} else {
					// The static is replaced before saving and redrawing because SaveToPerference
					// and updateUserInfo both read the new object from it.
					MyUserInfo._currentUser = (MyUserInfo) respObj;
					MyUserInfo._currentUser.SaveToPerference();
					updateUserInfo();
				}
			}
		});
		
		// The receiver is registered only once, so repeated un-hides reuse the first registration
		// instead of stacking duplicates.
		if (userReceiver == null) {
		userReceiver = new UserInfoReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            	updateUserInfo();
            }
        };
        UserInfoReceiver.register(getActivity(), userReceiver);
		}
	}
	
	/**
	 * Redraws every profile view from the shared user. With no user or no user data it returns at
	 * once and the views keep their previous text.
	 */
	public void updateUserInfo(){
		if (MyUserInfo._currentUser == null || MyUserInfo._currentUser.data == null) {
			return;
		}
		nickText.setText(MyUserInfo._currentUser.data.nickname);
		accountText.setText(MyUserInfo._currentUser.data.loginId);
		// Mapping: gold goes to the gold text, giftVoucher to the view named diamond, and pkGift
		// to the gift text, each formatted by MyUserInfo.NumToString.
		goldText.setText(MyUserInfo.NumToString((MyUserInfo._currentUser).gold));
		diamondText.setText(MyUserInfo.NumToString(MyUserInfo._currentUser.giftVoucher));
		giftText.setText(MyUserInfo.NumToString(MyUserInfo._currentUser.pkGift));
		ImageLoaderUtils.loadImage(JSONConfig._instance.source+MyUserInfo._currentUser.data.icon, headImage, 9);
		// A sex of 0 selects the female icon; every other value, including unexpected ones,
		// selects the male icon.
		if (MyUserInfo._currentUser.data.sex == 0) {
			sexImage.setImageResource(R.drawable.sex_woman);
		} else {
			sexImage.setImageResource(R.drawable.sex_man);
		}
	}
	
	/**
	 * Reloads only the head icon, with the same null guard as updateUserInfo.
	 */
	public void refreshHead() {
		if (MyUserInfo._currentUser == null || MyUserInfo._currentUser.data == null) {
			return;
		}
		ImageLoaderUtils.loadImage(JSONConfig._instance.source+MyUserInfo._currentUser.data.icon, headImage, 9);
	}
	
	/**
	 * The file argument is ignored; the bundled heading drawable is always shown.
	 */
	public void showHeadPlaceholder(String file) {
		headImage.setImageResource(R.drawable.heading);
	}
	
	/**
	 * Dispatches on view id. Each branch opens its screen only when ClickUtil.isFastClick reports
	 * false. Statistics events are reported before that check, so a rejected rapid tap is still
	 * counted. Ids that match no case do nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent it;
		int id=v.getId();
		switch(id)
		{
		case R.id.textView3:
			if(!ClickUtil.isFastClick()) {
				it=new Intent(getActivity(),PayNewActivity.class);
				startActivityForResult(it, 1);
			}
			break;
		case R.id.TextView02:
			if(!ClickUtil.isFastClick()) {
				it=new Intent(getActivity(),PayNewActivity.class);
				startActivityForResult(it, 1);
			}
			break;
		// Uses Constant.RESULT_CHANGEUSERINFO as the request code, unlike the other launches that
		// pass 1, so a head-change result can be told apart.
		case R.id.imghead:
			StatisticsReporter.reportEvent("my.icon");
			if(!ClickUtil.isFastClick()) {
				it=new Intent(getActivity(),SelectPicActivityNewChangeHeadIcon.class);
				startActivityForResult(it, Constant.RESULT_CHANGEUSERINFO);
			}
			break;			
		case R.id.laynick:
			StatisticsReporter.reportEvent("my.info");
			if(!ClickUtil.isFastClick()) {
				it=new Intent(getActivity(),MyMaterialActivity.class);
				startActivityForResult(it, 1);
			}
			break;			
		case R.id.imageView3:
			if(!ClickUtil.isFastClick()) {
				it=new Intent(getActivity(),PayNewActivity.class);
				startActivityForResult(it, 1);
			}
			break;
		case R.id.ImageView01:
			if(!ClickUtil.isFastClick()) {
				it=new Intent(getActivity(),PayNewActivity.class);
				startActivityForResult(it, 1);
			}
			break;
		case R.id.llgift:
			StatisticsReporter.reportEvent("my.pk.gift");
			if(!ClickUtil.isFastClick()) {
				it=new Intent(getActivity(),ShopNewActivity.class);
				startActivityForResult(it, 1);
			}
			break;
		case R.id.ImageView01gift:
			if(!ClickUtil.isFastClick()) {
				it=new Intent(getActivity(),ShopNewActivity.class);
				startActivityForResult(it, 1);
			}
			break;
		case R.id.TextView02gift:
			if(!ClickUtil.isFastClick()) {
				it=new Intent(getActivity(),ShopNewActivity.class);
				startActivityForResult(it, 1);
			}
			break;			
		// Settings and change-password use startActivity, so they return no result to this
		// fragment.
		case R.id.btnsetting:
			StatisticsReporter.reportEvent("my.setting");
			if(!ClickUtil.isFastClick()) {
				it=new Intent(getActivity(),SettingActivity.class);
				startActivity(it);
			}
			break;
		case R.id.llgoldview:
			StatisticsReporter.reportEvent("my.gold");
			if(!ClickUtil.isFastClick()) {
				it=new Intent(getActivity(),PayNewActivity.class);
				startActivityForResult(it, 1);
			}
			break;
		case R.id.lldiamodview:
			StatisticsReporter.reportEvent("my.gift.voucher");
			if(!ClickUtil.isFastClick()) {
				it=new Intent(getActivity(),PayNewActivity.class);
				startActivityForResult(it, 1);
			}
			break;
		case R.id.btnpay:
			StatisticsReporter.reportEvent("my.recharge");
			if(!ClickUtil.isFastClick()) {
				it=new Intent(getActivity(),PayNewActivity.class);
				startActivityForResult(it, 1);
			}
			break; 
		// The btntask id reports my.shop and opens the shop, while btnshop below reports my.sign
		// and opens the daily bonus screen.
		case R.id.btntask:
			StatisticsReporter.reportEvent("my.shop");
			if(!ClickUtil.isFastClick()) {
				it=new Intent(getActivity(),ShopNewActivity.class);	
				startActivityForResult(it, 1);
			}
			break;	
		case R.id.btnshop:
			StatisticsReporter.reportEvent("my.sign");
			if(!ClickUtil.isFastClick()) {
				EverydayBonusActivity.launch(getActivity());
			}
			break;				
		case R.id.btnalbum:
			StatisticsReporter.reportEvent("my.photos");
			if(!ClickUtil.isFastClick()) {
				it=new Intent(getActivity(),AlbumActivity.class);	
				startActivityForResult(it, 1);
			}
			break;
		case R.id.btngift:
			StatisticsReporter.reportEvent("my.bag");
			if(!ClickUtil.isFastClick()) {
				GiftbagActivity.launch(getActivity());
			}			
			break;
		case R.id.btnmaterial:	
			StatisticsReporter.reportEvent("my.info");
			if(!ClickUtil.isFastClick()) {
				it=new Intent(getActivity(),MyMaterialActivity.class);
				startActivityForResult(it, 1);
			}
			break;
		case R.id.btnbindphone:	
			StatisticsReporter.reportEvent("my.phone");
			if(!ClickUtil.isFastClick()) {
				BindCellphoneActivity.start(getActivity());
			}
			break;
		case R.id.btnpwd:	
			StatisticsReporter.reportEvent("my.pwd");
			if(!ClickUtil.isFastClick()) {
				it=new Intent(getActivity(),ChangePwdActivity.class);
				startActivity(it);
			}
			break;			
		}

	}
	
	/**
	 * getActivity is still attached at this point, since onDetach runs after onDestroy, so the
	 * unregister call gets a valid context.
	 */
	@Override
	public void onDestroy() {
		UserInfoReceiver.unregister(getActivity(), userReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.error("MatchFragment", "MeFragment onResume");
		// MobclickAgent.onPageStart here is paired with MobclickAgent.onPageEnd in onPause, using the same class name.
		MobclickAgent.onPageStart(getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
	}
	

}
