/*
 * Shows an about page in a WebView, loaded from the configured root URL plus the about-page path,
 * with a back control that closes the screen. Links in the page never navigate. A URL that starts
 * with "actioncopy:" has its remaining text put on the clipboard and a toast is shown. Any other
 * URL is ignored.
 */
package com.belvitro.assistant.me;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.MyToast;

/**
 * 关于
 */
public class AboutActivity extends BaseUtilActivity
{
	public final static String token = "{zfkjpk}";

    @SuppressLint("JavascriptInterface")
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		// Runs after setContentView so the whole inflated layout is under the decor view when it
		// is scaled.
		ViewScaleHelper.scaleViewTree(getResources(), getWindow().getDecorView(), false);

        View txtback = findViewById(R.id.txtback);
        txtback.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

        WebView wvContent = (WebView) findViewById(R.id.web);
		wvContent.getSettings().setAppCacheEnabled(false);
        wvContent.getSettings().setJavaScriptEnabled(true); // 设置支持JS脚本
        wvContent.setBackgroundColor(getResources().getColor(R.color.backgroundtext));
        wvContent.setWebViewClient(new WebViewClient()
		{
            @Override
            public void onPageFinished(WebView view, String url)
			{
            }

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// The length check keeps substring from throwing on URLs shorter than the
				// 11-character prefix; for example "actioncopy:abc" copies "abc".
				if (url.length() >= 11 && url.substring(0, 11).compareTo("actioncopy:") == 0) {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(url.replaceAll("actioncopy:", ""));
					MyToast.createToast(AboutActivity.this, "成功复制到剪切板", Toast.LENGTH_SHORT).show();
				}
				// True is returned for every URL, not only copy actions, so the WebView stays on
				// the about page.
				return true; // then it is not handled by default action
			}
        });

        // The URL is a plain concatenation of the two config strings, so root must carry any
        // separator the path needs.
        wvContent.loadUrl(JSONConfig._instance.root + JSONConfig._instance.aboutHtml);
    }
}
