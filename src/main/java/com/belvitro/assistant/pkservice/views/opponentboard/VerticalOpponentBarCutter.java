/*
 * Draws a vertical progress bar by hiding the upper rows of a bitmap resource in proportion to a
 * score against a maximum, and updates the views bound to it. The constructor copies the
 * resource's pixels once and shows a fully transparent bar. Callers then bind views, set the
 * maximum and push scores through setCurrentValue, and each push rebuilds the pixels from the kept
 * copy. die switches every bound view to its end-of-game look.
 */
package com.belvitro.assistant.pkservice.views.opponentboard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.util.BitmapLoader;
import com.belvitro.assistant.util.LogUtil;

public class VerticalOpponentBarCutter {
    private Bitmap oriBitmap;
    /**
     * Row-major copy of the resource's pixels. Every redraw starts from it, so nothing may write
     * to it after the constructor.
     */
    private int[] bitsArray;
    /**
     * Working buffer, the same size as bitsArray, that is rewritten on each redraw and then pushed
     * into targetBitmap.
     */
    private int[] targetArray;
    private int oriWidth;
    private int oriHeight;
    private float ratio;
    /**
     * The one bitmap handed to the bar view. Each cut overwrites its pixels in place rather than
     * allocating a new bitmap.
     */
    private Bitmap targetBitmap;
    private long currentValue;
    private long maxValue;
    private ImageView barImageView;
    private ImageView meIv;

    private ImageView headFrameIv;
    private TextView scoreTv;
    private TextView finishTv;

    private ImageView headIv;

