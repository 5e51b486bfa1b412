/*
 * Base for request objects that turn their own public fields into a body and post it with the
 * current user's id, password and sign. The reply is parsed into a caller-supplied ProtocolBase,
 * and its success code decides what happens next. Code 1 syncs the counters into the current user,
 * 2 logs in again through AutoLogin and resends, and 3 broadcasts the description and stops. Every
 * other code goes straight to the listener. PostDataOld applies the same rules on an AsyncTask
 * that uses HttpUtils.
 */
package com.belvitro.assistant.model;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.util.ChannelUtils;
import com.belvitro.assistant.util.ConfigLoader;
import com.belvitro.assistant.util.HttpSubmitter;
import com.belvitro.assistant.util.HttpUtils;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.UserInfoReceiver;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public abstract class SubmitBase {
	public abstract String DefaultUrl();

	/**
	 * Raw reply text from the latest post, returned by GetJsonString. It is null until a reply
	 * arrives.
	 */
	private String __jsonString;

	public String GetJsonString() {
		return __jsonString;
	}

	// 如果存在重复的key，则将filename添加到list最后
	public static void AddUploadFile(Map<String, List<String>> uploadFile,
			String key, String filename) {
		// Groups files under each form key. For example, adding a.jpg and then b.jpg under img
		// gives img mapped to [a.jpg, b.jpg].
		if (uploadFile.containsKey(key)) {
			List<String> filelist = uploadFile.get(key);
			filelist.add(filename);
		} else {
			List<String> filelist = new ArrayList<String>();
			filelist.add(filename);
			uploadFile.put(key, filelist);
		}
	}

	public void PostData(ProtocolBase respObj, final onUrlPostListener listener) {
		PostData(null, null, respObj, listener);
	}

	public void PostData(String szUrl, Map<String, List<String>> uploadFile,
			ProtocolBase respObj, final onUrlPostListener listener) {
		// With no logged-in user, or a user without data, the post goes out with id 0 and an empty
		// password.
		long id = 0;
		String pwd = "";

		if (MyUserInfo._currentUser != null
				&& MyUserInfo._currentUser.data != null) {
			id = MyUserInfo._currentUser.data.id;
			pwd = MyUserInfo._currentUser.data.loginPwd;
		}
		PostData(szUrl, uploadFile, respObj, id, pwd, listener);
	}

	/**
	 * Credentials are explicit parameters, so the resend from AutoLogin reuses the id and password
	 * captured for the first attempt.
	 */
	public void PostData(final String szUrl, final Map<String, List<String>> uploadFile,
			final ProtocolBase respObj, long id, String pwd,
			final onUrlPostListener listener) {
		String url = szUrl;
		if (url == null) {
			url = DefaultUrl();
		}

		Class<? extends Object> cls = this.getClass();
		Field[] fields = cls.getFields();
		int len = fields.length;
		int count = 0;

		Field field = null;
		Object fieldobj = null;
		for (int i = 0; i < len; i++) {
			int mod = fields[i].getModifiers();
			// Modifier bit 8 is static, so only public instance fields count, including inherited
			// ones. field and fieldobj end up holding the last such field.
			if ((mod & 8) == 0) {
				try {
					fieldobj = fields[i].get(this);
					field = fields[i];
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				// count still rises when reading the field threw, so that field counts toward the
				// single-field case.
				++count;
			}
		}

		String postString = "";

		// Exactly one instance field means the body is built from that field's value alone, not
		// from the whole object.
		if (count == 1) {
			// Type names starting with "[L" are object arrays, which ConfigLoader serializes.
			// Primitive arrays such as int[] have names like "[I" and take the JSONArray path, so
			// {3, 5} becomes [3,5].
			String nameStr = field.getType().getName().substring(0, 2);
			if (nameStr.equals("[L")) {
				postString = ConfigLoader.objectToJson((Object) fieldobj);
			} else {
				Class<?> typ = field.getType();
				if (typ.isArray()) {
					JSONArray jsarray = new JSONArray();

					// 基本类型数组逐个放入JSONArray
					int len2 = Array.getLength(fieldobj);
					for (int i = 0; i < len2; i++) {
						jsarray.put(Array.get(fieldobj, i));
					}
					postString = jsarray.toString();

				} else {
					// A lone scalar or string field is sent as its plain text, so an int 42
					// becomes 42.
					postString = fieldobj.toString();
				}
			}
		} else {
			// Zero fields, or two or more, serialize the whole object.
			postString = ConfigLoader.objectToJson(this);
		}
		LogUtil.error("Json", "postString: " + postString);
		LogUtil.error("Json", "url: " + url);
		String sign = "";
		// The sign is read here rather than passed in, so a resend after AutoLogin uses the sign
		// of the newly logged-in user.
		if (MyUserInfo._currentUser != null
				&& MyUserInfo._currentUser.data != null) {
			sign = MyUserInfo._currentUser.data.sign;
		}
		Log.e("url", url);
		final long finalId = id;
		final String finalPwd = pwd;
		// Any transport error reaches the listener only as a generic network error message.
		HttpSubmitter.postWithFallback(postString, id, pwd, sign, url, uploadFile, new onVolleyPostListener() {
			@Override
			public void OnUrlGetErr(String msg) {
				if (listener != null) {
					listener.OnUrlPostErr(SubmitBase.this, "网络错误");
				}
			}

			@Override
			public void OnUrlGet(String json) {
				SubmitBase.this.__jsonString = json;
				LogUtil.error("Json", "ret: " + SubmitBase.this.__jsonString);
				// With no listener the reply is stored but never parsed, so codes 2 and 3 and the
				// counter sync are skipped.
				if (listener != null) {
					if (json != null && !("".equals(json))) {
						// The parse result is ignored, and the branch below reads respObj.success
						// in whatever state parsing left it.
						ConfigLoader.jsonToObject(json, respObj);

						// Code 2 re-logs in and resends. This listener is called by the retried
						// request, or with this response when no user is logged in.
						if (respObj.success == 2) {// 自动登陆
							AutoLogin(SubmitBase.this, szUrl, uploadFile, respObj, finalId, finalPwd, listener);
						} else {
							if (respObj.success == 1) {
								// The current user is overwritten and a refresh sent only when a
								// counter differs. For example, gold 100 against 120 triggers one
								// refresh, while equal values trigger none.
								if (MyUserInfo._currentUser != null && !respObj.CompareBaseData(MyUserInfo._currentUser)) {
									MyUserInfo._currentUser.SetBaseData(respObj);
									UserInfoReceiver.sendRefresh();
								}
							} else if (respObj.success == 3) {
								// Code 3 returns without calling the listener, so the caller gets
								// no callback in that case.
								UserInfoReceiver.sendMessage(respObj.description);
								return;
							}
							listener.OnUrlPost(SubmitBase.this, respObj);
						}
					} else {
						listener.OnUrlPostErr(SubmitBase.this, "网络错误");
					}
				}
			}
		});
	}

	/**
	 * Runs only when a user with data is logged in. Otherwise nothing is posted and the listener
	 * gets the original response.
	 */
	protected void AutoLogin(final SubmitBase submitBase, final String szUrl,
			final Map<String, List<String>> uploadFile, final ProtocolBase respObj,
			final long id, final String pwd, final onUrlPostListener listener) {
		// 自动登陆
		PostAutoLogin al = new PostAutoLogin();
		if (MyUserInfo._currentUser != null
				&& MyUserInfo._currentUser.data != null) {
			al.id = MyUserInfo._currentUser.data.id;
			al.pwd = MyUserInfo._currentUser.data.loginPwd;
			al.android = 1;

			// 渠道
			al.channelCode = ChannelUtils.getChannelName();
			// 版本号
			try {
				al.version = MyApplication.instance.getPackageManager().getPackageInfo(MyApplication.instance.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			al.PostData(new MyUserInfo(), new onUrlPostListener() {

				@Override
				public void OnUrlPostErr(SubmitBase obj, String msg) {
					// Errors from the login post are reported against the original request object,
					// not the login request.
					listener.OnUrlPostErr(submitBase, msg);
				}

				@Override
				public void OnUrlPost(SubmitBase obj, ProtocolBase result) {
					// A login reply with code 0 is copied into the original response. The caller
					// then sees the failure through OnUrlPost, not OnUrlPostErr.
					if (result.success == 0) {
						respObj.success = result.success;
						respObj.description = result.description;
						listener.OnUrlPost(obj, respObj);
					} else {
						// Any non-zero login code replaces and saves the current user, then
						// resends the original request with its original id and password.
						MyUserInfo._currentUser = (MyUserInfo) result;

						LogUtil.error("MyUserInfo", "AutoLogin");
						LogUtil.debug("MyUserInfo",
								MyUserInfo._currentUser.data.toString());
						MyUserInfo._currentUser.SaveToPerference();
						submitBase.PostData(szUrl, uploadFile, respObj, id, pwd, listener);
					}
				}
			});
		} else {
			listener.OnUrlPost(submitBase, respObj);
		}
	}

	/**
	 * Older variant with the same body building and reply handling, run on an AsyncTask that calls
	 * HttpUtils.uploadFile and logs timings. AutoLogin resends through PostData, not through this
	 * method.
	 */
	public void PostDataOld(final String szUrl,
			final Map<String, List<String>> uploadFile, final ProtocolBase respObj,
			final long id, final String pwd, final onUrlPostListener listener) {
		String url = szUrl;
		if (url == null) {
			url = DefaultUrl();
		}

		// The resolved URL goes through execute and comes back as params[0], because the
		// reassigned local url cannot be captured.
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				long startTime = System.currentTimeMillis();
				
				String ret = "";

				Class<? extends Object> cls = SubmitBase.this.getClass();
				Field[] fields = cls.getFields();
				int len = fields.length;
				int count = 0;

				Field field = null;
				Object fieldobj = null;
				for (int i = 0; i < len; i++) {
					int mod = fields[i].getModifiers();
					if ((mod & 8) == 0) {
						try {
							fieldobj = fields[i].get(SubmitBase.this);
							field = fields[i];
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
						++count;
					}
				}

				String postString = "";

				if (count == 1) {
					String nameStr = field.getType().getName().substring(0, 2);
					if (nameStr.equals("[L")) {
						postString = ConfigLoader.objectToJson((Object) fieldobj);
					} else {
						Class<?> typ = field.getType();
						if (typ.isArray()) {
							JSONArray jsarray = new JSONArray();

							// 基本类型数组逐个放入JSONArray
							int len2 = Array.getLength(fieldobj);
							for (int i = 0; i < len2; i++) {
								jsarray.put(Array.get(fieldobj, i));
							}
							postString = jsarray.toString();

						} else {
							postString = fieldobj.toString();
						}
					}
				} else {
					postString = ConfigLoader.objectToJson(SubmitBase.this);
					LogUtil.error("Json", "postString: " + postString);
				}

				String sign = "";
				if (MyUserInfo._currentUser != null
						&& MyUserInfo._currentUser.data != null) {
					sign = MyUserInfo._currentUser.data.sign;
				}
				long now = System.currentTimeMillis();
				Log.e("HttpUtil--szUrl", params[0]);
				Log.e("HttpUtil--before", "" + (now-startTime));
				ret = HttpUtils.uploadFile(postString, id, pwd, sign, params[0],
						uploadFile);
				long elapsed = System.currentTimeMillis() - now;
				Log.e("HttpUtil--after", System.currentTimeMillis() + "--------" + elapsed);

				LogUtil.error("Json", "ret: " + ret);
				return ret;
			}

			@Override
			protected void onPostExecute(String json) {
				SubmitBase.this.__jsonString = json;
				if (listener != null) {
					if (json != null && !("".equals(json))) {
						ConfigLoader.jsonToObject(json, respObj);
						// As in PostData, code 2 starts auto-login and leaves reporting to it.
						if (respObj.success == 2) {// 自动登陆
							AutoLogin(SubmitBase.this, szUrl, uploadFile, respObj, id, pwd, listener);
							return;
						}
						if (respObj.success == 1) {

							if (MyUserInfo._currentUser != null
									&& !respObj.CompareBaseData(MyUserInfo._currentUser)) {

								MyUserInfo._currentUser.SetBaseData(respObj);
								UserInfoReceiver.sendRefresh();
							}

						} else if (respObj.success == 3) {
							UserInfoReceiver.sendMessage(respObj.description);
							return;
						}
						listener.OnUrlPost(SubmitBase.this, respObj);
					} else {
						listener.OnUrlPostErr(SubmitBase.this, "网络错误");
					}
				}
			}
		}.execute(url);
	}
}
