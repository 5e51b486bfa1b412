/*
 * Downloads one image into an "assistant/image" folder on external storage and reports the outcome
 * with a toast. The constructor fixes the target file from its url argument and creates the
 * folder, while doInBackground downloads params[0], so execute should get the same URL. The passed
 * view stays disabled from onPreExecute until showResult, and a saved file is handed to the media
 * scanner.
 */
package com.belvitro.assistant.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.belvitro.assistant.view.MyToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ImageSaveTask extends AsyncTask<String, String, Boolean> {

    String filePath;
    private View view;
    private Context context;

    public ImageSaveTask(Context context, String url, View view) {
        this.context = context;
        String dirPath = Environment.getExternalStorageDirectory() + "/assistant/image";
        this.view = view;
        filePath = dirPath + "/" + url.substring(url.lastIndexOf("/") + 1);
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        view.setEnabled(false);
    }

    protected Boolean doInBackground(String... params) {
        InputStream in = null;
        FileOutputStream outs = null;
        try {
            URL url = new URL(params[0]);
            URLConnection urlConnection = url.openConnection();
            in = urlConnection.getInputStream();
            outs = new FileOutputStream(filePath);
            byte[] buf = new byte[50];
            int currlen = 0;
            // Copies until read returns -1 at end of stream.
            do {
                int len = in.read(buf);
                if (-1 == len) {
                    break;
                }
                outs.write(buf, 0, len);
                currlen += len;
            } while (true);
            // The finally block still runs after this return, and a close failure there returns
            // false, replacing the true.
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {

                if (null != in)
                    in.close();
                if (null != outs) {
                    outs.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        // Reached after a caught URL or I/O error; any partly written file stays at filePath.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    protected void showResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            MyToast.createToast(context, "已保存", Toast.LENGTH_SHORT).show();
            MediaScannerConnection.scanFile(context, new String[]{filePath},
                    null, null);
        } else {
            MyToast.createToast(context, "保存失败请重新保存", Toast.LENGTH_SHORT).show();
        }
        view.setEnabled(true);

    }
}