    public VerticalOpponentBarCutter(int resourceId) {
        oriBitmap = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), resourceId);

        oriWidth = oriBitmap.getWidth();
        oriHeight = oriBitmap.getHeight();
        bitsArray = new int[oriWidth * oriHeight];
        targetArray = new int[oriWidth * oriHeight];
        oriBitmap.getPixels(bitsArray, 0, oriWidth, 0, 0, oriWidth, oriHeight);
        targetBitmap = Bitmap.createBitmap(oriBitmap.getWidth(), oriBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // targetArray is still all zeros here, so every pixel becomes 0x00FFFFFF and the bar stays
        // empty until the first score arrives.
        fillTransParentArray();
        targetBitmap.setPixels(targetArray, 0, oriWidth, 0, 0, oriWidth, oriHeight);

    }

    public void bindBarView(ImageView barImageView) {
        this.barImageView = barImageView;
        barImageView.setImageBitmap(targetBitmap);
    }

    public void bindheadFrameImageView(ImageView headFrameIv) {
        this.headFrameIv = headFrameIv;
    }

    public void bindMeImageView(ImageView meIv) {
        this.meIv = meIv;
    }

    public void bindHeadImageView(ImageView headIv) {
        this.headIv = headIv;
    }

    public void bindScoreTv(TextView scoreTv) {
        this.scoreTv = scoreTv;
    }

    public void bindFinishTv(TextView finishTv) {
        this.finishTv = finishTv;
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }


    public void setCurrentValue(long currentValue) {

        // Caps the stored value at maxValue, so the bar never goes past full height. There is no
        // lower bound.
        this.currentValue = currentValue < maxValue ? currentValue : maxValue;

        if (barImageView != null) {
            LogUtil.error("CurrentScore", "barImageView.setImageBitmap(cut());");
            // Redraws only when a bar view is bound. setMaxValue must be called first, because cut
            // divides by maxValue.
            barImageView.setImageBitmap(cut());
        }

        if (scoreTv != null) {
            // This uses the raw argument, not the capped field, so a score above the maximum still
            // shows its real number.
            scoreTv.setText("" + currentValue);
        }
    }


    /**
     * Each view is handled on its own and skipped when it is unbound, so a cutter can work with
     * any subset of views.
     */
    public void die() {
        if (barImageView != null) {
            barImageView.setImageBitmap(BitmapLoader.compressBitmap(targetBitmap));
        }

        if (headIv != null) {
            headIv.setDrawingCacheEnabled(true);
            Bitmap headBitmap = headIv.getDrawingCache();
            if (headBitmap != null) {
                // Copies the cache before it is disabled below, because turning the drawing cache
                // off releases the bitmap it returned.
                headBitmap = Bitmap.createBitmap(headBitmap);
                headIv.setImageBitmap(BitmapLoader.compressBitmap(headBitmap));
            }
            headIv.setDrawingCacheEnabled(false);
        }

        if (headFrameIv != null) {
            headFrameIv.setBackgroundResource(R.drawable.opponentboard_playerframe_fail);
        }

        if (meIv != null) {
            meIv.setDrawingCacheEnabled(true);
            Bitmap meBitmap = meIv.getDrawingCache();
            if (meBitmap != null) {
                meBitmap = Bitmap.createBitmap(meBitmap);
                meIv.setImageBitmap(BitmapLoader.compressBitmap(meBitmap));
            }
            meIv.setDrawingCacheEnabled(false);
        }

        if (finishTv != null) {
            finishTv.setVisibility(View.VISIBLE);
        }

        if (scoreTv!=null) {
            scoreTv.setTextColor(scoreTv.getContext().getResources().getColor(R.color.opponentboard_die_score));
        }
    }

    private Bitmap cut() {
        // Example: currentValue 250, maxValue 1000 and oriHeight 400 give a ratio of 0.25 and a
        // targetHeight of 100, so the top 300 rows are cleared and the bar fills from the bottom.
        // When maxValue and currentValue are both 0 the ratio is NaN, which casts to 0 and leaves
        // the bar empty.
        ratio = (float) currentValue / (float) maxValue;
        LogUtil.debug("OpponentBar", "currentValue: " + currentValue + ",maxValue: " + maxValue);
        LogUtil.debug("OpponentBar", "ratio: " + ratio);
        int targetHeight = (int) (ratio * oriHeight);
        LogUtil.debug("OpponentBar", "targetHeight: " + targetHeight);

        fillTransParentArray(targetHeight);

        targetBitmap.setPixels(targetArray, 0, oriWidth, 0, 0, oriWidth, oriHeight);

        return targetBitmap;
    }

    private void fillTransParentArray(int targetHeight) {

        // Restores the original pixels first, so a lower score after a higher one hides rows that
        // an earlier call had shown.
        for (int i = 0; i < bitsArray.length; i++) {
            targetArray[i] = bitsArray[i];
        }

        // Clears rows from the top down to row oriHeight - targetHeight. The remaining bottom rows
        // keep their original pixels.
        for (int y = 0; y < oriHeight - targetHeight; y++) {
            for (int x = 0; x < oriWidth; x++) {
                // By operator precedence each channel is shifted, masked and then ORed with 0xFF,
                // so r, g and b always end up as 0xFF. With alpha 0 the pixel is fully
                // transparent.
                int r = targetArray[(y * oriWidth) + x] >> 16 & 0xFF | 0xFF;
                int g = targetArray[(y * oriWidth) + x] >> 8 & 0xFF | 0xFF;
                int b = targetArray[(y * oriWidth) + x] & 0xFF | 0xFF;
                // set alpha to zero = fully transparent
                int a = 0;
                targetArray[(y * oriWidth) + x] = (a << 24) | (r << 16) | (g << 8) | b;
            }

        }
    }

    private void fillTransParentArray() {

        // Same clearing as the method above but over every row. Only the constructor calls it.
        for (int y = 0; y < oriHeight; y++) {
            for (int x = 0; x < oriWidth; x++) {
                int r = targetArray[(y * oriWidth) + x] >> 16 & 0xFF | 0xFF;
                int g = targetArray[(y * oriWidth) + x] >> 8 & 0xFF | 0xFF;
                int b = targetArray[(y * oriWidth) + x] & 0xFF | 0xFF;
                // set alpha to zero = fully transparent
                int a = 0;
                targetArray[(y * oriWidth) + x] = (a << 24) | (r << 16) | (g << 8) | b;
            }

        }
    }


}
