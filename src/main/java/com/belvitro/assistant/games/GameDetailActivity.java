/*
 * Shows one game's detail screen from a serialized game record passed in the intent: icon, title,
 * star rating, player count, a chat toggle, a share button and an info/rank tab pair. Pressing
 * start reports the play on a background thread and then picks a launch path. CocosPlay SDK games
 * use type 3, records with a non-empty packet open an H5 activity, and anything else is
 * downloaded, unzipped and run in AppActivity. The shared game status is marked as playing before
 * launch and cleared on the failure, cancel and exit paths and when a game returns. Returns to
 * request code 2 arrive in onActivityResult, which submits the score on an OK result and then
 * notifies the manager holder.
 */
package com.belvitro.assistant.games;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chukong.cocosplay.tiny.CocosPlayTiny;
import com.chukong.cocosplay.tiny.callback.CocosPlayGameExitListener;
import com.chukong.cocosplay.tiny.callback.OnCocosPlaySDKDownloadListener;
import com.brilatec.platform.R;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.chat.ChatBaseActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.db.GameDbHelper;
import com.belvitro.assistant.manager.ManagerHolder;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostPlayGame;
import com.belvitro.assistant.model.PostsubmitExerciseScore;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.RandName;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.pkservice.util.PkFileUtil;
import com.belvitro.assistant.share.SharePopupWindow;
import com.belvitro.assistant.util.ActivityHelper;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.CompatAsyncTask;
import com.belvitro.assistant.util.ImageLoaderUtil;
import com.belvitro.assistant.util.Md5Util;
import com.belvitro.assistant.util.UiScaleUtil;
import com.belvitro.assistant.view.CustomToast;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.LoadingDialog;
import com.belvitro.assistant.view.RatingStar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.H5Activity;
import org.cocos2dx.javascript.H5XWalkActivity;

public class GameDetailActivity extends ChatBaseActivity {
	private int mode=0;
	/**
	 * Game record read from the "data" extra in onCreate; every other method reads it, so onCreate
	 * must have run first.
	 */
	public GetGameDetail.DATA gameData;
	/**
	 * Busy dialog for the CocosPlay path only; it is created in startGame and dismissed by the SDK
	 * preparation callbacks.
	 */
	private Dialog loadingDialog=null;
	private View shareView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initChatFrame();
		chatFrame.setContentView(R.layout.activity_gamedetails);
		UiScaleUtil.setBackground(getResources(), findViewById(R.id.laytitle),R.drawable.settingtop);
		
		View btnback=findViewById(R.id.btnback);
		UiScaleUtil.setBackground(getResources(), btnback,R.drawable.back);
		
		btnback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		UiScaleUtil.scale(findViewById(R.id.imgbg));

		// The intent must carry extras with a GetGameDetail.DATA under "data", or this line fails
		// before any view is bound.
		gameData=(GetGameDetail.DATA)getIntent().getExtras().getSerializable("data");

