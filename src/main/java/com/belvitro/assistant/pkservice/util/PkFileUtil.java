/*
 * Keeps one zip package per game under an "h5pk" folder in external storage, downloads and unpacks
 * it when needed, and checks the unpacked files against stored MD5 values. GameDbHelper holds a
 * zip record for each game id (version and zip MD5) and an MD5 for each unpacked file. Each public
 * entry point first compares that record with the game data and the zip's current MD5. If they
 * match, it re-checks the unpacked files with the four-argument checkGame. If not, it wipes the
 * old files, downloads, unpacks, saves both records and then reports to a listener. Failures and a
 * disconnected PkClient show a toast and finish the Activity.
 */
package com.belvitro.assistant.pkservice.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.db.GameDbHelper;
import com.belvitro.assistant.db.GameDbHelper.FileMd5Info;
import com.belvitro.assistant.db.GameDbHelper.GameZipInfo;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.pkservice.PkClient;
import com.belvitro.assistant.util.BackgroundTask;
import com.belvitro.assistant.util.FileMd5Util;
import com.belvitro.assistant.view.ToastUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class PkFileUtil {
	/**
	 * Used by downloadAndPlay: onLoadComplete after a fresh download and unpack, onCheckComplete
	 * after an existing package passes verification; neither fires on failure or when the client
	 * is disconnected.
	 */
	public interface OnCompleteListener
	{
		public void onLoadComplete();
		public void onCheckComplete();
	}
	/**
	 * Used by downloadAndCheck; onStart is called from inside doInBackground, so it runs off the
	 * task's callback thread, and the boolean carries success or failure.
	 */
	public interface OnDownloadAndCheckCompleteListener
	{
		public void onStart();
		public void onLoadComplete(boolean ret);
		public void onCheckComplete(boolean ret);
	}
	/**
	 * Used by downloadGame; when the package is already current, onStart and onComplete are both
	 * called at once on the caller's thread.
	 */
	public interface OnDownloadListener
	{
		public void onStart();
		public void onComplete();
	}
	/**
	 * Used by the four-argument checkGame; onStart is called from inside doInBackground.
	 */
	public interface OnCheckListener
	{
		public void onStart();
		public void onComplete();
	}
	
	/**
	 * 递归删除文件夹
	 * @param file
	 */
	public static void recursionDeleteFile(File file){
		// A plain file is deleted directly; the result of delete is ignored, so a failed delete
		// goes unreported.
		if(file.isFile()){
			file.delete();
			return;
		}
		// Children are deleted before their directory because File.delete fails on a non-empty
		// directory; a null from listFiles is handled like an empty listing, and a path that is
		// neither a file nor a directory is left alone.
		if(file.isDirectory()){
			File[] childFile = file.listFiles();
			if(childFile == null || childFile.length == 0){
			file.delete();
			return;
			}
			for(File f : childFile){
				recursionDeleteFile(f);
			}
			file.delete();
		}
	}
	
	/**
	 * 计算文件列表Md5值
	 * @param dirPath
	 * @param md5list
	 */
	public static void getFilesMd5(String dirPath,ArrayList<FileMd5Info> md5list){
		// Recurses depth-first and adds one FileMd5Info per regular file, none for directories;
		// getPath drops a trailing separator, so ".../h5pk/7/" plus "a.js" is stored as
		// ".../h5pk/7/a.js", the exact path checkGame later hashes again.
		File file = new File(dirPath);
		if (file.isDirectory())  
	    {
			File[] subfile = file.listFiles();
			for(File f : subfile){
				getFilesMd5(file.getPath()+"/"+f.getName(), md5list);
			}
			
	    }else{
	    	String md5 = FileMd5Util.getFileMd5(dirPath);
	    	FileMd5Info fm = new FileMd5Info();
	    	fm.path = dirPath;
	    	fm.md5 = md5;
	    	md5list.add(fm);
	    }
	}
	
	/**
     * 解压zip到指定的路径
     * @param zipfilepath zip文件
     * @param folderPath  目标文件夹
     * @return 总是返回0
     * @throws ZipException
     * @throws IOException
     */
    public static int upZipFile(File zipfilepath, String folderPath) throws ZipException, IOException {
    	// Entries are copied in archive order; an exception on any entry stops the loop, files
    	// already written stay on disk, and the finally still closes the ZipFile.
    	ZipFile zfile=new ZipFile(zipfilepath);
        try {
        Enumeration zList=zfile.entries();
        ZipEntry ze=null;
        byte[] buf=new byte[1024];
        while(zList.hasMoreElements()){
            ze=(ZipEntry)zList.nextElement();
            if(ze.isDirectory()){
                // The entry name is appended straight to folderPath, so folderPath must end with a
                // separator, as getGamePath's does; mkdir (not mkdirs) needs the parent to exist
                // already.
                String dirstr = folderPath + ze.getName();
                File f=new File(dirstr);
                // The directory entry is checked before mkdir, so a name such as "../x/" whose
                // canonical path leaves folderPath throws ZipException and creates nothing.
                ensureInsideDir(folderPath, f);
                f.mkdir();
                continue;
            }
            // The raw joined path is checked before getRealFileName runs, because that call calls
            // mkdirs on parent folders and would otherwise create them outside folderPath; the
            // result is checked again on the next lines.
            ensureInsideDir(folderPath, new File(folderPath + ze.getName()));
            File outFile = getRealFileName(folderPath, ze.getName());
            ensureInsideDir(folderPath, outFile);
            // FileOutputStream replaces any existing file of the same name.
            OutputStream os=new BufferedOutputStream(new FileOutputStream(outFile));
            try {
            InputStream is=new BufferedInputStream(zfile.getInputStream(ze));
            try {
            int readLen=0;
            // Copies in 1024-byte chunks until read returns -1; the inner finally closes the entry
            // stream before the outer one closes the output.
            while ((readLen=is.read(buf, 0, 1024))!=-1) {
                os.write(buf, 0, readLen);
            }
            } finally {
            is.close();
            }
            } finally {
            os.close();    
            }
        }
        } finally {
        zfile.close();
        }
       
        return 0;
    }
    
    /**
     * Canonical paths resolve ".." and links before comparing. The target may equal the base or
     * start with base plus a separator. The separator stops "/h5pk/70/a" from passing for base
     * "/h5pk/7". Example: base "/sdcard/h5pk/7/" and entry "../8/a" resolve to "/sdcard/h5pk/8/a",
     * which fails both tests and throws.
     */
    private static void ensureInsideDir(String baseDir, File target) throws IOException {
        String basePath = new File(baseDir).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new ZipException("Zip entry is outside of the target dir: " + target.getPath());
        }
    }
    
    /**
     * Splits only on "/": "img/a.png" becomes baseDir/img/a.png after creating baseDir/img, while
     * a single-segment name like "a.png" is joined by string concatenation and relies on baseDir
     * ending with a separator.
     */
    public static File getRealFileName(String baseDir, String absFileName){
        String[] dirs=absFileName.split("/");
        File ret = new File(baseDir);
        String substr = null;
        if(dirs.length>1){
            for (int i = 0; i < dirs.length-1;i++) {
                substr = dirs[i];
                ret = new File(ret, substr);
               
            }
            // A failed mkdirs is not reported here; opening the output file then throws an
            // IOException instead.
            if (!ret.exists())
                ret.mkdirs();
            substr = dirs[dirs.length-1];
            ret = new File(ret, substr);
           
            return ret;
        }
        else
        {
        	File file = new File(baseDir+absFileName);
        	return file;
        }
    }
    
    /**
     * 创建目录
     * @param path
     */
    public static void mkdir(String path)
    {
    	File destDir = new File(path);  
        if (!destDir.exists()) {  
        	destDir.mkdirs();
        } 
    }
    
    /**
     * Ends with "/" because upZipFile and getRealFileName join entry names to this path by plain
     * string concatenation.
     */
    public static String getGamePath(GetGameDetail.DATA gamedata)
    {
    	String UnzipPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/h5pk/"+gamedata.id+"/";
    	return UnzipPath;
    }
    
    /**
     * Hashes each recorded file again and stops at the first mismatch. The game folder is then
     * wiped and re-extracted from ZipPath. It returns true if extraction succeeds and false if it
     * throws. The stored per-file list is not rewritten. An empty list returns true without
     * touching any files.
     */
    public static boolean checkGame(GetGameDetail.DATA gamedata,GameDbHelper db,String ZipPath,String UnzipPath)
    {
    	boolean ret=true;
    	ArrayList<FileMd5Info> md5list = db.getFileMd5List(gamedata.id);
    	for(FileMd5Info fm : md5list)
		{
			String filemd5 = FileMd5Util.getFileMd5(fm.path);
			if(!filemd5.equals(fm.md5))
			{
				//检验不过则解压文件包
				File f = new File(UnzipPath);
				recursionDeleteFile(f);
				PkFileUtil.mkdir(UnzipPath);
				try {
					PkFileUtil.upZipFile(new File(ZipPath), UnzipPath);
					// ret is still true here, so a successful re-extraction counts as a pass.
					return ret;
				} catch (ZipException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				ret=false;
				break;
			}
		}
    	return ret;
    }
    
    /**
     * Runs on the calling thread, hashing the zip and possibly many files, and never downloads; it
     * returns false when there is no record, the stored version compares lower or the zip MD5
     * differs.
     */
    public static boolean checkGames(GetGameDetail.DATA gamedata)
    {
    	boolean ret=true;
    	GameDbHelper db = new GameDbHelper(MyApplication.appContext,1);
    	final GameZipInfo zipinfo = db.getZipInfo(gamedata.id);
    	String ZipPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/h5pk/"+gamedata.id+".zip";
    	String UnzipPath = PkFileUtil.getGamePath(gamedata);
    	// Creates the h5pk root so the zip path has an existing parent.
    	PkFileUtil.mkdir(Environment.getExternalStorageDirectory().getAbsolutePath()+"/h5pk");
		if(zipinfo!=null&&zipinfo.version.compareTo(gamedata.version)>=0&&zipinfo.zipMd5.equals(FileMd5Util.getFileMd5(ZipPath)))
		{
			//开始检验文件md5是否一致
			ret=PkFileUtil.checkGame(gamedata, db,ZipPath,UnzipPath);
		}else{
    		ret=false;
    	}
		return ret;
    }
    
    /**
	 * 下载并解压游戏，根据游戏id和版本号判断游戏是否有最新文件包更新
	 */
	public static void downloadAndPlay(final Activity context,final GetGameDetail.DATA gamedata,final Dialog dlgbusy,final PkClient client, final OnCompleteListener listener)
	{
		// The dialog is dereferenced here, before either branch, so dlgbusy must not be null in
		// this method, despite the later null checks.
		final TextView progressTv = (TextView)dlgbusy.findViewById(R.id.txtbusy);
		final GameDbHelper db = new GameDbHelper(context,1);
    	final GameZipInfo zipinfo = db.getZipInfo(gamedata.id);
    	final String ZipPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/h5pk/"+gamedata.id+".zip";
    	final String UnzipPath = getGamePath(gamedata);
    	mkdir(Environment.getExternalStorageDirectory().getAbsolutePath()+"/h5pk");
		// All three must hold to skip the download: a record exists, the stored version is not
		// older by compareTo, and the zip on disk still hashes to the stored MD5.
		if(zipinfo!=null&&zipinfo.version.compareTo(gamedata.version)>=0&&zipinfo.zipMd5.equals(FileMd5Util.getFileMd5(ZipPath)))
		{
			// Verification, and any re-extraction, happens in doInBackground; only the outcome is
			// handled in onPostExecute.
			new BackgroundTask<Integer, Integer, Boolean>() {
				@Override
				protected Boolean doInBackground(Integer... params) {
					//开始检验文件md5是否一致
					boolean ret=checkGame(gamedata, db,ZipPath,UnzipPath);
					return ret;
				}
				
				@Override
				protected void onPostExecute(Boolean result) {
					if(!result)
					{
						// On a failed check the Activity is finished without calling the listener.
						ToastUtil.makeText(context,"游戏检验失败，请重新进入", 0).show();
						context.finish();
					}
					else
					{
						if(dlgbusy!=null)
						{
							// The connection is tested only after success; when disconnected the
							// listener is skipped and the Activity finishes.
							if(client.isConnected())
							{
								dlgbusy.dismiss();
								listener.onCheckComplete();
							}
							else
							{
								ToastUtil.makeText(context,"连接断开，请重新进入！", 0).show();
								context.finish();
							}
						}
					}
				}
			}.execute(0);
		}
		else
		{
			//删除原来的文件包
			File zipfile = new File(ZipPath);
			// The old zip and folder are removed before downloading so no leftover files mix with
			// the new package, and the folder is recreated so upZipFile's top-level mkdir has a
			// parent.
			zipfile.delete();
			File dir = new File(UnzipPath);
			recursionDeleteFile(dir);
			
			PkFileUtil.mkdir(UnzipPath);
			
			//启动线程，下载文件包
			new AsyncTask<Integer, String,Boolean>() {
				@Override
				protected Boolean doInBackground(Integer... params) {
					// The download URL is the configured source prefix with the game's zipUrl
					// appended as is.
					String urlDownload = JSONConfig._instance.source+gamedata.zipUrl;
					try {
						try {
							// Waits a fixed two seconds before connecting; an interruption is only
							// logged and the download goes on.
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						URL url = new URL(urlDownload);
						URLConnection con = url.openConnection();
						InputStream is = con.getInputStream();
						// getContentLength gives -1 when the size is unknown, and then no
						// percentage is published.
						int filesize = con.getContentLength();
						
						File outfile = new File(ZipPath);
						OutputStream ostream = null;
						try {
						ostream = new FileOutputStream(outfile);
			        	byte[] buf = new byte[10000];
						int nread =0;
						int nReaded=0;
			        	// The multiply is done in long so it cannot overflow: 30,000,000 bytes
			        	// times 100 exceeds int range, but as long divided by a 50,000,000-byte
			        	// size it gives 60, shown as "加载60%".
			        	while((nread=is.read(buf))>0)
			        	{
			        		ostream.write(buf, 0, nread);
			        		nReaded+=nread;
			        		//更新进度条
			        		if(filesize>0)
			        			publishProgress("加载"+(long)nReaded*100/filesize+"%");
			        	}
			        	} finally {
			        		// The nested finally closes the output stream even if closing the
			        		// input stream throws.
			        		try {
			        			is.close();
			        		} finally {
			        			if(ostream!=null)
			        				ostream.close();
			        		}
			        	}
			        	
			        	//更新进度条
			        	publishProgress("正在解压...");
			        	/**
			        	 * 写入db， 解压zip文件到游戏目录， 写入db md5.
			        	 */
			        	db.saveZipInfo(gamedata.id, gamedata.version, FileMd5Util.getFileMd5(ZipPath));
			        	// Extraction comes after the zip record is saved and before the per-file
			        	// scan, so the saved MD5 list covers exactly the files this zip produced.
			        	upZipFile(outfile,UnzipPath);
			        	
			        	ArrayList<FileMd5Info> md5list = new ArrayList<FileMd5Info>();
			        	// Hashes every unpacked file now; this list is the baseline checkGame
			        	// compares against on later launches.
			        	getFilesMd5(UnzipPath,md5list);
			        	db.saveFileMd5List(gamedata.id, md5list);
						
						// True only after download, extraction and both database writes succeed;
						// any IOException along the way is logged and gives false.
						return true;
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return false;
				}
				@Override
				protected void onProgressUpdate(String... values) {
					// Progress text is written only when a dialog exists; values[0] is either a
					// percentage or the unpacking message.
					if(dlgbusy!=null)
					{
						progressTv.setText(values[0]);
					}
				}
				@Override
				protected void onPostExecute(Boolean result) {
					if(!result)
					{
						ToastUtil.makeText(context,"下载游戏失败!", 0).show();
						// A Handler made here posts the finish one second later, after the toast
						// has been shown.
						new Handler().postDelayed(new Runnable() {
			                @Override
			                public void run() {
			                	context.finish();
			                }
			            }, 1000L);
					}
					else
					{
						if(dlgbusy!=null)
						{
							if(client.isConnected())
							{
								dlgbusy.dismiss();
								listener.onLoadComplete();
							}
							else
							{
								ToastUtil.makeText(context,"连接断开，请重新进入！", 0).show();
								context.finish();
							}
						}
					}
				}
				
			}.execute(0);
		}
	}
	
	/**
	 * 下载并检测最新游戏客户端
	 */
	public static void downloadAndCheck(final Activity context,final GetGameDetail.DATA gamedata,final Dialog dlgbusy,final PkClient client, final OnDownloadAndCheckCompleteListener listener)
	{
		// Same decision and download steps as downloadAndPlay, but the listener is also told about
		// failures, through a boolean.
		final GameDbHelper db = new GameDbHelper(context,1);
    	final GameZipInfo zipinfo = db.getZipInfo(gamedata.id);
    	final String ZipPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/h5pk/"+gamedata.id+".zip";
    	final String UnzipPath = getGamePath(gamedata);
    	mkdir(Environment.getExternalStorageDirectory().getAbsolutePath()+"/h5pk");
		if(zipinfo!=null&&zipinfo.version.compareTo(gamedata.version)>=0&&zipinfo.zipMd5.equals(FileMd5Util.getFileMd5(ZipPath)))
		{
			new BackgroundTask<Integer, Integer, Boolean>() {
				@Override
				protected Boolean doInBackground(Integer... params) {
					// Called from the background thread, before verification starts.
					listener.onStart();
					//开始检验文件md5是否一致
					boolean ret=checkGame(gamedata, db,ZipPath,UnzipPath);
					return ret;
				}
				
				@Override
				protected void onPostExecute(Boolean result) {
					if(!result)
					{
						ToastUtil.makeText(context,"游戏检验失败，请重新进入", 0).show();
						// The listener hears the failure before the Activity is finished.
						listener.onCheckComplete(false);
						context.finish();
					}
					else
					{
						// Success is reported before the connection test, so the listener is told
						// even when a disconnect then finishes the Activity.
						listener.onCheckComplete(true);
						if(dlgbusy!=null)
						{
							if(client.isConnected())
							{
								dlgbusy.dismiss();
							}
							else
							{
								ToastUtil.makeText(context,"连接断开，请重新进入！", 0).show();
								context.finish();
							}
						}
					}
				}
			}.execute(0);
		}
		else
		{
			// Unlike downloadAndPlay, the dialog is looked up only in the download branch, so the
			// verify branch tolerates a null dlgbusy.
			final TextView progressTv = (TextView)dlgbusy.findViewById(R.id.txtbusy);
			//删除原来的文件包
			File zipfile = new File(ZipPath);
			zipfile.delete();
			File dir = new File(UnzipPath);
			recursionDeleteFile(dir);
			
			PkFileUtil.mkdir(UnzipPath);
			
			//启动线程，下载文件包
			new AsyncTask<Integer, String,Boolean>() {
				@Override
				protected Boolean doInBackground(Integer... params) {
					// Called from the background thread, before the two-second wait and the
					// download.
					listener.onStart();
					
					String urlDownload = JSONConfig._instance.source+gamedata.zipUrl;
					try {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						URL url = new URL(urlDownload);
						URLConnection con = url.openConnection();
						InputStream is = con.getInputStream();
						int filesize = con.getContentLength();
						
						File outfile = new File(ZipPath);
						OutputStream ostream = null;
						try {
						ostream = new FileOutputStream(outfile);
			        	byte[] buf = new byte[10000];
						int nread =0;
						int nReaded=0;
			        	while((nread=is.read(buf))>0)
			        	{
			        		ostream.write(buf, 0, nread);
			        		nReaded+=nread;
			        		//更新进度条
			        		if(filesize>0)
			        			publishProgress("加载"+(long)nReaded*100/filesize+"%");
			        	}
			        	} finally {
			        		try {
			        			is.close();
			        		} finally {
			        			if(ostream!=null)
			        				ostream.close();
			        		}
			        	}
			        	
			        	//更新进度条
			        	publishProgress("正在解压...");
			        	/**
			        	 * 写入db， 解压zip文件到游戏目录， 写入db md5.
			        	 */
			        	db.saveZipInfo(gamedata.id, gamedata.version, FileMd5Util.getFileMd5(ZipPath));
			        	upZipFile(outfile,UnzipPath);
			        	
			        	ArrayList<FileMd5Info> md5list = new ArrayList<FileMd5Info>();
			        	getFilesMd5(UnzipPath,md5list);
			        	db.saveFileMd5List(gamedata.id, md5list);
						
						return true;
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return false;
				}
				@Override
				protected void onProgressUpdate(String... values) {
					if(dlgbusy!=null)
					{
						progressTv.setText(values[0]);
					}
				}
				@Override
				protected void onPostExecute(Boolean result) {
					if(!result)
					{
						ToastUtil.makeText(context,"下载游戏失败!", 0).show();
						new Handler().postDelayed(new Runnable() {
			                @Override
			                public void run() {
			                	context.finish();
			                }
			            }, 1000L);
						// This runs at once, while the finish posted above happens a second later.
						listener.onLoadComplete(false);
					}
					else
					{
						// Success is reported before the dialog and connection handling.
						listener.onLoadComplete(true);
						if(dlgbusy!=null)
						{
							if(client.isConnected())
							{
								dlgbusy.dismiss();
							}
							else
							{
								ToastUtil.makeText(context,"连接断开，请重新进入！", 0).show();
								context.finish();
							}
						}
					}
				}
				
			}.execute(0);
		}
	}
	
	/**
	 * 下载游戏
	 */
	public static void downloadGame(final Activity context,final GetGameDetail.DATA gamedata,final Dialog dlgbusy,final PkClient client, final OnDownloadListener listener)
	{
		// Unlike the other entry points, a current package is not re-verified file by file here;
		// only the zip record and the zip MD5 are checked.
		final GameDbHelper db = new GameDbHelper(context,1);
    	final GameZipInfo zipinfo = db.getZipInfo(gamedata.id);
    	final String ZipPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/h5pk/"+gamedata.id+".zip";
    	final String UnzipPath = getGamePath(gamedata);
    	mkdir(Environment.getExternalStorageDirectory().getAbsolutePath()+"/h5pk");
		if(zipinfo!=null&&zipinfo.version.compareTo(gamedata.version)>=0&&zipinfo.zipMd5.equals(FileMd5Util.getFileMd5(ZipPath)))
		{
			listener.onStart();
			listener.onComplete();
		}
		else
		{
			final TextView progressTv = (TextView)dlgbusy.findViewById(R.id.txtbusy);
			//删除原来的文件包
			File zipfile = new File(ZipPath);
			zipfile.delete();
			File dir = new File(UnzipPath);
			recursionDeleteFile(dir);
			
			PkFileUtil.mkdir(UnzipPath);
			
			//启动线程，下载文件包
			new AsyncTask<Integer, String,Boolean>() {
				@Override
				protected void onPreExecute()
				{
					// onStart is called from onPreExecute here, not from doInBackground as in
					// downloadAndCheck.
					listener.onStart();
				}
				@Override
				protected Boolean doInBackground(Integer... params) {
					String urlDownload = JSONConfig._instance.source+gamedata.zipUrl;
					try {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						URL url = new URL(urlDownload);
						URLConnection con = url.openConnection();
						InputStream is = con.getInputStream();
						int filesize = con.getContentLength();
						
						File outfile = new File(ZipPath);
						OutputStream ostream = null;
						try {
						ostream = new FileOutputStream(outfile);
			        	byte[] buf = new byte[10000];
						int nread =0;
						int nReaded=0;
			        	while((nread=is.read(buf))>0)
			        	{
			        		ostream.write(buf, 0, nread);
			        		nReaded+=nread;
			        		//更新进度条
			        		if(filesize>0)
			        			publishProgress("加载"+(long)nReaded*100/filesize+"%");
			        	}
			        	} finally {
			        		try {
			        			is.close();
			        		} finally {
			        			if(ostream!=null)
			        				ostream.close();
			        		}
			        	}
			        	
			        	//更新进度条
			        	publishProgress("正在解压...");
			        	/**
			        	 * 写入db， 解压zip文件到游戏目录， 写入db md5.
			        	 */
			        	db.saveZipInfo(gamedata.id, gamedata.version, FileMd5Util.getFileMd5(ZipPath));
			        	upZipFile(outfile,UnzipPath);
			        	
			        	ArrayList<FileMd5Info> md5list = new ArrayList<FileMd5Info>();
			        	getFilesMd5(UnzipPath,md5list);
			        	db.saveFileMd5List(gamedata.id, md5list);
						
						return true;
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return false;
				}
				@Override
				protected void onProgressUpdate(String... values) {
					if(dlgbusy!=null)
					{
						progressTv.setText(values[0]);
					}
				}
				@Override
				protected void onPostExecute(Boolean result) {
					if(!result)
					{
						ToastUtil.makeText(context,"下载游戏失败!", 0).show();
						// A failed download finishes the Activity at once, without a delay or a
						// listener call.
						context.finish();
					}
					else
					{
						listener.onComplete();
						if(dlgbusy!=null)
						{
							// A null client counts as connected, which
							// downloadGameIgnorePkClientConnectionState depends on.
							if(client == null || client.isConnected())
							{
								dlgbusy.dismiss();
							}
							else
							{
								ToastUtil.makeText(context,"连接断开，请重新进入！", 0).show();
								context.finish();
							}
						}
					}
				}
				
			}.execute(0);
		}
	}
	
	/**
	 * 下载游戏，不看PkClient的连接状态
	 */
	public static void downloadGameIgnorePkClientConnectionState(final Activity context,final GetGameDetail.DATA gamedata,final Dialog dlgbusy, final OnDownloadListener listener)
	{
		// Passing null for the client makes downloadGame skip the connection test after a
		// successful download.
		downloadGame(context, gamedata, dlgbusy, null, listener);
	}
	
	/**
	 * 检测最新游戏客户端
	 */
	public static void checkGame(final Activity context,final GetGameDetail.DATA gamedata,final PkClient client, final OnCheckListener listener)
	{
		// Only the current-package case starts work here; otherwise the method returns without
		// starting a task or calling the listener.
		final GameDbHelper db = new GameDbHelper(context,1);
    	final GameZipInfo zipinfo = db.getZipInfo(gamedata.id);
    	final String ZipPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/h5pk/"+gamedata.id+".zip";
    	final String UnzipPath = getGamePath(gamedata);
    	mkdir(Environment.getExternalStorageDirectory().getAbsolutePath()+"/h5pk");
    	if(zipinfo!=null&&zipinfo.version.compareTo(gamedata.version)>=0&&zipinfo.zipMd5.equals(FileMd5Util.getFileMd5(ZipPath)))
		{
			new BackgroundTask<Integer, Integer, Boolean>() {
				@Override
				protected Boolean doInBackground(Integer... params) {
					listener.onStart();
					//开始检验文件md5是否一致
					boolean ret=checkGame(gamedata, db,ZipPath,UnzipPath);
					return ret;
				}
				
				@Override
				protected void onPostExecute(Boolean result) {
					if(!result)
					{
						ToastUtil.makeText(context,"游戏检验失败，请重新进入", 0).show();
						context.finish();
					}
					else
					{
						listener.onComplete();
						// A null client skips the connection test; a non-null disconnected client
						// finishes the Activity after onComplete has fired.
						if(client != null && !client.isConnected())
						{
							ToastUtil.makeText(context,"连接断开，请重新进入！", 0).show();
							context.finish();
						}
					}
				}
			}.execute(0);
		}
	}
	
	/**
	 * 检测最新游戏客户端，不看PkClient的连接状态
	 */
	public static void checkGameIngorePkClientConnectionState(final Activity context,final GetGameDetail.DATA gamedata, final OnCheckListener listener)
	{
		// Passing null for the client means only verification failure can finish the Activity.
		checkGame(context, gamedata, null, listener);
	}
}
