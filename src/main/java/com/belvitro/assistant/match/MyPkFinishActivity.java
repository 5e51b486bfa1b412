/*
 * Fragment that lists finished matches in a pull-to-refresh list, loading pages from the server.
 * The first time it becomes visible through onHiddenChanged, it shows a busy dialog and fetches
 * page 1. Pulling the header restarts from page 1, and pulling the footer fetches the next page.
 * Every load goes through loadFinishPk, which shares pageNo, totalPages and pkList with the
 * adapter and appends pages in order. Each row shows an icon, title, message and info text, plus
 * share and detail buttons that are hidden on every bind.
 */
package com.belvitro.assistant.match;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.ShareWindowProvider;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.image.ListImageLoader;
import com.belvitro.assistant.model.GetFinishPk;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostgetFinishPk;
import com.belvitro.assistant.model.PostgetGameDetail;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.pkactivity.PkGameDetailActivity;
import com.belvitro.assistant.share.SharePopupWindow;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.UserInfoReceiver;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.MyToast;
import com.belvitro.assistant.view.PullToRefreshView;

import java.util.ArrayList;

// 我的对战－已结束对战
public class MyPkFinishActivity extends Fragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private String logTag = "MyPkFinishActivity";
    UserInfoReceiver userDataHelper;
    PullToRefreshView refreshView;
    Dialog loadingDialog;
    TextView timeText;
    TextView emptyText;
    ListView listView;
    TextView countText;

    /**
     * Holds a row's views, so recycled rows skip findViewById and the one-time sizing.
     */
    class PkFinishViewHolder {
        HeadImageView headImage;
        TextView titleText;
        TextView descText;
        TextView infoText;
        Button flauntBtn;
        Button revengeBtn;
    }

    /**
     * Only the value 1 starts a load, and it is raised right after that load, so later visibility
     * changes keep the current list.
     */
    int loadCount = 1;
    /**
     * Backing list for the adapter; it is cleared only when page 1 succeeds, and every other page
     * is appended.
     */
    ArrayList<GetFinishPk.DATAList> pkList = new ArrayList<GetFinishPk.DATAList>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.e(logTag, "onCraeate");
        View v = inflater.inflate(R.layout.activity_mypkfinish, null);
        refreshView = (PullToRefreshView) v.findViewById(R.id.pullrefresh);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        // Decoded once per created view and shared as the mask of every row's head image.
        final Bitmap headmask = BitmapFactory.decodeResource(getResources(), R.drawable.mypkitemheadmask);
        listView = (ListView) v.findViewById(R.id.lstPK);
        listView.setAdapter(new BaseAdapter() {
            // One loader bound to this list and reused for every row.
            private ListImageLoader imageLoader = new ListImageLoader(listView);

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final GetFinishPk.DATAList data = pkList.get(position);
                PkFinishViewHolder holder = null;
                // Sizing and margins are applied only when a row is first inflated; recycled rows
                // keep them.
                if (convertView == null) {
                    convertView = View.inflate(getActivity(), R.layout.item_finishpk, null);
                    holder = new PkFinishViewHolder();
                    convertView.setTag(holder);
                    holder.headImage = (HeadImageView) convertView.findViewById(R.id.imghead);
                    ViewScaleHelper.setViewSizeFromResource(getResources(), convertView.findViewById(R.id.layitem), R.drawable.mypkitembg);
                    holder.headImage.maskBitmap = headmask;
                    ViewScaleHelper.setRelativeLayoutMarginsAndSize(holder.headImage, 10, 15, 213, 190);
                    holder.descText = (TextView) convertView.findViewById(R.id.txtdesc);

                    holder.titleText = (TextView) convertView.findViewById(R.id.txtgame);
                    RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) holder.titleText.getLayoutParams();
                    // The left margin scales with screen width, so a widthScale of 0.5 gives 130
                    // px.
                    para.leftMargin = (int) (260.0 * Constant.widthScale);
                    holder.titleText.setLayoutParams(para);
                    ViewScaleHelper.setViewSizeFromResource(getResources(), convertView.findViewById(R.id.layinning), R.drawable.mypkinningsbg);
                    holder.infoText = (TextView) convertView.findViewById(R.id.txtgold);
                    TextView txttime = (TextView) convertView.findViewById(R.id.txttime);
                    // Size is set in raw pixels so it follows widthScale; 0.5 gives 18 px.
                    txttime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (Constant.widthScale * 36.0));
                    ViewScaleHelper.setAbsoluteLayoutBounds(txttime, 800, 5, -2, -2);
                    holder.flauntBtn = (Button) convertView.findViewById(R.id.btnflaunt);
                    ViewScaleHelper.setViewSizeFromResource(getResources(), holder.flauntBtn, R.drawable.mypkflaunt);
                    holder.revengeBtn = (Button) convertView.findViewById(R.id.btnrevenge);
                    ViewScaleHelper.setViewSizeFromResource(getResources(), holder.revengeBtn, R.drawable.mypkrevenge);
                } else {
                    holder = (PkFinishViewHolder) convertView.getTag();
                }

                // The placeholder is set first, so a recycled row does not keep the previous
                // item's icon until the loader sets the new one.
                holder.headImage.setImageResourceForce(R.drawable.pk_gamelistico);
                imageLoader.displayImageWithDefaults(JSONConfig._instance.source + data.icon, holder.headImage);
                holder.titleText.setText(data.title);
                holder.descText.setText(data.msg);
                holder.infoText.setText(data.info);
                // Both buttons are hidden on every bind, while their listeners below are still
                // rebound each time.
                holder.flauntBtn.setVisibility(View.GONE);
                holder.revengeBtn.setVisibility(View.GONE);

                holder.flauntBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The host activity must implement ShareWindowProvider, or this cast
                        // throws.
                        SharePopupWindow shareWindow = ((ShareWindowProvider) getActivity()).getShareWindow(false);
                        shareWindow.setPosition("platform.share");
                        shareWindow.setUserId(MyUserInfo._currentUser.data.id);
                        shareWindow.loadShareInfo();
                    }
                });

                holder.revengeBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        PostgetGameDetail pgg = new PostgetGameDetail();
                        pgg.gameId = data.gameId;
                        // Fetches the detail for this row's game, then opens the detail screen
                        // with that detail and the row's friend id, using request code 2.
                        pgg.PostData(new GetGameDetail(), new onUrlPostListener() {

                            @Override
                            public void OnUrlPostErr(SubmitBase obj, String msg) {
                                MyToast.createToast(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {

                                if (respObj.success == 0) {
                                    MyToast.createToast(getActivity(), respObj.description, Toast.LENGTH_SHORT)
                                            .show();
                                }
                                // The response is cast to GetGameDetail, the type of object passed
                                // to PostData.
                                GetGameDetail gamedetail = (GetGameDetail) respObj;

                                Intent intent = new Intent(getActivity(), PkGameDetailActivity.class);
                                intent.putExtra("data", gamedetail.data);
                                intent.putExtra("friendid", data.friendId);
                                startActivityForResult(intent, 2);

                            }
                        });
                    }
                });
                return convertView;
            }

            @Override
            public long getItemId(int arg0) {
                // The position doubles as the id.
                return arg0;
            }

            @Override
            public Object getItem(int arg0) {
                return null;
            }

            @Override
            public int getCount() {
                // The count follows pkList, so notifyDataSetChanged after an append shows the new
                // rows.
                return pkList.size();
            }

        });
        return v;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.e(logTag, "onHiddenChanged+" + hidden);
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Guards the first reveal only, so the busy dialog is shown once.
            if (loadCount == 1) {
                loadingDialog = BusyDialogs.showBusy(getActivity());
                loadFinishPk();
                loadCount++;
            }
        }
    }

    /**
     * Paging state: pageNo is the next page to request and totalPages is the last count from the
     * server; both start at 1, so the first request is allowed.
     */
    private int pageNo = 1;
    private int totalPages = 1;

    private void loadFinishPk() {
        PostgetFinishPk pgf = new PostgetFinishPk();
        pgf.formData = pageNo;
        // Past the last page no request is sent and the pull indicators are reset at once; with 3
        // pages, pageNo is 4 after page 3, so the next footer pull stops here.
        if (pageNo > totalPages) {
            MyToast.createToast(getActivity(), "", Toast.LENGTH_SHORT).show();
            refreshView.resetHeader();
            refreshView.resetFooter();
            return;
        }
        pgf.PostData(new GetFinishPk(), new onUrlPostListener() {

            @Override
            public void OnUrlPostErr(SubmitBase obj, String msg) {
                // An error leaves pageNo unchanged, so the same page is requested again on the
                // next pull.
                refreshView.resetHeader();
                refreshView.resetFooter();
                // The dialog exists only for the first load; setting it to null stops later
                // responses from dismissing it again.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                MyToast.createToast(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                refreshView.resetHeader();
                refreshView.resetFooter();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (respObj.success == 0) {
                    MyToast.createToast(getActivity(), respObj.description, Toast.LENGTH_SHORT).show();
                } else {
                    // Page 1 replaces the list, which is how a header refresh drops old rows;
                    // clearing waits for a successful response, so a failed refresh keeps the
                    // current rows.
                    if (pageNo == 1) {
                        pkList.clear();
                    }
                    GetFinishPk fp = (GetFinishPk) respObj;
                    // With no data the page counter does not move, so the same page is requested
                    // again.
                    if (fp.data != null) {
                        for (GetFinishPk.DATAList data : fp.data.dataList) {
                            pkList.add(data);
                        }
                        Log.e(logTag, "" + pkList.size());
                        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                        // totalPages is refreshed on every page before pageNo moves on; page 1 of
                        // 3 leaves pageNo at 2.
                        totalPages = fp.data.totalPageCount;
                        pageNo++;
                    }
                }

            }
        });
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarting at page 1 makes the success handler clear the list before adding rows.
        pageNo = 1;
        loadFinishPk();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Uses the current pageNo, which already points past the last page loaded.
        loadFinishPk();
    }
}
