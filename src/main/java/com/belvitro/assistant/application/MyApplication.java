/*
 * Holds app-wide state for one process. onCreate publishes this object through static fields,
 * scales the screen size against a 1080x1920 baseline, fills the emoji and crown lookup maps,
 * loads sound effects, starts CocosPlayTiny, restores the sound and music settings and registers
 * two broadcast receivers. Background music is driven by several flags: setPlaying pauses it while
 * a game runs and resumes it after, the runtime-finish receiver clears the playing flag, and the
 * screen receiver pauses on screen off and resumes on unlock only when logged in, in front and not
 * playing. The marquee view is put into a window through addFloatView and removeFloatView, which
 * need setWindowManager, setFloatLayoutParams and setMarqueeView first.
 */
package com.belvitro.assistant.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.chukong.cocosplay.tiny.CocosPlayTiny;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.brilatec.platform.R;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.model.GetRechargeGoods;
import com.belvitro.assistant.model.PubSysMessage;
import com.belvitro.assistant.pkservice.RuntimeActivityOnCreateFinishedReceiver;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.view.FloatImgAnimateView;
import com.belvitro.assistant.view.MarqueTextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {

	/**
	 * When true, addFloatView leaves the marquee window off screen; removeFloatView does not check
	 * it.
	 */
	public static boolean floatHidden = false;

	/**
	 * Set to this object in onCreate; screenReceiver and VolleyManager reach the application
	 * through it.
	 */
	public static MyApplication instance = null;
	// The same application, under the names other classes read it by; set with instance.
	public static MyApplication app = null;
	public static MyApplication gameStatus = null;
	/**
	 * Application context captured in onCreate; null before that.
	 */
	public static Context appContext = null;
	private RuntimeActivityOnCreateFinishedReceiver runtimeFinishReceiver;

	/**
	 * After onCreate has run, returns the live application object published there.
	 */
	public static synchronized MyApplication getInstance() {
		if (null == instance) {
			instance = new MyApplication();
		}
		return instance;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("MyApplication", "onCreate");
		// Published first, so every later step and every callback registered below already sees a
		// non-null instance.
		instance = this;
		app = this;
		gameStatus = this;
		appContext = getApplicationContext();

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Constant.screenWidth = wm.getDefaultDisplay().getWidth();
		// The cast avoids integer division: a display 720 pixels wide gives 720 / 1080 = 0.667
		// rather than 0.
		Constant.widthScale = (double) Constant.screenWidth / 1080;
		Constant.screenHeight = wm.getDefaultDisplay().getHeight();
		// Same for height against a 1920 baseline, e.g. 1280 / 1920 = 0.667.
		Constant.heightScale = (double) Constant.screenHeight / 1920;
		LogUtil.debug("Constant", "widthScale: " + Constant.widthScale);
		LogUtil.debug("Constant", "heightScale: " + Constant.heightScale);
		LogUtil.debug("Constant", "screenWidth: " + Constant.screenWidth);
		LogUtil.debug("Constant", "screenHeight: " + Constant.screenHeight);

		initImageLoader();
		initEmojiMap();
		initCrownMap();
		// Must follow initEmojiMap so the size counts the entries; with 27 emojis, 27 / 28 is 0 by
		// integer division, and adding 1 gives one page.
		pageCount = (emojiMap.size() / (emojisPerPage + 1)) + 1;
		loadSounds();

		// Initialises the CocosPlayTiny runtime with this context, an id and a working directory
		// under the external storage root.
		CocosPlayTiny.init(
				this,
				"100182",
				Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/h5pk/cocosplay");

		// Reads the values that setSoundEnabled and setMusicEnabled write to the same file and
		// keys; both default to true on first run, and mode 0 keeps the file private.
		SharedPreferences sp = getSharedPreferences("setting", 0);
		soundEnabled = sp.getBoolean("sound", true);
		musicEnabled = sp.getBoolean("music", true);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		// screenReceiver is a field initialised at construction, so it is ready here; it handles
		// only screen off and unlock.
		registerReceiver(screenReceiver, filter);

		// Clears playing directly instead of through setPlaying, so background music is not
		// resumed when this broadcast arrives.
		runtimeFinishReceiver = new RuntimeActivityOnCreateFinishedReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Matches the action string passed when registering below.
				if (intent.getAction().equals("RuntimeActivityOnFinishAction")) {
					playing = false;
				}
			}
		};
		RuntimeActivityOnCreateFinishedReceiver.registerReceiver(this,
				runtimeFinishReceiver, "RuntimeActivityOnFinishAction");
	}

	private void initImageLoader() {
		// Thread priority 3, only one size per image kept in the memory cache, disk-cache file
		// names from an MD5 hash, and last-in-first-out queueing so the newest request loads
		// first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * 表情跟文字对应表.
	 */
	private Map<String, Integer> emojiMap = new LinkedHashMap<String, Integer>();

	/**
	 * 皇冠图片跟文字对应表.
	 */
	private Map<String, Integer> crownMap = new LinkedHashMap<String, Integer>();

	/**
	 * 每页表情数量.
	 */
	public static int emojisPerPage = 27;

	/**
	 * 表情页数.
	 */
	public static int pageCount;

	private boolean playing = false;

	public boolean soundEnabled = true;

	public boolean musicEnabled = true;

	public boolean loggedIn = false;

	// get default layout params
	private WindowManager.LayoutParams defaultLayoutParams = new WindowManager.LayoutParams();

	/**
	 * 获取表情跟文字对应表.
	 * 
	 * @return 表情对应表.
	 */
	public Map<String, Integer> getEmojiMap() {
		// Returns null rather than an empty map, so callers must check for null; otherwise it
		// hands out the live map itself, not a copy.
		return (emojiMap.isEmpty()) ? null : emojiMap;
	}

	public Map<String, Integer> getCrownMap() {
		return (crownMap.isEmpty()) ? null : crownMap;
	}

	/**
	 * 表情跟文字对应初始化.
	 */
	private void initEmojiMap() {
		// LinkedHashMap keeps insertion order, so iterating the map yields these tags in the order
		// f000 to f026.
		emojiMap.put("[拜拜]", com.brilatec.platform.R.drawable.f000);
		emojiMap.put("[保佑]", com.brilatec.platform.R.drawable.f001);
		emojiMap.put("[鼻血]", com.brilatec.platform.R.drawable.f002);
		emojiMap.put("[菜叶]", com.brilatec.platform.R.drawable.f003);
		emojiMap.put("[吃惊]", com.brilatec.platform.R.drawable.f004);
		emojiMap.put("[弓虽]", com.brilatec.platform.R.drawable.f005);
		emojiMap.put("[寒]", com.brilatec.platform.R.drawable.f006);
		emojiMap.put("[呵呵]", com.brilatec.platform.R.drawable.f007);
		emojiMap.put("[惊讶]", com.brilatec.platform.R.drawable.f008);
		emojiMap.put("[举手]", com.brilatec.platform.R.drawable.f009);
		emojiMap.put("[开心]", com.brilatec.platform.R.drawable.f010);
		emojiMap.put("[可爱]", com.brilatec.platform.R.drawable.f011);
		emojiMap.put("[可怜]", com.brilatec.platform.R.drawable.f012);
		emojiMap.put("[抠鼻]", com.brilatec.platform.R.drawable.f013);
		emojiMap.put("[酷]", com.brilatec.platform.R.drawable.f014);
		emojiMap.put("[困]", com.brilatec.platform.R.drawable.f015);
		emojiMap.put("[泪奔]", com.brilatec.platform.R.drawable.f016);
		emojiMap.put("[流汗]", com.brilatec.platform.R.drawable.f017);
		emojiMap.put("[流泪]", com.brilatec.platform.R.drawable.f018);
		emojiMap.put("[怒]", com.brilatec.platform.R.drawable.f019);
		emojiMap.put("[哦~]", com.brilatec.platform.R.drawable.f020);
		emojiMap.put("[色]", com.brilatec.platform.R.drawable.f021);
		emojiMap.put("[什么]", com.brilatec.platform.R.drawable.f022);
		emojiMap.put("[失望]", com.brilatec.platform.R.drawable.f023);
		emojiMap.put("[吻]", com.brilatec.platform.R.drawable.f024);
		emojiMap.put("[无奈]", com.brilatec.platform.R.drawable.f025);
		emojiMap.put("[砖块]", com.brilatec.platform.R.drawable.f026);
	}

	/**
	 * 皇冠图片跟文字对应初始化.
	 */
	private void initCrownMap() {
		// Only one tag is defined; getCrownMap returns this map once it is filled.
		crownMap.put("[:]", com.brilatec.platform.R.drawable.muc_crown1);
	}

	private GetRechargeGoods.DATA rechargeGoods;

	/**
	 * Held in memory only; getRechargeGoods returns null until this is called.
	 */
	public void setRechargeGoods(GetRechargeGoods.DATA rg) {
		rechargeGoods = rg;
	}

	public GetRechargeGoods.DATA getRechargeGoods() {
		return rechargeGoods;
	}

	private SoundPool soundPool;
	public int clickSoundId;
	public int fastPkHeadChangeSoundId;
	public int pkDrawSoundId;
	public int pkLoseSoundId;
	public int pkMyScoreSoundId;
	public int pkWinSoundId;
	public int recvGoldSoundId;
	public int scrollSoundId;
	public int taskFinishSoundId;

	private MediaPlayer bgMusicPlayer;

	/**
	 * Silent while soundEnabled is false; otherwise plays at full volume on both channels,
	 * priority 9, no loop, normal rate. The id must come from loadSounds, which onCreate runs.
	 */
	public void playSound(int soundId) {
		if (soundEnabled) {
			soundPool.play(soundId, 1, 1, 9, 0, 1);
		}
	}

	@SuppressWarnings("deprecation")
	void loadSounds() {
		// Up to three effects sound at once. Loading is asynchronous: each id is returned at once,
		// but its sound plays only after that load has finished.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 5);
		clickSoundId = soundPool.load(this, R.raw.click, 1);
		fastPkHeadChangeSoundId = soundPool.load(this,
				R.raw.fastpkheadchange, 1);
		pkDrawSoundId = soundPool.load(this, R.raw.pkdraw, 1);
		pkLoseSoundId = soundPool.load(this, R.raw.pklose, 1);
		pkMyScoreSoundId = soundPool.load(this, R.raw.pkmyscore, 1);
		pkWinSoundId = soundPool.load(this, R.raw.pkwin, 1);
		recvGoldSoundId = soundPool.load(this, R.raw.recvgold, 1);
		scrollSoundId = soundPool.load(this, R.raw.scroll, 1);
		taskFinishSoundId = soundPool.load(this, R.raw.taskfinish, 1);
	}

	/**
	 * A request to start is dropped while music is disabled, but a request to pause always goes
	 * through. The looping player is created by the first call that gets past that check, and the
	 * isPlaying tests make repeated calls harmless.
	 */
	public void setBgMusicPlaying(boolean bPlay) {
		if (bPlay && !musicEnabled) {
			return;
		}

		if (bgMusicPlayer == null) {
			bgMusicPlayer = MediaPlayer.create(this, R.raw.bg);
			bgMusicPlayer.setLooping(true);
		}

		if (bPlay) {
			if (!bgMusicPlayer.isPlaying()) {
				bgMusicPlayer.start();
			}
		} else {
			if (bgMusicPlayer.isPlaying()) {
				bgMusicPlayer.pause();
			}
		}
	}

	public boolean isBgMusicPlaying() {
		// False until a setBgMusicPlaying call has created the player.
		return bgMusicPlayer == null ? false : bgMusicPlayer.isPlaying();
	}

	/**
	 * Asks for the single topmost running task and reports true only when its top activity belongs
	 * to another package; an empty task list gives false.
	 */
	public boolean isOtherAppOnTop() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(
					MyApplication.this.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * True pauses the music for a game; false resumes it, still subject to musicEnabled.
	 */
	public void setPlaying(boolean bPlaying) {
		playing = bPlaying;
		if (bPlaying) {
			setBgMusicPlaying(false);
		} else {
			setBgMusicPlaying(true);
		}
	}

	/**
	 * Saves with commit, which writes synchronously, then starts or pauses the music to match, so
	 * disabling also stops music already playing.
	 */
	public void setMusicEnabled(boolean bSound) {
		musicEnabled = bSound;
		SharedPreferences sp = getSharedPreferences("setting", 0);
		sp.edit().putBoolean("music", musicEnabled).commit();
		setBgMusicPlaying(musicEnabled);
	}

	public void setLoggedIn(boolean isLogin) {
		loggedIn = isLogin;
	}

	/**
	 * Only stores and saves the flag; playSound reads it on each call, so the change applies from
	 * the next effect.
	 */
	public void setSoundEnabled(boolean bEnable) {
		soundEnabled = bEnable;
		SharedPreferences sp = getSharedPreferences("setting", 0);
		sp.edit().putBoolean("sound", soundEnabled).commit();
	}

	/**
	 * Stored for callers; nothing in this class reads it.
	 */
	private boolean paused = false;

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean screenOff = false;
	private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			String action = intent.getAction();

			// On unlock, music resumes only if logged in, no other app is on top and no game is
			// running.
			if (Intent.ACTION_USER_PRESENT.equals(action)) {
				screenOff = false;
				if (loggedIn && !isOtherAppOnTop() && !isPlaying()) {
					MyApplication.instance.setBgMusicPlaying(true);
				}
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				// Screen off always pauses, whatever the other flags.
				screenOff = true;
				MyApplication.instance.setBgMusicPlaying(false);
			}
		}
	};

	// float marquee support
	public MarqueTextView marqueeView;

	public MarqueTextView getMarqueeView() {
		return marqueeView;
	}

	public void setMarqueeView(MarqueTextView altv) {
		marqueeView = altv;
	}

	/**
	 * Needs setMarqueeView first; makes the view visible and hands the message to it through
	 * setRunCount.
	 */
	public void showSystemMessage(PubSysMessage psm) {
		marqueeView.setVisibility(View.VISIBLE);
		marqueeView.setRunCount(psm);
	}

	// float window support
	public boolean marqueeStarted;

	public WindowManager windowManager;
	public WindowManager.LayoutParams floatLayoutParams;

	public void setWindowManager(WindowManager wmManager) {
		windowManager = wmManager;
	}

	public void setFloatLayoutParams(WindowManager.LayoutParams wmParams) {
		floatLayoutParams = wmParams;
	}

	public WindowManager getWindowManager() {
		return windowManager;
	}

	public boolean floatAdded;

	public void addFloatView() {
		if (windowManager == null || marqueeView == null) {
			return;
		}
		// Adds only after the marquee has started, while it is visible and floating is not hidden;
		// floatAdded stops a second addView of the same view.
		if (!floatAdded && marqueeStarted
				&& marqueeView.getVisibility() == View.VISIBLE && !floatHidden) {
			windowManager.addView(marqueeView, floatLayoutParams);
			floatAdded = true;
		}
	}

	public void removeFloatView() {
		if (windowManager == null || marqueeView == null) {
			return;
		}
		// Removal also needs the view to be VISIBLE; when it is not, floatAdded stays true and the
		// view stays in the window.
		if (floatAdded && marqueeView.getVisibility() == View.VISIBLE) {
			windowManager.removeView(marqueeView);
			floatAdded = false;
		}
	}

	public float floatScale;

	public boolean xwalkEnabled = false;
	public boolean tipShown = false;
	public FloatImgAnimateView floatImgView;

	/**
	 * Returns the one LayoutParams object created with this application, so a change made by one
	 * caller is seen by all.
	 */
	public WindowManager.LayoutParams getDefaultLayoutParams() {
		return defaultLayoutParams;
	}
}
