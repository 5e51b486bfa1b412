package com.belvitro.assistant.participation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseStatusBarActivity;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.HonoraryCreden;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.share.SharePopupWindow;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.HeadImageView;

public class HonoraryCredentialActivity extends BaseStatusBarActivity {

    private CredentialPopup popup;
    /**
     * shown keeps the popup from being shown again each time the activity regains focus, for
     * example after the share window closes.
     */
    private boolean shown;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup window from outliving the activity it is attached to.
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_translucence);

        // The record arrives as the Serializable extra "hc" written by launch; the popup is only
        // built here, since the window cannot host it yet.
        HonoraryCreden hc = (HonoraryCreden) getIntent().getSerializableExtra("hc");
        popup = new CredentialPopup(this, hc);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // By the time focus first arrives, the decor view is attached, so showAtLocation has a
        // window token to use.
        if (hasFocus && !shown) {
            popup.show();
            shown = true;

        }
    }

    public static void launch(Context context, HonoraryCreden hc) {
        Intent intent = new Intent(context, HonoraryCredentialActivity.class);
        // The key "hc" must match the one onCreate reads.
        intent.putExtra("hc", hc);
        context.startActivity(intent);
        Log.e("actionStart", "actionStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Umeng analytics pause and resume calls are kept in pairs so that page sessions are
        // tracked.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * The popup covers the whole screen, and its views are filled once in the constructor.
     */
    private class CredentialPopup extends PopupWindow {

        private HonoraryCredentialActivity activity;
        private View contentView;
        private TextView nameText;
        private TextView scoreText;
        private TextView infoText;
        private TextView titleContentText;
        private TextView titleText;
        private ImageButton iseeButton;
        private ImageButton showoffButton;
        private HeadImageView headImage;
        private ImageView backLightImage;
        private ImageView shineImage;
        private ImageView topLightImage;
        private ImageView crownImage;

        @SuppressLint("InflateParams")
        public CredentialPopup(HonoraryCredentialActivity activity, HonoraryCreden hc) {
            this.activity = activity;

            contentView = LayoutInflater.from(activity).inflate(R.layout.activity_honorarycredential, null);
            Resources resource = activity.getResources();
            // The view tree is scaled before the lookups below, so every found view already has
            // its size and font scaled for this screen.
            ViewScaleHelper.scaleViewTreeAndFont(resource, contentView);

            nameText = (TextView) contentView.findViewById(R.id.nameTv);
            scoreText = (TextView) contentView.findViewById(R.id.scoreTv);
            infoText = (TextView) contentView.findViewById(R.id.infoTv);
            titleContentText = (TextView) contentView.findViewById(R.id.titleContentTv);
            titleText = (TextView) contentView.findViewById(R.id.titleTv);
            iseeButton = ((ImageButton) contentView.findViewById(R.id.iseeBtn));
            showoffButton = ((ImageButton) contentView.findViewById(R.id.showoffBtn));
            headImage = ((HeadImageView) contentView.findViewById(R.id.headIv));
            backLightImage = (ImageView) contentView.findViewById(R.id.backLightIv);
            shineImage = (ImageView) contentView.findViewById(R.id.shineIv);
            topLightImage = (ImageView) contentView.findViewById(R.id.topLightIv);
            crownImage = (ImageView) contentView.findViewById(R.id.crownIv);

            // The nickname comes from the logged-in user, not from the credential record.
            nameText.setText(MyUserInfo._currentUser.data.nickname);
            scoreText.setText(hc.score);

            RichTextHelper.setRichText(activity, hc.content, true, "0", infoText, true, false, null);
            // The title row is visible only when the title is non-empty; otherwise it is GONE, so
            // the row takes up no space.
            if (hc!=null&&hc.title != null && !"".equals(hc.title)) {
                titleText.setVisibility(View.VISIBLE);
                RichTextHelper.setRichText(activity, hc.title, true, "0", titleContentText, true, false, null);
            } else {
                titleText.setVisibility(View.GONE);
            }

            // These decorative images start hidden; playSlideUpAnimation later reveals the shine,
            // the crown and the top light.
            backLightImage.setVisibility(View.INVISIBLE);
            shineImage.setVisibility(View.INVISIBLE);
            topLightImage.setVisibility(View.INVISIBLE);
            crownImage.setVisibility(View.INVISIBLE);

            // The default head drawable shows until the avatar loads from the configured source
            // base joined with the user's icon path.
            headImage.setImageResourceForce(R.drawable.myaccount_head);
            ImageLoaderUtils.loadImage(JSONConfig._instance.source + MyUserInfo._currentUser.data.icon, headImage, 9);

            iseeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This dismisses the popup and finishes the activity together, so the user is
                    // not left on the blank translucent screen.
                    popup.dismiss();
                    activity.finish();
                }
            });

            showoffButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share window is set up with a fixed position key and the current user's
                    // id before its share info is loaded.
                    SharePopupWindow shareWindow = getShareWindow(false);
                    shareWindow.setPosition("platform.share");
                    shareWindow.setUserId(MyUserInfo._currentUser.data.id);
                    shareWindow.loadShareInfo();

                }
            });

            // MATCH_PARENT on both sides plus a transparent background make the popup fill the
            // screen while the underlying layout shows through.
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            setAnimationStyle(R.style.honorarycredential_duang);
            setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            setTouchable(true);

            setContentView(contentView);
        }

        /**
         * 显示窗口
         */
        public void show() {
            // The popup is centred on the decor view with no offset, and the crown animation is
            // scheduled right after.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            scheduleSlideIn();
        }

        /**
         * 计算皇冠最终要向上移动的距离
         *
         * @return 偏移距离
         */
        private int getSlideDistance() {
            // The 168-unit rise is scaled by screen width and then truncated; for example, a
            // widthScale of 1.5 gives 252 px, and 1.333 gives 223.944, which truncates to 223 px.
            return (int) (168.0 * Constant.widthScale);
        }

        /**
         * 延时后播放皇冠动画
         */
        private void scheduleSlideIn() {
            // Posting to contentView runs the animation on the main thread 200 ms after the popup
            // is shown.
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playSlideUpAnimation();
                }
            }, 200);
        }

        /**
         * 皇冠往上动，
         */
        private void playSlideUpAnimation() {
            shineImage.setVisibility(View.VISIBLE);
            crownImage.setVisibility(View.VISIBLE);

            // The translation moves only along Y, from 0 to the negative slide distance, so the
            // crown moves up.
            TranslateAnimation upAnimation = new TranslateAnimation(0, 0, 0, -getSlideDistance());
            upAnimation.setDuration(300);
            // fillAfter keeps the crown at its raised position after the 300 ms run; without it,
            // the crown would jump back down.
            upAnimation.setFillAfter(true);
            upAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The top light appears and starts rotating as soon as the crown begins to
                    // rise.
                    topLightImage.setVisibility(View.VISIBLE);
                    topLightImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_honorarycredential));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
            crownImage.startAnimation(upAnimation);
        }
    }
}
