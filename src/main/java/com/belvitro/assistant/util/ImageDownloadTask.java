/*
 * Loads an image in the background and shows it afterwards; execute takes a URL and an ImageView
 * or RelativeLayout. loadBitmap reads a file named after the URL's last path segment from an image
 * folder on external storage, downloading and saving it first when absent. onBitmapLoaded then
 * displays the result on the UI thread in the way chosen by the constructor's width, height and
 * view. A null result deletes the cached file so the next run downloads again.
 */
package com.belvitro.assistant.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.view.MyToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageDownloadTask extends AsyncTask{
	private Context context;//上下文
	
	/**
	 * Zero shows the image unscaled in the ImageView; a width without targetView scales the image
	 * down to that width.
	 */
	private int columnWidth = 0;//显示控件的宽度
	private int columnHeight;//显示控件的高度
	
	private ImageView imageView;//显示网络图片的控件
	private RelativeLayout layoutView;//显示网络图片的控件
	private View targetView;//跟随网络图片大小的控件
	
	private File imageFile;
	
	@Override
	protected Object doInBackground(Object[] params) {
		return loadBitmap(params);
	}
	@Override
	protected void onPostExecute(Object result) {
		onBitmapLoaded((Bitmap)result);
	}
	public ImageDownloadTask(Context context){
		this.context = context;
	}
	public ImageDownloadTask(Context context, int columnWidth){
		this.context = context;
		this.columnWidth = columnWidth;
	}
	public ImageDownloadTask(Context context, int columnWidth, int columnHeith, View view){
		this.context = context;
		this.columnWidth = columnWidth;
		this.columnHeight = columnHeith;
		this.targetView = view;
	}
	
    protected Bitmap loadBitmap(Object... params) {
    	Bitmap bitmap = null;
    	String url = (String) params[0];
    	// params[0] must be the URL string; a params[1] of any other type sets no ImageView or
    	// layout target.
    	if(params[1] instanceof ImageView){
    		this.imageView = (ImageView) params[1];
    	}else if(params[1] instanceof RelativeLayout){
    		this.layoutView = (RelativeLayout) params[1];
    	}
    	try {
			// "mounted" is the value of Environment.MEDIA_MOUNTED; otherwise nothing is loaded and
			// a toast is shown.
			if(Environment.getExternalStorageState().equals("mounted")){
				String path = Environment.getExternalStorageDirectory() + "/assistant/image";
				imageFile = new File(path);
				if(!imageFile.exists()){
					imageFile.mkdirs();
				}
				
				// Files are keyed only by the last URL segment, so ".../a/logo.png" and
				// ".../b/logo.png" share the file ".../image/logo.png".
				path += "/" + url.substring(url.lastIndexOf("/") + 1);
				imageFile = new File(path);
				if(imageFile.exists()){
					FileInputStream is = new FileInputStream(imageFile);
					try{
						bitmap = decodeStream(is);
					}finally{
						is.close();
					}
				}else{
					HttpClient httpClient = new DefaultHttpClient();
					try{
					HttpGet get = new HttpGet(url);
					HttpResponse response = httpClient.execute(get);
					if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
						InputStream is = response.getEntity().getContent();
						// The response is saved first and the bitmap is decoded from that file, so
						// the stored copy and the shown image match; writeStreamToFile also closes
						// the response stream.
						FileUtils.writeStreamToFile(imageFile, is);
						FileInputStream fis = new FileInputStream(imageFile);
						try{
							bitmap = decodeStream(fis);
						}finally{
							fis.close();
						}
					}
					}finally{
						httpClient.getConnectionManager().shutdown();
					}
				}
			}else{
				// 手机内存卡不可用
				MyToast.createToastFromResource(context, R.string.sdcarderror, Toast.LENGTH_SHORT).show();
			}
		}catch (Exception e) {
			e.printStackTrace();
			Log.e("DownloadImgTask", "Exception: " + Log.getStackTraceString(e));
		}
		// null when storage is not mounted, the status is not 200, decoding fails or any exception
		// occurs.
		return bitmap;
    }
	protected void onBitmapLoaded(Bitmap result) {
		super.onPostExecute(result);
		if(result != null){
			// With no width the bitmap is shown as is; with a width and target view it goes to
			// resizeToView; with a width alone it goes to scaleBitmap. A layoutView gets the image
			// as background in any of these cases.
			if(columnWidth == 0){
				if(imageView != null){
					imageView.setImageBitmap(result);//显示图片	
					imageView = null;
				}
			}else if(targetView != null){
				resizeToView(result);
				targetView = null;
			}else{
				scaleBitmap(result);
				columnWidth = 0;
			}
			
			if(layoutView != null){
				layoutView.setBackgroundDrawable(new BitmapDrawable(result));
				layoutView = null;
			}
		}else{
			// A null result can come from a file that did not decode, so it is deleted to force a
			// fresh download next time.
			if(imageFile != null){
				imageFile.delete();
			}
		}
	}
	
	private void resizeToView(Bitmap bitmap){
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		//调整控件的高度
		if(width < height){
			ViewGroup.LayoutParams lp = targetView.getLayoutParams();
			lp.height = (int) (Constant.widthScale * columnHeight);
			lp.width = (int) (Constant.widthScale * columnWidth);
			targetView.setLayoutParams(lp);
		}
		// Full bounds and no matrix give a bitmap of the same size as the source.
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height);
		if(imageView != null){
			imageView.setImageBitmap(resizeBmp);//显示图片
		}
	}
	
	private void scaleBitmap(Bitmap bitmap){
		float scaleWidth = 1,scaleHeight = 1;
		// Only images wider than the column shrink, keeping their aspect ratio; e.g. 800×600 in a
		// 400 px column scales by 0.5 to 400×300, while a 300 px wide image keeps scale 1.
		if (bitmap != null && bitmap.getWidth() > columnWidth) {
			scaleWidth = 1.0f * columnWidth / bitmap.getWidth();
			scaleHeight = scaleWidth;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);// 长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if(imageView != null){
			imageView.setImageBitmap(resizeBmp);//显示图片
		}
	}
	
	private Bitmap decodeStream(InputStream is) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha, halving memory at the
		// cost of color depth and transparency.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		return BitmapFactory.decodeStream(is, null, opt);
	}
}
