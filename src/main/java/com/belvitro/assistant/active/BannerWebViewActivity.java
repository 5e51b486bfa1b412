/*
 * Shows a web page chosen by the intent's "from" extra and lets the page trigger app actions
 * through custom URL prefixes. Banner pages load the given url and take their title from the page
 * once it loads. Dynamic and news pages build their URL from configuration, the "id" extra and the
 * current user id. The share button opens a share popup only for dynamic and news pages with a
 * non-empty id.
 */
package com.belvitro.assistant.active;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.WebViewBaseActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.message.PostGameDynamicCommentsActivity;
import com.belvitro.assistant.message.PostGameNewsCommentsActivity;
import com.belvitro.assistant.message.UserInfoActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.share.SharePopupWindow;
import com.belvitro.assistant.util.ViewUtil;
import com.belvitro.assistant.view.ToastUtil;

public class BannerWebViewActivity extends WebViewBaseActivity {
	private String shareUrl;
	private String extraId;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupWebViewClient();
		loadContent();
		setupShareButton();
	}

	private void loadContent() {
		titleView = (TextView) findViewById(R.id.main_title);

		// Stored in the inherited from field, which the share button and the page callbacks read
		// later.
		from = getIntent().getStringExtra("from");
		extraId = getIntent().getStringExtra("id");
		if ("fromBanner".equals(from)) {
			titleView.setText("");
			shareUrl = getIntent().getStringExtra("url");
		} else if ("fromDynamic".equals(from)) {
			titleView.setText("");
			// E.g. with id 5 and user id 7 the URL is gameDynamicUrl?did=5&uid=7.
			shareUrl = JSONConfig._instance.gameDynamicUrl + "?did=" + extraId
					+ "&uid=" + MyUserInfo._currentUser.data.id;
		} else if ("fromNews".equals(from)) {
			titleView.setText("");
			// extraId is appended straight after newsUrl, followed by &uid= and the user id.
			shareUrl = JSONConfig._instance.newsUrl
					+ ""
					+ extraId
					+ "&uid="
					+ MyUserInfo._currentUser.data.id;
		}
		webView.loadUrl(shareUrl);
	}

	private void setupShareButton() {
		View shareTv = findViewById(R.id.shareBtn);
		ViewUtil.setDrawable(getResources(), shareTv, R.drawable.gameshare);
		shareTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("fromDynamic".equals(from)) {
					if (!TextUtils.isEmpty(extraId)) {
						SharePopupWindow sharePopup = getShareWindow(false);
						sharePopup.setPosition("game.dynamic");
						// The id must be a decimal integer string; Integer.valueOf throws
						// NumberFormatException otherwise.
						sharePopup.setDynamicId(Integer.valueOf(extraId));
						sharePopup.setUserId(MyUserInfo._currentUser.data.id);
						sharePopup.loadShareInfo();
					}
				} else if ("fromNews".equals(from)) {
					if (!TextUtils.isEmpty(extraId)) {
						SharePopupWindow sharePopup = getShareWindow(false);
						sharePopup.setPosition("news");
						sharePopup.setNewId(Integer.valueOf(extraId));
						sharePopup.setUserId(MyUserInfo._currentUser.data.id);
						sharePopup.loadShareInfo();
					}
				}
			}
		});
	}

	private void setupWebViewClient() {
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Only banner pages use the page's own title; other sources keep the title set in
				// loadContent.
				if ("fromBanner".equals(from)) {
					String value = webView.getTitle();
					titleView.setText(value);
				}
				busyView.dismiss();
				// Focus is requested so the page can take touch and keyboard input once it has
				// loaded.
				if (!webView.hasFocus()) {
					webView.setFocusable(true);
					webView.setFocusableInTouchMode(true);
					webView.requestFocus();
					webView.requestFocusFromTouch();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Prefixes are checked longest first because action:user: also starts with
				// action:. Returning true stops the WebView from loading these URLs itself, while
				// false lets it load any other URL.
				if ((url.length() >= 12)
						&& (url.substring(0, 12).compareTo("action:user:") == 0)) {
					// replaceAll removes the prefix, e.g. action:user:42 gives 42, which is passed
					// as rostid.
					String value = url.replaceAll("action:user:", "");
					Intent intent = new Intent(BannerWebViewActivity.this, UserInfoActivity.class);
					intent.putExtra("rostid", value);
					startActivity(intent);
				} else if ((url.length() >= 7)
						&& (url.substring(0, 7).compareTo("action:") == 0)) {
					String value = url.replaceAll("action:", "");
					// A value beginning with null is ignored but still counts as handled.
					if (value.startsWith("null")) {

					} else {
						// Characters 7 to 11 must spell reply, as in action:reply. The comment
						// screen is picked by page source and started with request code 41.
						if (url.substring(7, 12).compareTo("reply") == 0) {
							if ("fromDynamic".equals(from)) {
								Intent activity = new Intent(
										BannerWebViewActivity.this,
										PostGameDynamicCommentsActivity.class);
								activity.putExtra("id", extraId);
								startActivityForResult(activity, 41);
							} else if ("fromNews".equals(from)) {
								Intent newsIntent = new Intent(
										BannerWebViewActivity.this,
										PostGameNewsCommentsActivity.class);
								newsIntent.putExtra("id", extraId);
								startActivityForResult(newsIntent, 41);
							}
						}

					}
				} else if ((url.length() >= 11)
						&& (url.substring(0, 11).compareTo("actioncopy:") == 0)) {
					String copyStr = url.replaceAll("actioncopy:", "");
					// The "clipboard" service name is Context.CLIPBOARD_SERVICE. The text after
					// actioncopy: is copied, e.g. actioncopy:abc copies abc.
					ClipboardManager c = (ClipboardManager) getSystemService("clipboard");
					c.setText(copyStr);
					ToastUtil.makeText(BannerWebViewActivity.this, "\u5df2\u590d\u5236\u5230\u526a\u5207\u677f\uff01", 0).show();
				} else {
					return false;
				}
				return true;
			}
		});
	}

}
