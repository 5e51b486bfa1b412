/*
 * Hosts a WebView that loads a bundled asset page with JavaScript on and exposes a
 * WebJavaScriptInterface to it under the name "demo". Link clicks are intercepted: an
 * "actioncopy:" URL copies its text to the clipboard, and no URL is allowed to navigate. Results
 * from launched activities are routed back into the page: request 1000 for PK setup and request
 * 2000 for a finished mini-game, with MainActivity result codes handled first. A score broadcast
 * receiver lives from onCreate to onDestroy and gets game ids through notifyBroadcastToSetGameId.
 * IUpAndDown toggles a mask view over the page.
 */
package com.belvitro.assistant.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.WebJavaScriptInterface;
import com.belvitro.assistant.pkservice.PkSubmitScoreReceiver;
import com.belvitro.assistant.pkservice.context.IBroadcastNotifier;
import com.belvitro.assistant.pkservice.views.IUpAndDown;
import com.belvitro.assistant.pkservice.views.PkHasNoFriendPopupWindow;
import com.belvitro.assistant.util.ActivityCollector;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.MyToast;

public class TestJsDemoActivity extends BaseUtilActivity implements
        IBroadcastNotifier, IUpAndDown {
    /*
     * PK系统：JS接口
     */
    public static final String MARKER = "{zfkjpk}";

    private View maskView;
    private WebView webView;// 用于显示的webView

    private WebJavaScriptInterface jsInterface;

    /**
     * Built with this activity as its notifier, so each instance owns one receiver. It is
     * registered at the end of onCreate and unregistered in onDestroy.
     */
    private PkSubmitScoreReceiver scoreReceiver = new PkSubmitScoreReceiver(this);

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the about layout, which must contain maskFl, txtback and web.
        setContentView(R.layout.activity_about);

        maskView = findViewById(R.id.maskFl);
        ViewScaleHelper.scaleViewTree(getResources(), getWindow()
                .getDecorView(), false);
        findViewById(R.id.txtback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestJsDemoActivity.this.finish();
            }
        });
        webView = (WebView) findViewById(R.id.web);
        // GBK is only the fallback for pages that declare no charset.
        webView.getSettings().setDefaultTextEncodingName("gbk");
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(getResources().getColor(R.color.backgroundtext));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The length check keeps substring from throwing on URLs shorter than the prefix.
                // For example, "actioncopy:abc" puts "abc" on the clipboard. replaceAll removes
                // every occurrence of the prefix, not just the first.
                if (url.length() >= 11
                        && url.substring(0, 11).compareTo("actioncopy:") == 0) {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(url.replaceAll("actioncopy:", ""));
                    MyToast.createToast(TestJsDemoActivity.this, "成功复制到剪切板",
                            Toast.LENGTH_SHORT).show();
                }
                // Returning true for every URL stops the WebView from navigating anywhere, so
                // non-copy links are simply dropped.
                return true;
            }
        });

        jsInterface = new WebJavaScriptInterface(this, webView);

        // Page scripts reach the interface object as the global "demo". It is removed under the
        // same name in onDestroy.
        webView.addJavascriptInterface(jsInterface, "demo");

        webView.loadUrl("file:///android_asset/jsdemo.html");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        /*
         * PK分数提交广播注册
         */
        PkSubmitScoreReceiver.RegisterReceiver(this, scoreReceiver);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes are tested before request codes, so a refresh or pick-file result from any
        // request takes priority over the 1000 and 2000 branches.
        if (resultCode == MainActivity.refreshResultCode) {
            ActivityCollector.findMainActivity().refreshTabs();
        } else if (resultCode == MainActivity.pickFileResultCode) {
            // 处理选择文件后的情况：刷新列表
            String path = data.getStringExtra("file");
            // Uses the "file" extra as the new avatar path, first updating it in the main activity
            // and then uploading it.
            ActivityCollector.findMainActivity().updateAvatar(path);
            ActivityCollector.findMainActivity().uploadAvatar(path);

        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            /* 引导PK结束，返回PK数值
             * 区别起选择按钮：随机约战、指定约战
             */
            int gold=data.getIntExtra("gold",1);
            // Gold defaults to 1 and type to 0 when missing. Types other than 0 and 1 send
            // nothing.
            String friend=data.getStringExtra("friend");
            int type=data.getIntExtra("type", 0);
            switch (type) {
                case 0:
                    jsInterface.sendUniversalPk(MyUserInfo._currentUser.data.id,gold);
                    break;
                case 1:
                    jsInterface.sendFriendPk(MyUserInfo._currentUser.data.id,gold,friend);
                    break;
            }

        } else if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            // 从小游戏返回
            MyApplication.instance.setPlaying(false);
            Bundle bd=data.getExtras();
            int type=bd.getInt("type");
            long score=bd.getLong("score");

            // Type 1000 shows the player's own score and 3000 shows a PK score. Any other type
            // shows nothing, but sendScore(-1L) below still runs.
            switch (type) {
                case 1000:
                    jsInterface.showMyScoreResult(score);
                    break;
                case 3000:
                    jsInterface.showPkScoreResult(score);
                    break;
            }
            jsInterface.sendScore(-1L);
        } else if(requestCode == 2000 && resultCode == Activity.RESULT_CANCELED){
            // A cancelled mini-game is handed back to the page through playGameNow.
            jsInterface.playGameNow();
        } else if (requestCode == 1000 && resultCode == 99) {
            // 查找好友后返回点
            PkHasNoFriendPopupWindow popupWindow = new PkHasNoFriendPopupWindow(this);
            popupWindow.show();

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bridge is removed before jsInterface.finish, so the page cannot call into the
        // finished object.
        webView.removeJavascriptInterface("demo");
        jsInterface.finish();

        /*
         * PK分数提交广播注销
         */
        PkSubmitScoreReceiver.UnregisterReceiver(this, scoreReceiver);
    }


    /* 显示遮罩层 */
    @Override
    public void setActivityInBackground() {
        maskView.setVisibility(View.VISIBLE);
    }

    /* 隐藏遮罩层 */
    @Override
    public void setActivityInForeground() {
        maskView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void notifyBroadcastToSetGameId(int gameId) {
        // Stores the game id on the receiver so it is available when later score broadcasts are
        // handled.
        scoreReceiver.setGameId(gameId);
    }
}