		shareView=findViewById(R.id.shareTv);
		UiScaleUtil.setBackground(getResources(), shareView,R.drawable.gameshare);
		shareView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!ClickUtil.isFastDoubleClick()){
					// The share window comes from the inherited getShareWindow and must have its
					// position, game id and current user set before loadShareInfo runs.
					SharePopupWindow shareWindow=getShareWindow(false);
					shareWindow.setPosition("game.normal");//自定义位置字符串：例：game.normal
					shareWindow.setGameId(gameData.id);
					shareWindow.setUserId(MyUserInfo._currentUser.data.id);
					shareWindow.loadShareInfo();  
				}
			}
		});

		HeadImageView imgico=(HeadImageView)findViewById(R.id.imgico);

		UiScaleUtil.setBackground(getResources(), imgico,R.drawable.gamedetailicomask);
		
		// The mask is set before any image so the head view draws through it; the local
		// placeholder icon stays until the image loader replaces it with the file at the config
		// source prefix plus the game's icon path.
		imgico.maskBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.gamedetailicomask);
		imgico.setImageResourceForce(R.drawable.pk_gamelistico);
		
		ImageLoaderUtil.loadImage(JSONConfig._instance.source+gameData.ico,imgico,2);
		UiScaleUtil.setBackground(getResources(), findViewById(R.id.imgicobg),R.drawable.gamedetailicobg);
		TextView txtgametitle=(TextView)findViewById(R.id.txtgametitle);
		txtgametitle.setText(gameData.title);
		
		RatingStar rstar=(RatingStar)findViewById(R.id.rating);
		rstar.emptyStarRes=R.drawable.detailrating;
		rstar.filledStarRes=R.drawable.detailrating2;
		rstar.loadBitmaps();
		UiScaleUtil.setSize(200, 38, rstar);
		// The stored star value is halved for display, so a star value of 7 shows 3.5 stars.
		rstar.setRating(gameData.star/2.0f);
		
		Button btnchat=(Button)findViewById(R.id.btnchat);
		UiScaleUtil.setBackground(getResources(), btnchat,R.drawable.gamechat);
		btnchat.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!ClickUtil.isFastDoubleClick()){
					if(!chatFrame.isChatVisible()){
						chatFrame.showChat();
					}else{
						chatFrame.hideChat();
					}
				}
				
			}
		});
		
		TextView txtpeople=(TextView)findViewById(R.id.txtpeople);
		// The download count is shown as the number of people playing.
		txtpeople.setText(gameData.download+"人在玩");
		
		Button btnstart=(Button)findViewById(R.id.btnstart);
		UiScaleUtil.setBackground(getResources(), btnstart,R.drawable.gamestart);
		btnstart.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!ClickUtil.isFastDoubleClick()){
					// The play is reported first, then the game starts with launch type 2 and the
					// game id passed as the pkid.
					reportPlay(gameData.id);
					startGame(2, gameData.id);
				}
				
			}
		});
		
		GameInfoFragment frag1=(GameInfoFragment)getSupportFragmentManager().findFragmentById(R.id.fraginfo);
		final GameRankFragment frag2=(GameRankFragment)getSupportFragmentManager().findFragmentById(R.id.fragrank);
		// The rank fragment needs the current game before bindRankView is called below.
		frag2.currentGame=gameData;

		// The rank fragment starts hidden so the info tab shows first; the tab listener swaps the
		// two afterwards.
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		ft.hide(frag2);
		ft.commit();
		
		RadioGroup rgtab=(RadioGroup)findViewById(R.id.rgtab);
		rgtab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
				// Any other checked id builds a transaction that changes neither fragment.
				switch(checkedId){
				case R.id.radgameinfo:
					ft.hide(frag2);
					ft.show(frag1);
					ft.commit();
					break;
				case R.id.radrank:
					ft.hide(frag1);
					ft.show(frag2);
					ft.commit();
					break;
				}
				
			}
		});
		

		frag1.bindDetail();
		frag2.bindRankView();
		
		if(getIntent().getBooleanExtra("rank", false)){//如果是由排行进入游戏详情的，就直接跳转至排行
			RadioButton rb=(RadioButton)findViewById(R.id.radrank);
			// performClick checks the rank button and fires the tab listener, so this must come
			// after the listener is registered.
			rb.performClick();
		}
	}
	/**
	 * Reuses the cached zip only when stored info exists, the stored version is not lower, and the
	 * stored MD5 matches the file on disk. Versions compare as strings, so "1.10" counts as older
	 * than "1.9" because '1' sorts before '9'. Otherwise the old zip and unpacked folder are wiped
	 * and the package is downloaded again. Both branches end in launchGame on success.
	 */
	private void prepareGame(final int type,final long pkid){
		final Dialog dlgbusy=LoadingDialog.create(this);
		
		final GameDbHelper db=new GameDbHelper(this,1);
		GameDbHelper.GameZipInfo zipinfo=db.getZipInfo(gameData.id);
		final String ZipPath=Environment.getExternalStorageDirectory().getAbsolutePath() + "/h5pk/"+gameData.id+ ".zip";
		final String UnzipPath=PkFileUtil.getGamePath(gameData);
		// The h5pk folder must exist before the download writes the zip into it.
		PkFileUtil.mkdir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/h5pk");
		if(zipinfo==null||zipinfo.version.compareTo(gameData.version)<0||!zipinfo.zipMd5.equals(Md5Util.getFileMd5(ZipPath))){
			// Old files are removed so a new extract never mixes with stale ones.
			File f=new File(ZipPath);
			f.delete();
			File f1=new File(UnzipPath);
			PkFileUtil.recursionDeleteFile(f1);
			PkFileUtil.mkdir(UnzipPath);
			CompatAsyncTask<Integer, String, Boolean> task = new CompatAsyncTask<Integer, String, Boolean>(){
				@Override
				protected Boolean doInBackground(Integer... params) { 
					String urlDownload = JSONConfig._instance.source + gameData.zipUrl;
					InputStream is = null;
					OutputStream ostream = null;
					try {
						URL url = new URL(urlDownload);
						URLConnection con = url.openConnection();
						is = con.getInputStream();
						int filesize = con.getContentLength();
						int nReaded = 0;
						File outfile=new File(ZipPath);
						ostream=new FileOutputStream(outfile);
						byte[] buf=new byte[10000];
						for(;;)
						{
							int nread=is.read(buf);
							if(nread<=0)
								break;
							ostream.write(buf, 0, nread);
							// The count is widened to long before multiplying: 30,000,000 bytes
							// times 100 would pass the int maximum. Halfway through such a file
							// the message reads 50%.
							nReaded += nread;
							// 服务器未给出长度时不显示百分比
							if(filesize>0)
								publishProgress("加载" + (long)nReaded * 100 / filesize + "%");
						}
						// Closed before hashing and unzipping so every byte is on disk; the
						// finally block's second close does nothing more.
						ostream.close();
						publishProgress("正在解压...");
						// The version and MD5 saved here are what the cache check compares on the
						// next start.
						db.saveZipInfo(gameData.id, gameData.version, Md5Util.getFileMd5(ZipPath));
						PkFileUtil.upZipFile(outfile, UnzipPath);
						// After unzipping, each extracted file's MD5 is collected and stored under
						// the game id.
						ArrayList<GameDbHelper.FileMd5Info> md5list=new ArrayList<GameDbHelper.FileMd5Info>();
						PkFileUtil.getFilesMd5(UnzipPath, md5list);
						db.saveFileMd5List(gameData.id, md5list);
					} catch (MalformedURLException e) {
						e.printStackTrace();
						return false;
					} catch (IOException e) {
						e.printStackTrace();
						return false;
					} finally {
						try { if(is!=null) is.close(); } catch(IOException e) {}
						try { if(ostream!=null) ostream.close(); } catch(IOException e) {}
					}
					return true;
				}
				protected void onProgressUpdate(String ... values){
					if(dlgbusy!=null)
						LoadingDialog.setMessage(dlgbusy,values[0]);
				};

				protected void onPostExecute(Boolean result) 
				{
					// On failure the dialog closes and the playing flag is cleared so another
					// start is allowed; on success the dialog closes and the local game launches.
					if(result==false){
						CustomToast.makeText(GameDetailActivity.this, "下载游戏失败!", Toast.LENGTH_SHORT).show();
						if(dlgbusy!=null)
							dlgbusy.dismiss();
						MyApplication.gameStatus.setPlaying(false);
					}else{
						if(dlgbusy!=null){
							dlgbusy.dismiss();
							launchGame(type,pkid);
						}
					}
				};
			};

			task.execute(0);
		}else{
			new CompatAsyncTask<Integer, String, Boolean>(){
				protected Boolean doInBackground(Integer... params) { 
					// The cached package is checked against the stored data off the main thread.
					return PkFileUtil.checkGame(gameData, db,ZipPath, UnzipPath);
				};
				protected void onPostExecute(Boolean result) 
				{
					if(result==false){
						CustomToast.makeText(GameDetailActivity.this, "游戏检验失败，请重新进入", Toast.LENGTH_SHORT).show();
						MyApplication.gameStatus.setPlaying(false);
						// The activity closes on a failed check, so the user has to open the game
						// again.
						finish();
					}else{
						if(dlgbusy!=null){
							dlgbusy.dismiss();
							launchGame(type,pkid);
						}
					};

				};

			}.execute(0);

		}
	}

	/**
	 * Marks the game as playing, then routes by game record: type 3 goes to the CocosPlay SDK, a
	 * non-empty packet opens an H5 activity with request code 2, and anything else goes through
	 * prepareGame.
	 */
	private void startGame(final int type,final long pkid) {
		MyApplication.gameStatus.setPlaying(true);// 启动游戏前，标记活动标识位为true
		
		if (gameData.gameType == 3) { // CocosPlay 游戏
			// The dialog covers the SDK preparation and is dismissed in its callbacks.
			loadingDialog = LoadingDialog.create(this);
			initCocosPlay();
		} else if (gameData.packet.length() > 0) {
			// 支持XWalk且游戏允许时用H5XWalkActivity，否则用H5Activity
			if (MyApplication.gameStatus.xwalkEnabled&&(gameData.gameState & 4) == 4) {
				// The 4 bit decides here: a gameState of 6 has it (6 & 4 == 4), a gameState of 3
				// does not (3 & 4 == 0).
				Intent intent = new Intent(this, H5XWalkActivity.class);
				intent.putExtra("data", gameData);
				intent.putExtra("type", type);
				intent.putExtra("pkid", pkid);
				intent.putExtra("showSidePoint", true);
				startActivityForResult(intent, 2);
			} else {
				Intent intent = new Intent(this, H5Activity.class);
				intent.putExtra("data", gameData);
				intent.putExtra("type", type);
				intent.putExtra("pkid", pkid);
				intent.putExtra("showSidePoint", true);
				startActivityForResult(intent, 2);
				ActivityHelper.startTransition(this);
			}
		} else {
			prepareGame(type, pkid);
		}
	}
   /*
	 * 在后台线程向服务器上报开始游戏
	 */
	private void reportPlay(final int id){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The thread gets its own Looper and blocks in Looper.loop until either post
				// callback quits it, so the thread ends once the report succeeds or fails.
				Looper.prepare();
				final Looper looper = Looper.myLooper();
				PostPlayGame ppg = new PostPlayGame();
				ppg.gameId = id;
				ppg.PostData(new RandName(), new onUrlPostListener() {
					@Override
					public void OnUrlPostErr(SubmitBase obj, String msg) {
						looper.quit();
					}

					@Override
					public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
						int success = respObj.success;
						looper.quit();
					}
				});
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Runs the unpacked local package in AppActivity, passing the same folder prepareGame unzipped
	 * into, with request code 2 so the result returns to onActivityResult.
	 */
	void launchGame(int type,long pkid){
		Intent intent=new Intent(this,AppActivity.class);
		intent.putExtra("gamepath",PkFileUtil.getGamePath(gameData));
		intent.putExtra("data", gameData);
		intent.putExtra("type",type);
		intent.putExtra("pkid",pkid);
		startActivityForResult(intent,2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cleared on every return, whatever the request or result code.
		MyApplication.gameStatus.setPlaying(false);
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			Bundle bd = data.getExtras();
			long pkid = bd.getLong("pkid");
			int type = bd.getInt("type");
			long score = bd.getLong("score");
			PostsubmitExerciseScore pses = new PostsubmitExerciseScore();
			pses.gameId = gameData.id;
			// The score is narrowed to int, so a returned value of 3,000,000,000 would arrive as
			// -1,294,967,296.
			pses.score = (int) score;
			// The response is ignored either way; the score is sent without feedback.
			pses.PostData(new ProtocolBase(), new onUrlPostListener() {
				@Override
				public void OnUrlPostErr(SubmitBase obj, String msg) {
				}

				@Override
				public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				}
			});
		}
		// Called on every return, including results from other request codes.
		ManagerHolder.getInstance().onGameReturn();
	}
	
	/**
	 * 初始化并启动 CocosPlay 游戏
	 */
	public void initCocosPlay() {
		// Prepares the SDK first. Only on success is it initialized with a working folder under
		// h5pk/cocosplay, given an exit listener that clears the playing flag, and asked to run
		// the game.
		CocosPlayTiny.prepareCocosPlaySDK(new OnCocosPlaySDKDownloadListener() {
			@Override
			public void onSuccess(String downloadUrl) {
				if (loadingDialog != null)
					loadingDialog.dismiss();
				// Set again here because the SDK game runs without returning through
				// onActivityResult; the exit listener clears it.
				MyApplication.gameStatus.setPlaying(true);
				
				CocosPlayTiny.initCocosPlaySDK(GameDetailActivity.this, "YOUR_COCOSPLAY_APP_ID",  Environment.getExternalStorageDirectory().getAbsolutePath()+"/h5pk/cocosplay");
				CocosPlayTiny.setAutoAddShortcutEnabled(true);
				CocosPlayTiny.setOnGameExitListener(new CocosPlayGameExitListener() {	
					@Override
					public void onGameExit(String arg0) {
						MyApplication.gameStatus.setPlaying(false);
					}
				});
				
				// A lottery value other than 0 or 1 leaves the drawable null.
				Drawable d = null;
				if(gameData.lottery == 0){//横屏
					 d = getResources().getDrawable(R.drawable.cocosplay_h);
				}else if(gameData.lottery == 1){//竖屏
					 d = getResources().getDrawable(R.drawable.cocosplay_s);
				}
				// Unlike the other paths, the zip URL is passed as stored, without the config
				// source prefix.
				CocosPlayTiny.runGame(GameDetailActivity.this, gameData.zipUrl, d);
			}

			@Override
			public void onStart(String arg0) {

			}

			@Override
			public void onProgress(int arg0, int arg1) {

			}

			@Override
			public void onFailed(String errorMessage) {
				CustomToast.makeText(GameDetailActivity.this, errorMessage, Toast.LENGTH_LONG).show();
				if (loadingDialog != null)
					loadingDialog.dismiss();
				MyApplication.gameStatus.setPlaying(false);
			}

			@Override
			public void onCancel() {
				if (loadingDialog != null)
					loadingDialog.dismiss();
				MyApplication.gameStatus.setPlaying(false);
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// SDK teardown errors are swallowed so the activity still closes when no CocosPlay game
		// ever ran.
		try{
			CocosPlayTiny.destroy();
		}catch(Exception ex){}
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		try{
			// Pause and resume go to the SDK on every lifecycle change, with errors ignored for
			// the same reason.
			CocosPlayTiny.pause();
		}catch(Exception ex){}
		// Analytics page tracking, paired with the onResume call below.
		com.umeng.analytics.MobclickAgent.onPause(this); 
	}
	@Override
	protected void onResume() {
		super.onResume();
		try{
			CocosPlayTiny.resume();
		}catch(Exception e){}
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
