/*
 * Bridges JavaScript in a WebView to native screens, share popups, purchases and PK game sessions.
 * The WebView calls each bridged method on a background thread, so every one except getUserInfo
 * wraps its work in a Runnable posted to a Handler bound to the thread that built this object;
 * there it starts activities, switches main-screen tabs or opens share windows with the stored
 * Context. Several paths first fetch details from the server under a busy dialog, then choose a
 * destination from one field of the response. The PK launchers go through getGame and
 * initPkContext, which keep a single pkContext that the plain public methods at the end forward to
 * only while it is non-null. Paths that cast the context need an Activity that also implements
 * ShareWindowProvider and, for PK, IBroadcastNotifier.
 */
package com.belvitro.assistant.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.belvitro.assistant.active.BannerWebViewActivity;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.activity.ShareWindowProvider;
import com.belvitro.assistant.bonus.EverydayBonusActivity;
import com.belvitro.assistant.chat.ChatDdHelpActivity;
import com.belvitro.assistant.chat.ChatMucAloneActivity;
import com.belvitro.assistant.chat.ChatSysActivity;
import com.belvitro.assistant.games.GameDetailActivity;
import com.belvitro.assistant.games.SearchActivity;
import com.belvitro.assistant.mall.KCoinExchangeActivity;
import com.belvitro.assistant.mall.KPayActivity;
import com.belvitro.assistant.mall.MallExchangeActivity;
import com.belvitro.assistant.mall.MallExchangeFlowPackageActivity;
import com.belvitro.assistant.mall.MallRealExchangeActivity;
import com.belvitro.assistant.mall.PayNewActivity;
import com.belvitro.assistant.mall.ShopNewActivity;
import com.belvitro.assistant.mall.StorageActivity;
import com.belvitro.assistant.mall.ThirdPartyPayActivity;
import com.belvitro.assistant.match.PKCondition;
import com.belvitro.assistant.match.PkRankActivity;
import com.belvitro.assistant.match.TaskActivity;
import com.belvitro.assistant.me.AlbumActivity;
import com.belvitro.assistant.me.BindCellphoneActivity;
import com.belvitro.assistant.me.ChangePwdActivity;
import com.belvitro.assistant.me.GiftbagActivity;
import com.belvitro.assistant.me.ImputAddressActivity;
import com.belvitro.assistant.me.MyMaterialActivity;
import com.belvitro.assistant.me.SelectPicActivityNewChangeHeadIcon;
import com.belvitro.assistant.me.SettingActivity;
import com.belvitro.assistant.message.FriendsAddActivity;
import com.belvitro.assistant.message.MessageSecondActivity;
import com.belvitro.assistant.pkactivity.ActiveDetailActivity;
import com.belvitro.assistant.pkactivity.PkGameDetailActivity;
import com.belvitro.assistant.pkservice.context.IBroadcastNotifier;
import com.belvitro.assistant.pkservice.context.PkContext;
import com.belvitro.assistant.share.SharePopupWindow;
import com.belvitro.assistant.util.ActivityCollector;
import com.belvitro.assistant.util.AppLauncher;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.MyToast;

public class WebJavaScriptInterface {
    /**
     * Host used to start activities, show toasts and dialogs, and be cast for share and PK paths.
     * The no-arg constructor leaves it null, so every bridged method needs one of the other
     * constructors.
     */
    private Context context;
    /**
     * The one PK session this bridge owns. initPkContext replaces it, closing the old one first,
     * and the forwarding methods below do nothing while it is null.
     */
    protected PkContext pkContext;
    /**
     * Scratch Intent shared by many runnables. Each run reassigns it before use, and all runs are
     * serialized on the handler's thread, so one navigation never sees another's extras.
     */
    private Intent intent;
    /**
     * Built with the no-arg Handler constructor, so it binds to the Looper of the thread that
     * creates this object. Posting to it moves work off the WebView's JavaBridge thread, where UI
     * calls are not allowed.
     */
    private Handler handler = new Handler();
    /**
     * Kept from the two-argument constructor. No method shown here reads it.
     */
    private WebView web;

    /**
     * Callback for getGame. getGameSucc fires only when the server reports success. getGameErro
     * fires only on a transport error; a response with success == 0 shows a toast and calls
     * neither method.
     */
    public interface onGetGameListener {
        void getGameSucc(GetGameDetail.DATA gamedata);
        void getGameErro(String msg);
    }

