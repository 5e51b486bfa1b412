/*
 * Writes bitmaps as PNG files on external storage and decodes image files downsampled toward a
 * target size. Both save methods do nothing unless isSdCardMounted reports mounted storage. They
 * report failure only through printed stack traces and never to the caller. loadScaledBitmap reads
 * the image bounds first, so the image is decoded at full size only when no downsampling applies.
 */
package com.belvitro.assistant.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

public final class BitmapUtils {

    /**
     * save bitmap to location of filePath
     */
    public static void saveBitmap(Bitmap photoBitmap, String filePath, String photoName) {
        // Here the file is removed whenever nothing usable was written: a null bitmap, a false
        // result from compress, or any exception while opening or writing.
        if (isSdCardMounted()) {
            File photoFile = new File(filePath, photoName);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(photoFile);
                if (photoBitmap != null) {
                    if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                        fileOutputStream.flush();
                    } else {
                        photoFile.delete();
                    }
                } else {
                    photoFile.delete();
                }
            } catch (Exception e) {
                photoFile.delete();
                e.printStackTrace();
            } finally {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * save bitmap to file path
     */
    public static void saveBitmapToFile(Bitmap photoBitmap, String photoPath) {
        // Unlike saveBitmap, a null bitmap or a failed compress leaves the opened file in place;
        // only an exception deletes it.
        if (isSdCardMounted()) {
            File photoFile = new File(photoPath);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(photoFile);
                if (photoBitmap != null) {
                    if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                        fileOutputStream.flush();
                    }
                }
            } catch (Exception e) {
                photoFile.delete();
                e.printStackTrace();
            } finally {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * check if sd card was mounted
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static final Bitmap loadScaledBitmap(String srcFile, int w, int h) {
        Bitmap bit = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // With inJustDecodeBounds set, this call only fills outWidth and outHeight and decodes
            // no pixels.
            BitmapFactory.decodeFile(srcFile, opts);

            int srcWidth = opts.outWidth;
            int srcHeight = opts.outHeight;
            float scaleWidth = 0.0F;
            float scaleHeight = 0.0F;

            // Both factors stay 0 when the image already fits, so inSampleSize becomes 0, which
            // the decoder treats as 1. For a 1920x1080 file into 800x600 the factors are 2.4 and
            // 1.8; the larger, 2.4, is truncated to 2.
            if (srcWidth > w || srcHeight > h) {
                scaleWidth = (float) srcWidth / w;
                scaleHeight = (float) srcHeight / h;
            }
            opts.inJustDecodeBounds = false;
            float ratio2 = Math.max(scaleWidth, scaleHeight);
            opts.inSampleSize = (int) ratio2;
            WeakReference<Bitmap> tmp = new WeakReference<Bitmap>(
                    BitmapFactory.decodeFile(srcFile, opts));

            bit = Bitmap.createBitmap(tmp.get(), 0, 0, tmp.get().getWidth(),
                    tmp.get().getHeight(), null, true);
            if (bit == null) {
                return null;
            }
        } catch (Exception e) {
            // Any exception, including one raised when the second decode returns null, makes the
            // method return null.
            e.printStackTrace();
            bit = null;
        }
        return bit;
    }
}
