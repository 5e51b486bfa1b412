/*
 * Recharge store screen that shows the current user's gold, gift-voucher and PK-gift counts and a
 * grid of recharge items loaded from the server. Tapping an item opens ThirdPartyPayActivity for
 * priceType 2 and KPayActivity for any other price type, passing the item. Pulling the header or
 * the footer reloads the whole list through loadRechargeGoods, which swaps in a new goodsList and
 * refreshes the adapter. A registered UserInfoReceiver rewrites the three counters when a refresh
 * broadcast arrives. The static drawNumber helper renders a number as digit images cut from one
 * ten-digit strip.
 */
package com.belvitro.assistant.mall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.net.StatisticsReporter;
import com.belvitro.assistant.model.GetRechargeGoods;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostgetRechargeGoods;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.UserInfoReceiver;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.PullToRefreshView;
import com.belvitro.assistant.view.MyToast;

public class PayNewActivity extends BaseUtilActivity 
	implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener
{


	private PullToRefreshView refreshView;

	
	TextView goldText;
	TextView giftText;
	TextView coinText;
	GridView goodsGrid;
	/**
	 * Starts as an empty response, so getCount returns 0 before the first load because data is
	 * still null. Each successful load replaces the whole object.
	 */
	GetRechargeGoods goodsList = new GetRechargeGoods();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_new);		
		goldText = (TextView)findViewById(R.id.txtGold);
		giftText = (TextView)findViewById(R.id.txtGift);
		coinText = (TextView)findViewById(R.id.txtCoin);
		ViewScaleHelper.setViewSizeFromResource(getResources(), goldText, R.drawable.txtgoldnew);
		ViewScaleHelper.setViewSizeFromResource(getResources(), giftText, R.drawable.txtgiftnew);
		ViewScaleHelper.setViewSizeFromResource(getResources(), coinText, R.drawable.txtcoinnew);
		
		goldText.setText(MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).gold));
		coinText.setText(MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).giftVoucher));
		giftText.setText(MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).pkGift));
        
		View txtback = (View)findViewById(R.id.txtback);
		ViewScaleHelper.setViewSizeFromResource(getResources(), txtback, R.drawable.back2);
		
		txtback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				PayNewActivity.this.finish();
			}
		});
		

			
		refreshView = (PullToRefreshView)findViewById(R.id.storage_pullrefresh);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		Button btnDepot = (Button)findViewById(R.id.btnDepot);
		btnDepot.setVisibility(Button.GONE);
		
		//注册用户信息刷新广播
		UserInfoReceiver.register(this, rechargeReceiver);
		
        goodsGrid = (GridView)findViewById(R.id.gridview);
        goodsGrid.setAdapter(new BaseAdapter() {
			
			@Override
			public View getView(int arg0, View convertView, ViewGroup arg2) 
			{
				ViewHolder holder;
				if (convertView == null)
				{
					// A row view is inflated and scaled only when there is no recycled view. The
					// holder is stored as the tag, so recycled rows skip the scaling and
					// findViewById lookups.
					convertView = LayoutInflater.from(PayNewActivity.this).inflate(R.layout.shop_item, null);
					holder = new ViewHolder();
			        convertView.setTag(holder);
			        
			        ViewScaleHelper.scaleViewTreeAndFont(getResources(), convertView);
			        
			        RelativeLayout rel = (RelativeLayout)convertView.findViewById(R.id.shop_item_bg);
			        ViewScaleHelper.setViewSizeFromResource(getResources(), rel, R.drawable.shop_item_bg);
			        
			        holder.typeIcon = (ImageView)convertView.findViewById(R.id.imageView1);
			        holder.coinCount = (TextView)convertView.findViewById(R.id.textKCoin);
			        holder.giftCount = (TextView)convertView.findViewById(R.id.textKgive);
			        holder.rmbPrice = (TextView)convertView.findViewById(R.id.textRMB);
			        holder.giftIcon = (ImageView)convertView.findViewById(R.id.shop_gift_item_bg);
				}
				else
				{
					holder = (ViewHolder)convertView.getTag();
				}

		        // The position indexes the data array directly; getCount limits positions to that
		        // array's length.
		        GetRechargeGoods.DATA data = ((GetRechargeGoods) goodsList).data[arg0];
		        // The present badge shows when any of the three present amounts is nonzero; for
		        // example, presentGold=100 with the other two at 0 shows it.
		        if (data.presentGfitVoucher == 0 && data.presentGold == 0 && data.presentPkGift == 0)
		        {
		        	holder.giftIcon.setVisibility(View.GONE);
		        }
		        else
		        {
		        	holder.giftIcon.setVisibility(View.VISIBLE);
		        	holder.giftIcon.setImageResource(R.drawable.shop_present_item_icon);
		        }
		        // sellType 0, 1 and 3 pick the gold, diamond and gift icons and set the count;
		        // other values set neither the icon nor the count here.
		        switch (data.sellType)
		        {
		        case 0:
		        	holder.typeIcon.setImageResource(R.drawable.shop_gold);
		        	holder.coinCount.setText(MyUserInfo.NumToString(data.sellCount) + "");
		        	break;
		        case 1:
		        	holder.typeIcon.setImageResource(R.drawable.shop_diamod);
		        	holder.coinCount.setText(MyUserInfo.NumToString(data.sellCount) + "");
		        	break;
		        case 3:
		        	holder.typeIcon.setImageResource(R.drawable.shop_gitf);
		        	holder.coinCount.setText(MyUserInfo.NumToString(data.sellCount) + "");
		        	break;
		        }
		        // Each of price types 0 to 3 writes the same formatted price, and other types
		        // leave the label unchanged.
		        if (data.priceType == 0)
		        {
		        	holder.rmbPrice.setText("" + MyUserInfo.NumToString(data.price));
		        }
		        else if (data.priceType == 1)
		        {
		        	holder.rmbPrice.setText("" + MyUserInfo.NumToString(data.price));
		        }
		        else if (data.priceType == 2)
		        {
		        	holder.rmbPrice.setText("" + MyUserInfo.NumToString(data.price) + "");
		        }
		        else if (data.priceType == 3)
		        {
		        	holder.rmbPrice.setText("" + MyUserInfo.NumToString(data.price));
		        }

		        return convertView;
		        
			}
			@Override
			public long getItemId(int position) {
				return position;
			}
			@Override
			public Object getItem(int arg0) {
				// The click listener reads goodsList directly rather than calling this method.
				return null;
			}
			@Override
			public int getCount() {
				return ((GetRechargeGoods) goodsList).data == null ? 0 
										: ((GetRechargeGoods) goodsList).data.length;
			}
			
			/*
			 * 使用ViewHolder提升效率
			 */
	        class ViewHolder{
				//头像
				public HeadImageView avatar;

				public ImageView typeIcon;
		        public TextView coinCount;
		        public TextView giftCount;
		        public TextView rmbPrice;
		        public ImageView giftIcon;
			}
		});
        
        goodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				StatisticsReporter.reportEvent("my.recharge.click");
				// arg2 is the tapped position and indexes the same array the adapter draws from.
				GetRechargeGoods.DATA data = ((GetRechargeGoods) goodsList).data[arg2];
				if (data.priceType == 2)
					ThirdPartyPayActivity.start(PayNewActivity.this, data);
				else
					KPayActivity.start(PayNewActivity.this, data);
			}
		    
		});
        // The first load happens as soon as the grid and listeners are in place.
        loadRechargeGoods();
	}
	

	UserInfoReceiver rechargeReceiver = new UserInfoReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// A broadcast with no "type" extra defaults to TYPE_REFRESH, so it also refreshes the
			// counters.
			int type = intent.getIntExtra("type", TYPE_REFRESH);
				if (type == TYPE_REFRESH)
				{

					goldText.setText(MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).gold));
					giftText.setText(MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).pkGift));
					coinText.setText(MyUserInfo.NumToString(((MyUserInfo)MyUserInfo._currentUser).giftVoucher));
				}
		}
	};
	
	/**
	 * Both callbacks dismiss the dialog and reset the header and footer, which ends the
	 * pull-to-refresh loading state whatever the outcome.
	 */
	private void loadRechargeGoods()
	{
		final Dialog dlgbusy = BusyDialogs.showBusy(this);

		PostgetRechargeGoods prg = new PostgetRechargeGoods();
		prg.PostData(new GetRechargeGoods(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				refreshView.resetHeader();
				refreshView.resetFooter();
				dlgbusy.dismiss();
			    MyToast.createToast(PayNewActivity.this, msg, 0).show();
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				// When success is 0, the server's description is shown and the current list stays
				// on screen.
				if (respObj.success == 0)
				{
					MyToast.createToast(PayNewActivity.this, respObj.description, 0).show();
				}
				else
				{

					// Replacing the list before notifyDataSetChanged makes getCount and getView
					// read the new data on redraw.
					goodsList = (GetRechargeGoods)respObj;
					((BaseAdapter)goodsGrid.getAdapter()).notifyDataSetChanged();
				}
				dlgbusy.dismiss();
				refreshView.resetHeader();
				refreshView.resetFooter();
			}
			
		});
	}


    /**
     * 以数字图片的形式显示在layout容器里面
     */
	public static void drawNumber(LinearLayout layout, long num, int imgID) {
        // 解析数字图片数列
        Bitmap bmpDigit = BitmapFactory.decodeResource(
        		MyApplication.instance.getResources(), imgID);
        // 计算每一个数字宽度——总共十个
        int bitwidth = bmpDigit.getWidth() / 10;
        // 记录位图数据，长和宽就是数字图片的厚度和长度
        int[] digBits = new int[bmpDigit.getHeight() * bitwidth];

        // Digits are taken least significant first, and each new ImageView is inserted at index 0,
        // so the row reads left to right. For example, 305 adds 5, then 0, then 3 at the front.
        // The do-while form draws a single digit for 0.
        long nGold = num;
        int nBit = 0; // 记录当前画到第几位了
        do 
        {
            nBit++;
            // The strip holds the ten digits side by side, so iBit * bitwidth is the source x
            // offset; a strip 200 px wide gives bitwidth 20 and puts digit 7 at x=140.
            int iBit = (int) (nGold % 10); // 当前位数
            // Each digit gets its own bitmap, while digBits is reused as a one-digit pixel buffer.
            Bitmap bmpNum = Bitmap.createBitmap(bitwidth, bmpDigit.getHeight(),
                    bmpDigit.getConfig());
            // 读取当前位数字的数据
            bmpDigit.getPixels(digBits, 0, bitwidth, iBit * bitwidth, 0,
                    bitwidth, bmpDigit.getHeight());
            // 写入新图片的数据
            bmpNum.setPixels(digBits, 0, bitwidth, 0, 0, bitwidth,
                    bmpDigit.getHeight());
            // 图片显示到当前数字列表
            ImageView imgBit = new ImageView(MyApplication.instance);
            imgBit.setImageBitmap(bmpNum);
            ViewScaleHelper.setViewSize(bitwidth, bmpDigit.getHeight(), imgBit);
            layout.addView(imgBit, 0);
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) imgBit
                    .getLayoutParams();
            para.gravity = Gravity.CENTER_VERTICAL;
            // Each fourth digit from the right gets a left margin of 10 when more digits remain.
            // For 12345, digit 2 is drawn fourth while nGold is 12, so the row shows 1, a gap,
            // then 2345.
            if (nGold >= 10 && nBit % 4 == 0) {
                // 每四位数字前留出间距
                para.leftMargin = 10;
            }
            imgBit.setLayoutParams(para);
            nGold = nGold / 10;
        } while (nGold > 0);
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
	public void onFooterRefresh(PullToRefreshView view) {
		// Footer and header pulls both reload the full list; no paging is done.
		loadRechargeGoods();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadRechargeGoods();
	}
    
}
