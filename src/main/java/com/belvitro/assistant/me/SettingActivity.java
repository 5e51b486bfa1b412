/*
 * Settings screen that binds to XXService while visible and wires the rows for switching account,
 * clearing cached data, the about page, sound and music toggles and an update entry. onResume
 * binds and onPause unbinds, so the service reference and its status listener exist only while the
 * screen is in the foreground. When the binding connects and the service is not yet connected, it
 * logs in with the stored IM credentials. Switching account logs out, drops third-party
 * authorizations, resets the PK gold cache and hands the previous credentials to LoginActivity.
 * The update row's behaviour depends on comparing the current user's stored version with the
 * installed versionCode.
 */
package com.belvitro.assistant.me;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;
import com.melsanor.ex_xx_demo.service.XXService;
import com.melsanor.ex_xx_demo.service.NoticeSink;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.cache.PkGoldCache;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.db.GameDbHelper;
import com.belvitro.assistant.login.LoginActivity;
import com.belvitro.assistant.login.ThirdPartyAuthHelper;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.net.StatisticsReporter;
import com.belvitro.assistant.pkservice.util.PkFileUtil;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.UpdateManager;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.MyToast;

import java.io.File;
import java.io.IOException;

/**
 * 设置界面
 */
public class SettingActivity extends BaseUtilActivity implements NoticeSink {
    /**
     * Shared by bindXXService and unbindXXService. mXxService is set when the binding connects and
     * nulled when it drops, which is why the click handlers check it for null before use.
     */
    ServiceConnection serviceConnection =new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            // 通过IBinder获取Service,然后进行业务操作
            mXxService = ((XXService.LocalBinder)service).getService();
            // The service reports connection state through showNotice on this listener. The
            // listener is cleared again in unbindXXService and in onServiceDisconnected.
            mXxService.setStatusListener(SettingActivity.this);
            // Binding happens on every onResume, so this check keeps an already connected service
            // from logging in again.
            if(!mXxService.isConnected()){
                MyUserInfo userInfo= MyUserInfo.GetMyUserInfo(SettingActivity.this);
                // The stored IM login id goes through RichTextHelper.stripDomain before login. The
                // password is used as stored.
                String usr = RichTextHelper.stripDomain(userInfo.data.imLoginId);
                String password=userInfo.data.imLoginPwd;
                // With a null dialog the login runs without a progress dialog. The cast only fixes
                // the static type of the null argument.
                mXxService.loginWithDialog(usr, password, (ProgressDialog) null);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // 释放一些资源.当activity和service的连接断开的时候才进行调用
            mXxService.clearStatusListener();
            // The listener is cleared before the reference is dropped, because clearStatusListener
            // needs the live service object.
            mXxService = null;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        /**
         * PK系统：1、关闭连击作弊检测
         */
        super.enableFastClickCheck(false);
        
        // Must run after setContentView, because it looks up imgdot and layUpdate in the inflated
        // layout.
        initUpdateEntry();
        TextView tvVersion=(TextView)findViewById(R.id.tvversion);
        PackageManager packageManager=getPackageManager();
        PackageInfo info;
        try {
            // Flags 0 asks for no extra package details, since only versionName is read. If the
            // lookup fails, the label keeps whatever text the layout gives it.
            info = packageManager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            tvVersion.setText("当前版本号：V"+version);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        ViewScaleHelper.setViewSizeFromResource(getResources(),findViewById(R.id.laytitle),R.drawable.settingtop);
        View btnback=findViewById(R.id.btnback);
        ViewScaleHelper.setViewSizeFromResource(getResources(),btnback,R.drawable.back);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ViewScaleHelper.scaleViewTreeAndFont(getResources(),findViewById(R.id.imageView1));
        ViewScaleHelper.scaleViewTreeAndFont(getResources(),findViewById(R.id.laycontent));
        ImageView erweima=(ImageView)findViewById(R.id.erweima);
        ViewScaleHelper.setViewSizeFromResource(getResources(),erweima,R.drawable.erweima);
        // Image path is the config base URL joined with the Android QR-code path from the loaded
        // JSONConfig instance.
        ImageLoaderUtils.loadImage(JSONConfig.URL+JSONConfig._instance.dimensionCodeAndroid, erweima,2);

        View layChangeUser=this.findViewById(R.id.layChangeUser);
        layChangeUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsReporter.reportEvent("my.setting.change");

                // Credentials are read before logout and the reset below, so they can still be
                // handed to LoginActivity.
                String loginId=MyUserInfo._currentUser.data.loginId;
                int id=MyUserInfo._currentUser.data.id;
                String loginPwd=MyUserInfo._currentUser.data.loginPwd;

                // mXxService is null whenever the binding is not connected, so logout is only
                // attempted on a live, connected service.
                if(mXxService!=null&&mXxService.isConnected()){
                    Log.e("setting","setting");
                    mXxService.logout();
                }
                MyApplication.instance.setLoggedIn(false);
                ThirdPartyAuthHelper tc = new ThirdPartyAuthHelper(SettingActivity.this);
                tc.deleteAuth(SHARE_MEDIA.SINA);   // 删除新浪平台的用户凭据
                tc.deleteAuth(SHARE_MEDIA.WEIXIN);// 删除微信平台的用户凭据
                tc.deleteAuth(SHARE_MEDIA.QQ);    // 删除QQ平台的用户凭据

                // Per-user PK state is cleared so the next account does not inherit gold or an
                // interrupted guide.
                PkGoldCache.getInstance().resetPkGold();
                PkGoldCache.getInstance().clearGuideInterrupted();

                //退出登录， 数据全部清空，基本回到第一个页面的状态
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                intent.putExtra("loginId",loginId);
                intent.putExtra("id",id);
                intent.putExtra("loginPwd",loginPwd);
                startActivity(intent);
                // Finishing keeps Back from returning to this screen after logout.
                finish();
            }
        });

        View layClean=this.findViewById(R.id.layClean);
        layClean.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                StatisticsReporter.reportEvent("my.setting.clearup");
                // Target is the external storage root plus /h5pk. The directory is deleted
                // recursively, then recreated empty, so later writers still find it.
                String path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/h5pk";
                PkFileUtil.recursionDeleteFile(new File(path));
                PkFileUtil.mkdir(path);
                //新建一个nomedia文档 屏蔽扫描行为
                path+="/.nomedia";
                File file=new File(path);
                try {
                    // createNewFile returns false when the file already exists. An IOException is
                    // only printed, and the database and image caches are still cleared.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //清除所有h5pk数据
                GameDbHelper db=new GameDbHelper(SettingActivity.this,1);
                db.clearAll();
                //清除缓存
                ImageLoaderUtils.imageLoader.clearMemoryCache();
                ImageLoaderUtils.imageLoader.clearDiscCache();
                // The success toast appears even if the .nomedia file could not be created.
                MyToast.createToast(SettingActivity.this, "清理成功", 0).show();
            }
        });
        View layabout=findViewById(R.id.layAbout);
        layabout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsReporter.reportEvent("my.setting.about");
                // Guards against a double tap opening AboutActivity twice. The base-class
                // fast-click check was turned off in onCreate.
                if(!ClickUtil.isFastClick()){
                    Intent intent=new Intent(SettingActivity.this,AboutActivity.class);
                    startActivity(intent);
                }
            }
        });
        ToggleButton tgsound=(ToggleButton)findViewById(R.id.tgsound);
        // The initial state is set before the listener is attached, so loading the screen neither
        // reports an event nor writes the setting back.
        tgsound.setChecked(MyApplication.instance.soundEnabled);
        tgsound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                StatisticsReporter.reportEvent("my.setting.audio");
                // Reads the button's state, which matches the isChecked argument. The value is
                // then stored through MyApplication.
                boolean bSound=tgsound.isChecked();
                MyApplication.instance.setSoundEnabled(bSound);
            }
        });
        ToggleButton tgmusic=(ToggleButton)findViewById(R.id.tgmusic);
        tgmusic.setChecked(MyApplication.instance.musicEnabled);
        tgmusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                StatisticsReporter.reportEvent("my.setting.music");
                boolean bSound=tgmusic.isChecked();
                MyApplication.instance.setMusicEnabled(bSound);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unbindXXService in onPause, so each resume makes a fresh binding.
        bindXXService();

        /**
         * UMeng 开发统计页面
         */
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        unbindXXService();

        /**
         * UMeng 开发统计页面
         */
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears the listener first so no status callback reaches a paused screen. unbindService
     * throws IllegalArgumentException when nothing is bound, for example if the binding never
     * succeeded, and that case is swallowed.
     */
    private void unbindXXService() {
        if (mXxService != null) {
            mXxService.clearStatusListener();
        }
        try {
            unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            // Service does not registered, just ignore.
        }
    }

    private void bindXXService() {
        Intent mServiceIntent = new Intent(this, XXService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(mServiceIntent,serviceConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * Status changes are accepted but ignored on this screen.
     */
    @Override
    public void showNotice(int connectedState, String reason) {

    }

    //初始化版本更新
    private void initUpdateEntry(){
        View dot=findViewById(R.id.imgdot);
        View layUpdate=findViewById(R.id.layUpdate);
        PackageManager pm=getPackageManager();
        // Stays 0 if the package lookup fails, so any stored version above 0 then counts as newer.
        int versionCode=0;
        try {
            versionCode=pm.getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        // data.version is a numeric string. For example, a stored "12" against an installed
        // versionCode of 11 shows the dot and arms the update click. With no current user or no
        // data, the "already latest" branch is used.
        if(MyUserInfo._currentUser!=null&&
                MyUserInfo._currentUser.data!=null&&
                Integer.valueOf(MyUserInfo._currentUser.data.version)>versionCode){
            dot.setVisibility(View.VISIBLE);
            layUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Local path where the downloaded APK is placed.
                    String apkPath= Environment.getExternalStorageDirectory()+"/assistant/app/myapp.apk";
                    // Version, URL and description are read from _currentUser again at click time,
                    // not captured when the screen was built.
                    UpdateManager.startUpdate(SettingActivity.this,
                            Integer.valueOf(MyUserInfo._currentUser.data.version),
                            "",
                            MyUserInfo._currentUser.data.updateUrl,
                            0,
                            MyUserInfo._currentUser.data.versionDesc,
                            apkPath,
                            R.drawable.icon,
                            false,
                            true,
                            false);
                }
            });
        }
        else{
            // INVISIBLE hides the dot but keeps its layout space, so the row does not shift.
            dot.setVisibility(View.INVISIBLE);
            layUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyToast.createToast(SettingActivity.this,"已经是最新版本",
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