    public WebJavaScriptInterface(Context context) {
        this.context = context;
    }

    /**
     * Same as the one-argument form, but also stores the WebView this bridge is attached to.
     */
    public WebJavaScriptInterface(Context context, WebView webView) {
        this.context = context;
        this.web=webView;
    }

    /**
     * Leaves context and web null. Only the PK forwarding methods, which check pkContext first,
     * can run on an instance made this way.
     */
    public WebJavaScriptInterface() {

    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public void getUserInfo(String uid) {
        // Unlike the other bridged methods this posts nothing to the handler: the request starts
        // on the calling thread, and the uid argument is not put on the request.
        PostgetUserDetail pud = new PostgetUserDetail();
        pud.PostData(new MyUserInfo(), new onUrlPostListener() {
            @Override
            public void OnUrlPostErr(SubmitBase obj, String msg) {
                MyToast.createToast(context, msg, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                // success == 0 means the server rejected the call, and its description is shown as
                // the toast text. Any other value is treated as success.
                if (respObj.success == 0) {
                    MyToast.createToast(context, respObj.description, Toast.LENGTH_SHORT).show();
                } else {
                    // Replaces the shared static current user and persists it. inviteFriends and
                    // toMineShare later read _currentUser.data.id, so they depend on this having
                    // been loaded.
                    MyUserInfo._currentUser = (MyUserInfo) respObj;
                    MyUserInfo._currentUser.SaveToPerference();
                }
            }
        });
    }

    /**
     * 分享对话框
     */
    @JavascriptInterface
    public void share(final String title,final String url, final String content, final String icon) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The context must implement ShareWindowProvider or this cast throws on the
                // handler thread. Here the caller supplies the title, content, url and icon
                // directly, and the window is shown at once.
                SharePopupWindow shareWindow = ((ShareWindowProvider) context).getShareWindow(false);
                shareWindow.setPosition("");
                shareWindow.setShareInfo(title,content, url,icon);
                shareWindow.show();
            }
        });
    }
    /**
     * 消息 跳到消息主页
     */
    @JavascriptInterface
    public void toMesage() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // getMainActivity's result is dereferenced directly, so this and the other tab
                // switches below need a main activity to exist when the runnable runs.
                ActivityCollector.getMainActivity().openMessageTabAndLoad();
            }
        });
    }
    /**
     * 动态 转到动态主界面
     */
    @JavascriptInterface
    public void toActive() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Switches tabs inside the existing main activity instead of starting a new
                // screen, like toMesage, toMatch, toGames and toMine.
                ActivityCollector.getMainActivity().clickActiveTab();
            }
        });
    }
    /**
     * 求战 转到求战主页
     */
    @JavascriptInterface
    public void toMatch() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ActivityCollector.getMainActivity().clickPkTab();
            }
        });
    }

    /**
     * 游戏 转到游戏主页
     */
    @JavascriptInterface
    public void toGames() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ActivityCollector.getMainActivity().clickGameTab();
            }
        });
    }

    /**
     * 我的 跳到我的界面
     */
    @JavascriptInterface
    public void toMine() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ActivityCollector.getMainActivity().clickMyTab();
            }
        });
    }
    /**
     * 跳转到系统消息活动
     */
    @JavascriptInterface
    public void toSysMsg(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(new Intent(context, ChatSysActivity.class));
            }
        });
    }
    /**
     * 跳转到小助手界面
     */
    @JavascriptInterface
    public void toDdHelp(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(new Intent(context, ChatDdHelpActivity.class));
            }
        });
    }
    /**
     * 跳转到游戏动态主界面
     */
    @JavascriptInterface
    public void toDynamicMain(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // MessageSecondActivity picks its content from the jid extra. This key gives the
                // game-dynamic list, while toNewsMain passes a different key to the same screen.
                intent = new Intent(context, MessageSecondActivity.class);
                intent.putExtra("jid","jidgamedynamic");
                context.startActivity(intent);
            }
        });
    }
    /**
     * 跳转到游戏动态详情
     * @param id 动态ID
     */
    @JavascriptInterface
    public void toDynamicDetail(final int id){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // BannerWebViewActivity is reused for dynamic and news details. The from extra
                // tells them apart, and the id is sent as a String, so 42 becomes "42".
                Intent intent=new Intent(context,BannerWebViewActivity.class);
                intent.putExtra("from","fromDynamic");
                intent.putExtra("id",""+id);
                context.startActivity(intent);
            }
        });
    }
    /**
     * 跳转到活动信息主界面
     */
    @JavascriptInterface
    public void toNewsMain(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                intent = new Intent(context, MessageSecondActivity.class);
                intent.putExtra("jid","jidactivemessage");
                context.startActivity(intent);
            }
        });
    }
    /**
     * 跳转到相关活动信息详情
     */
    @JavascriptInterface
    public void toNewsDetail(final int id){
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent=new Intent(context,BannerWebViewActivity.class);
                intent.putExtra("from","fromNews");
                intent.putExtra("id",""+id);
                context.startActivity(intent);
            }
        });
    }
    /**
     * 跳转到好友
     */
    @JavascriptInterface
    public void toFriends(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike toMesage, this calls the refresh variant when it opens the message tab.
                ActivityCollector.getMainActivity().openMessageTabAndRefresh(); //切换到消息
            }
        });


    }

    /**
     * 调起邀请好友的分享
     */
    @JavascriptInterface
    public void inviteFriends(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike share, the caller passes no content here. The window is keyed by the
                // "friend.ivite" position and the current user's id, and loadShareInfo supplies
                // what it shows, so _currentUser must already be set.
                SharePopupWindow shareWindow = ((ShareWindowProvider) context).getShareWindow(true);
                shareWindow.setPosition("friend.ivite");
                shareWindow.setUserId(MyUserInfo._currentUser.data.id);
                shareWindow.loadShareInfo();
            }
        });

    }
    /**
     * 跳转到加好友界面
     */
    @JavascriptInterface
    public void addFriends(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(new Intent(context, FriendsAddActivity.class));
            }
        });
    }

    /**
     * 跳转到活动详情页
     */
    @JavascriptInterface
    public void toActiveDetail(final String link,final int linkType){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // activeId holds the raw link string and linkType is passed through unchanged.
                // ActiveDetailActivity reads both.
                intent=new Intent(context, ActiveDetailActivity.class);
                intent.putExtra("activeId",link);
                intent.putExtra("linkType",linkType);
                context.startActivity(intent);
            }
        });

    }

    /**
     * 跳转到活动详情页，并带上要执行的js方法
     * @param link:  活动ID
     * @param linkType:   跳转类型
     * @param jsMethod 传给活动详情页的js方法
     */
    @JavascriptInterface
    public void toActiveDetailSpecific(String link,int linkType,String jsMethod){
        // The parameters are not final, so they are copied into final locals before the anonymous
        // Runnable can capture them. jsMethod goes to the detail page as an extra string.
        final String link1=link;
        final int linkType1=linkType;
        final String jsMethod1=jsMethod;
        handler.post(new Runnable() {
            @Override
            public void run() {
                intent=new Intent(context, ActiveDetailActivity.class);
                intent.putExtra("activeId",link1);
                intent.putExtra("linkType",linkType1);
                intent.putExtra("jsMethod",jsMethod1);
                context.startActivity(intent);
            }
        });
    }
    /**
     * 跳转到求战PK
     */
    @JavascriptInterface
    public void toPKConditionMyPk(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The three PKCondition launchers differ only in the boolean extra set: none,
                // fromFriends or fromFinish.
                intent=new Intent(context,PKCondition.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 跳转到求战PK的好友PK
     */
    @JavascriptInterface
    public void toPKConditionFriendPk(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                intent=new Intent(context,PKCondition.class);
                intent.putExtra("fromFriends",true);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 跳转到求战PK的完成PK
     */
    @JavascriptInterface
    public void toPKConditionFinishPk(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                intent=new Intent(context,PKCondition.class);
                intent.putExtra("fromFinish",true);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 跳转到任务界面
     */
    @JavascriptInterface
    public void toMyTask(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(new Intent(context, TaskActivity.class));
            }
        });
    }

    /**
     * 游戏-〉切换至->全部游戏
     */
    @JavascriptInterface
    public void toGamesAll(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The five toGames* methods each select one sub-tab of the game tab in the main
                // activity, mapped one to one as named in their Javadoc.
                ActivityCollector.getMainActivity().openGameSubtabOne();
            }
        });
    }

    /**
     * 游戏-〉切换至->PK游戏
     */
    @JavascriptInterface
    public void toGamesPK(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                ActivityCollector.getMainActivity().openGameSubtabTwo();
            }
        });
    }

    /**
     * 游戏-〉切换至->最新游戏
     */
    @JavascriptInterface
    public void toGamesNew(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                ActivityCollector.getMainActivity().openGameSubtabThree();
            }
        });
    }

    /**
     * 游戏-〉切换至->热门游戏
     */
    @JavascriptInterface
    public void toGamesHot(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                ActivityCollector.getMainActivity().openGameSubtabFour();
            }
        });
    }

    /**
     * 游戏-〉切换至->最近游戏
     */
    @JavascriptInterface
    public void toGamesRecently(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                ActivityCollector.getMainActivity().openGameSubtabFive();
            }
        });
    }

    /**
     * 搜索游戏
     */
    @JavascriptInterface
    public void toGamesSearch(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                intent=new Intent(context,SearchActivity.class);
                context.startActivity(intent);
            }
        });
    }
    /**
     * 跳转到游戏详情
     * @param gameid 游戏ID
     */
    @JavascriptInterface
    public void toGamesDetail(final int gameid){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // getGame shows a busy dialog and posts the request, and navigation happens later
                // in the callback. A failed lookup leaves the user on the page, because
                // getGameErro is empty here.
                getGame(gameid,new onGetGameListener() {
                    @Override
                    public void getGameSucc(GetGameDetail.DATA gamedata) {
                        // filter == 1 sends the game to the PK detail screen and any other value
                        // to the ordinary detail screen. For example, filter 0 opens
                        // GameDetailActivity with the data extra.
                        if(gamedata.filter==1){
                            intent=new Intent(context,PkGameDetailActivity.class);
                            intent.putExtra("data",gamedata);
                            context.startActivity(intent);
                        }
                        else{
                            intent=new Intent(context,GameDetailActivity.class);
                            intent.putExtra("data",gamedata);
                            context.startActivity(intent);
                        }
                    }
                    @Override
                    public void getGameErro(String msg) {
                    }
                });
            }
        });

    }

    /**
     * 跳转到游戏排行榜
     */
    @JavascriptInterface
    public void toGamesDetailRank(final int gameid){
        handler.post(new Runnable() {
            @Override
            public void run() {
                getGame(gameid, new onGetGameListener() {
                    @Override
                    public void getGameSucc(GetGameDetail.DATA gamedata) {
                        // Same split as toGamesDetail. PK games (filter == 1) open PkRankActivity;
                        // other games open GameDetailActivity with rank set to true to show its
                        // ranking view.
                        if(gamedata.filter==1){
                            intent=new Intent(context,PkRankActivity.class);
                            intent.putExtra("data",gamedata);
                            context.startActivity(intent);
                        }else{
                            intent=new Intent(context,GameDetailActivity.class);
                            intent.putExtra("data",gamedata);
                            intent.putExtra("rank",true);
                            context.startActivity(intent);
                        }
                    }
                    @Override
                    public void getGameErro(String msg) {
                    }
                });
            }
        });

    }

    /**
     * 跳转到每日福利
     */
    @JavascriptInterface
    public void toEverydayBonus(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Starts through the activity's own launch helper rather than a bare Intent built
                // here.
                EverydayBonusActivity.launch(context);
            }
        });

    }

    /**
     * 跳转到我的-》相册界面
     */
    @JavascriptInterface
    public void toPhotoAlbum(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(new Intent(context, AlbumActivity.class));
            }
        });

    }

    /**
     * 跳转到礼品兑换
     */
    @JavascriptInterface
    public void toGiftExchange(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                intent=new Intent(context,GiftbagActivity.class);
                context.startActivity(intent);
            }
        });

    }

    /**
     * 切换到礼品创建
     */
    @JavascriptInterface
    public void toGiftCreate(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                intent=new Intent(context,GiftbagActivity.class);
                intent.putExtra("create",true);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 跳转到 MyMaterialActivity
     */
    @JavascriptInterface
    public void toMyMaterial(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Started for a result with MainActivity.refreshResultCode as the request code, so
                // the reply goes to the hosting Activity's onActivityResult. The context must be
                // an Activity.
                intent=new Intent(context,MyMaterialActivity.class);
                ((Activity)context).startActivityForResult(intent,MainActivity.refreshResultCode);
            }
        });

    }

    /**
     * 跳转到地址设置 ImputAddressActivity
     */
    @JavascriptInterface
    public void toMyMaterialAddress(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(new Intent(context, ImputAddressActivity.class));
            }
        });
    }

    /**
     * 跳转到绑定手机
     */
    @JavascriptInterface
    public void toBindphone(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                intent=new Intent(context,BindCellphoneActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 跳转到修改密码
     */
    @JavascriptInterface
    public void toChangePwd(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                intent=new Intent(context,ChangePwdActivity.class);
                context.startActivity(intent);
            }
        });

    }

    /**
     * 跳转到充值列表
     */
    @JavascriptInterface
    public void toPay(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(new Intent(context,PayNewActivity.class));
            }
        });

    }
    /**
     * 获取充值商品详情后跳转到对应的支付界面
     */
    @JavascriptInterface
    public void toPayDetail(final int id){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The busy dialog must be dismissed on both callback paths, which each do so
                // first; otherwise it would stay on screen.
                final Dialog busyView = BusyDialogs.showBusyWithText(context, "");
                PostgetRechargeGoodsDetail prgd=new PostgetRechargeGoodsDetail();
                prgd.id=id;
                prgd.PostData(new GetRechargeGoodsDetail(), new onUrlPostListener() {
                    @Override
                    public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                        busyView.dismiss();
                        // On success the response is cast to GetRechargeGoodsDetail, matching the
                        // empty prototype passed to PostData.
                        if(respObj.success==0){
                            MyToast.createToast(context,respObj.description,Toast.LENGTH_SHORT).show();
                        }else{
                            GetRechargeGoodsDetail dataAll=(GetRechargeGoodsDetail)respObj;
                            GetRechargeGoods.DATA data=dataAll.data;
                            // priceType == 2 goes to third-party payment and any other value to
                            // KPayActivity; for example, priceType 1 opens KPayActivity. Both need
                            // the context to be an Activity.
                            if(data.priceType==2){
                                ThirdPartyPayActivity.start((Activity)context,data);
                            }else{
                                KPayActivity.start((Activity)context,data);
                            }
                        }
                    }
                    @Override
                    public void OnUrlPostErr(SubmitBase obj, String msg) {
                        busyView.dismiss();
                        MyToast.createToast(context,msg,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }
    /**
     * 跳转到商品列表
     */
    @JavascriptInterface
    public void toShop(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(new Intent(context,ShopNewActivity.class));
            }
        });
    }

    /**
     * 获取商品详情后按商品类型跳转到对应的兑换界面
     */
    @JavascriptInterface
    public void toShopDetail(final int id){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Same flow as toPayDetail: busy dialog, goods detail request by id, dismiss, then
                // pick a screen from the response.
                final Dialog busyView = BusyDialogs.showBusyWithText(context, "");
                PostgetShopGoodsDetail prgd=new PostgetShopGoodsDetail();
                prgd.id=id;
                prgd.PostData(new GetShopGoodsDetail(), new onUrlPostListener() {
                    @Override
                    public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                        busyView.dismiss();
                        if(respObj.success==0){
                            MyToast.createToast(context,respObj.description,Toast.LENGTH_SHORT).show();
                        }else{
                            GetShopGoodsDetail dataAll=(GetShopGoodsDetail)respObj;
                            GetShopGoods.DATA data=dataAll.data;
                            // goodType 1, 2 and 3 each open their own exchange screen. Any other
                            // value leaves no screen open after the dialog closes, with no toast.
                            if(data.goodType== 1){
                                MallExchangeActivity.start((Activity)context,data);
                            }else if(data.goodType==2){
                                MallExchangeFlowPackageActivity.start((Activity)context,data);
                            }else if(data.goodType==3){
                                MallRealExchangeActivity.launch((Activity)context,data);
                            }
                        }
                    }
                    @Override
                    public void OnUrlPostErr(SubmitBase obj, String msg) {
                        busyView.dismiss();
                        MyToast.createToast(context,msg,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    /**
     * 跳转到仓库界面 StorageActivity
     */
    @JavascriptInterface
    public void toShopStorage(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                intent=new Intent(context,StorageActivity.class);
                context.startActivity(intent);
            }
        });

    }

    /**
     * 跳转到设置界面 SettingActivity
     */
    @JavascriptInterface
    public void toSetting(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(new Intent(context, SettingActivity.class));
            }
        });

    }

    /**
     * 弹出分享框，position=platform.share
     */
    @JavascriptInterface
    public void toMineShare(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Like inviteFriends but with getShareWindow(false) and the "platform.share"
                // position. It also reads _currentUser.data.id.
                SharePopupWindow shareWindow = ((ShareWindowProvider) context).getShareWindow(false);
                shareWindow.setPosition("platform.share");
                shareWindow.setUserId(MyUserInfo._currentUser.data.id);
                shareWindow.loadShareInfo();
            }
        });

    }

    /**
     * 跳转到更换头像 SelectPicActivityNewChangeHeadIcon
     */
    @JavascriptInterface
    public void toMineHeadChange(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Started for a result with the same request code as toMyMaterial, so the host's
                // onActivityResult handles both returns.
                Intent it = new Intent(context, SelectPicActivityNewChangeHeadIcon.class);
                ((Activity)context).startActivityForResult(it, MainActivity.refreshResultCode);
            }
        });
    }

    /**
     * 跳转到 ChatMucAloneActivity
     */
    @JavascriptInterface
    public void toChatMuc(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                intent=new Intent(context,ChatMucAloneActivity.class);
                context.startActivity(intent);
            }
        });

    }
    /**
     * Opens KCoinExchangeActivity through the shared intent field, with no extras.
     */
    @JavascriptInterface
    public void exchange(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                intent=new Intent(context,KCoinExchangeActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 获取游戏详情后以类型2000开启PK游戏
     */
    @JavascriptInterface
    public void toPkGameexercise(final int gameId){
        handler.post(new Runnable() {
            @Override
            public void run() {
                getGame(gameId,new onGetGameListener() {
                    @Override
                    public void getGameSucc(GetGameDetail.DATA gamedata) {
                        // Only PK games (filter == 1) start a session; other games are silently
                        // ignored after the lookup. The three PK launchers differ only in the game
                        // type number and whether sendPk follows.
                        if(gamedata.filter==1){
                            // Must come before setGameType and connect because it replaces
                            // pkContext; any session this bridge held before is closed here.
                            initPkContext(gamedata);
                            pkContext.setGameType(2000);
                            pkContext.connect();
                        }
                    }
                    @Override
                    public void getGameErro(String msg) {
                        // The toast is only created here, not shown. getGame has already shown the
                        // error message on this path.
                        MyToast.createToast(context,msg,Toast.LENGTH_SHORT);
                    }
                });
            }
        });

    }

    /**
     * 获取游戏详情后以类型1000开启PK游戏并发送PK
     */
    @JavascriptInterface
    public void toPKPkGamesend(final int gameId){
        handler.post(new Runnable() {
            @Override
            public void run() {
                getGame(gameId,new onGetGameListener() {
                    @Override
                    public void getGameSucc(GetGameDetail.DATA gamedata) {
                        if(gamedata.filter==1){
                            initPkContext(gamedata);
                            // The type is set before connect so the session starts with it. sendPk
                            // is then called right after connect has returned.
                            pkContext.setGameType(1000);
                            pkContext.connect();
                            pkContext.sendPk();
                        }
                    }
                    @Override
                    public void getGameErro(String msg) {
                        MyToast.createToast(context,msg,Toast.LENGTH_SHORT);
                    }
                });
            }
        });
    }
    /**
     * 获取游戏详情后以类型3000开启PK游戏
     */
    @JavascriptInterface
    public void toPKPkGamefast(final int gameId){
        handler.post(new Runnable() {
            @Override
            public void run() {
                getGame(gameId,new onGetGameListener() {
                    @Override
                    public void getGameSucc(GetGameDetail.DATA gamedata) {
                        if(gamedata.filter==1){
                            initPkContext(gamedata);
                            // Same order as the other launchers, with a different type and no
                            // sendPk.
                            pkContext.setGameType(3000);
                            pkContext.connect();
                        }
                    }
                    @Override
                    public void getGameErro(String msg) {
                        MyToast.createToast(context,msg,Toast.LENGTH_SHORT);
                    }
                });
            }
        });
    }

    /**
     * 弹出提示，js或html5页面中可以调用这个方法弹出toast提示
     * @param msg 提示内容
     */
    @JavascriptInterface
    public void popToast(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the handler because a toast needs a Looper thread, and the JavaBridge
                // thread calling this has none.
                MyToast.createToast(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 调用游戏详情接口
     * @param gameId 游戏ID
     * @param gameListener 结果回调
     */
    public void getGame(int gameId,final onGetGameListener gameListener){
        // Must run on a thread that can show a dialog; the bridged callers reach it only from
        // handler runnables. The dialog is dismissed on both callback paths before anything else
        // happens.
        final Dialog busyView = BusyDialogs.showBusyWithText(context, "");
        PostgetGameDetail pgd=new PostgetGameDetail();
        pgd.gameId=gameId;
        pgd.PostData( new GetGameDetail(), new onUrlPostListener() {
            @Override
            public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                busyView.dismiss();
                // A server-side failure is reported by toast only and the listener is not called,
                // so callers cannot react to it through onGetGameListener.
                if(respObj.success==0){
                    MyToast.createToast(context,respObj.description,Toast.LENGTH_SHORT).show();
                }else {
                    GetGameDetail gamedetail=(GetGameDetail) respObj;
                    GetGameDetail.DATA gamedata=gamedetail.data;
                    // The listener receives only the inner DATA object. Callers pass it on as an
                    // Intent extra or to PkContext.
                    gameListener.getGameSucc(gamedata);
                }
            }
            @Override
            public void OnUrlPostErr(SubmitBase obj, String msg) {
                busyView.dismiss();
                MyToast.createToast(context, msg, Toast.LENGTH_SHORT).show();
                // The toast is shown here before the listener runs, so listeners need not show the
                // message again.
                gameListener.getGameErro(msg);
            }
        });
    }

    private void initPkContext(GetGameDetail.DATA gameData){
        // Closing the previous session first keeps at most one live PkContext per bridge; without
        // it, an older session would be left open and no longer reachable.
        if(pkContext!=null) {
            pkContext.close();
        }
        // Casts the same context to both Activity and IBroadcastNotifier, so the host must
        // implement both or this throws.
        pkContext= new PkContext((Activity) context,gameData,(IBroadcastNotifier)context);
    }
    /**
     * Host-facing forwarder, not bridged to JavaScript. It is a no-op when no PK session has been
     * started.
     */
    public void finish(){
        if(pkContext!=null) {
            pkContext.finish();
        }
    }

    /**
     * Closes the current session but keeps the reference, so the forwarders below still reach the
     * closed object until initPkContext replaces it.
     */
    public void closePkServer()
    {
        if(pkContext!=null) {
            pkContext.close();
        }
    }

    /**
     * This and the following forwarders each pass their arguments straight to pkContext and do
     * nothing when it is null.
     */
    public void sendUniversalPk(int userid, int gold){
        if(pkContext!=null) {
            pkContext.sendUniversalPk(userid,gold);
        }
    }

    public void sendFriendPk(int userid, int gold, String friend){
        if(pkContext!=null) {
            pkContext.sendFriendPk(userid,gold,friend);
        }
    }

    public void showMyScoreResult(long score){
        if(pkContext!=null) {
            pkContext.showMyScoreResult(score);
        }
    }

    public void showPkScoreResult(long score){
        if(pkContext!=null) {
            pkContext.showPkScoreResult(score);
        }
    }

    public void sendScore(long currentScore){
        if(pkContext!=null) {
            pkContext.sendScore(currentScore);
        }
    }

    /**
     * Forwards with a fixed argument and no caller input.
     */
    public void playGameNow(){
        if(pkContext!=null) {
            pkContext.playGameNow("");
        }
    }

    /**
     * 跳转到某个第三方游戏，进入某个页面
     * gamePackage 游戏包名（去掉空格）， gamePage 第三方游戏所要跳转到的某个页面
     */
    public void jumpApp(String gamePackage, String gamePage) {
        // Only space characters are removed, so "com. example .game" becomes "com.example.game". A
        // null gamePackage throws here.
        String gamePackages=gamePackage.replace(" ","");

         // The launch uses the cleaned package name and the page value as given.
         AppLauncher.launch( gamePackages , gamePage, context);
    }

}
