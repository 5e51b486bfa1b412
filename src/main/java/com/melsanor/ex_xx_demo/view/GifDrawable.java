/*
 * Decodes a GIF from a raw resource with GifDecoder and turns each decoded frame into a
 * BitmapDrawable frame of this AnimationDrawable, using the decoder's per-frame delay. A GIF with
 * no frames leaves the drawable empty and unsized.
 */
package com.melsanor.ex_xx_demo.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;

/**
 * 实现可以动画的gif的drawable
 */
public class GifDrawable extends AnimationDrawable {
    public GifDrawable(Context context, int smilyResId) {
        GifDecoder gifDecoder = new GifDecoder();
        InputStream gifStream = context.getResources().openRawResource(smilyResId);
        gifDecoder.read(gifStream);
        int frames = gifDecoder.getFrameCount();
        if (frames > 0) {
            BitmapDrawable firstFrame = new BitmapDrawable(null, gifDecoder.getImage());

            addFrame(firstFrame, gifDecoder.getDelay(0));

            for (int i = 1; i < gifDecoder.getFrameCount(); i++) {
                // Frame 0 comes from getImage and later frames from successive nextBitmap calls,
                // so frames are added in decode order.
                addFrame(new BitmapDrawable(null, gifDecoder.nextBitmap()), gifDecoder.getDelay(i));
            }
            // The drawable's bounds take the width and height reported by getImage at this point.
            setBounds(0, 0, gifDecoder.getImage().getWidth(), gifDecoder.getImage().getHeight());
            firstFrame.setBounds(0, 0, firstFrame.getIntrinsicWidth(), firstFrame.getIntrinsicHeight());
            invalidateSelf();
        }
    }
}
