/*
 * Draws a wrap-around, horizontally scrolling carousel of game icons on a SurfaceView, shrinking
 * and fading each icon as it moves away from the centre. A render thread starts when the surface
 * is created. It advances fling and snap physics and draws a frame whenever something moved, an
 * item is pending or a second has passed. Touch handling writes scrollOffset and scrollVelocity,
 * which the render thread then reads, and most access to items synchronizes on the list. Icons
 * load asynchronously into a shared LRU cache keyed by image URL, and a tap that barely moves is
 * mapped to an item index for the listener.
 */
package com.belvitro.assistant.view;

import static java.lang.Math.abs;
import static java.lang.Math.min;
import static java.lang.Math.pow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.support.v4.util.LruCache;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.brilatec.platform.R;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.cache.GameViewInfo;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.util.BitmapCache;
import com.belvitro.assistant.util.BitmapCache.BitmapLoadListener;
import com.belvitro.assistant.util.BitmapCache.BitmapSource;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;

import java.util.ArrayList;
import java.util.Date;

public class MatchGameView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {
	/**
	 * Receives the index into items of the tapped icon after wrap-around is resolved by
	 * hitTestItem's modulo.
	 */
	public interface ItemClickListener{
		void onItemClick(int pos);
	}
	ItemClickListener itemClickListener;
	public void setOnItemClickListener(ItemClickListener listener){
		itemClickListener = listener;
	}
	/**
	 * Holds one carousel entry and also serves as the load callback for its own image; loading
	 * stops duplicate requests and pending forces the render loop to draw.
	 */
	public class GameItem implements BitmapLoadListener{
		public String imageUrl;
		public String title;
		public boolean loading = false;
		/**
		 * Starts true so a newly added item makes isAnimating report true until drawFrame has
		 * visited it.
		 */
		public boolean pending = true;
		public boolean locked = false;
		@Override
		public void onBitmapFailed(String imageUri) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			loading = false;
		}
		@Override
		public Bitmap onBitmapLoaded(String imageUri, Bitmap loadedImage, boolean bFromCache) {
			loading = false;
			pending = true;
            Bitmap img = HeadImageView.maskBitmap(loadedImage, homeIconMaskBitmap);
            bitmapCache.put(imageUri, img);
			return loadedImage;
		}
	}
	public ArrayList<GameItem>	items = new ArrayList<GameItem>();
	/**
	 * Scroll position in pixels: item i sits at the centre when scrollOffset equals i*itemSpacing,
	 * and the code wraps it into the range 0 to getScrollRange().
	 */
	public float	scrollOffset = 0;
	/**
	 * Replaced by 40% of the view width in onSizeChanged.
	 */
	public int		itemSpacing = 200;
	public int		centerY = 200;
	public boolean redrawNeeded = true;
	/**
	 * Static, so all instances share it; sizeOf counts bytes (row bytes times height), so the
	 * limit is one sixteenth of the max heap in bytes, e.g. a 256 MB heap gives 16 MB.
	 */
	public static LruCache<String, Bitmap> bitmapCache = new LruCache<String,Bitmap>((int) Runtime.getRuntime().maxMemory()/16){
		protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue){
			
		}
        protected int sizeOf(String key, Bitmap value) {
            return bitmapSize(key, value);
        }
        protected int bitmapSize(String key, Bitmap bitmap)
        {
        	return bitmap.getRowBytes() * bitmap.getHeight();
        }        
    };
	public Bitmap backgroundBitmap;
	/**
	 * 主页标准图片
	 */
	public Bitmap homeNormalBitmap;
	/**
	 * 主页描边图片
	 */
	public Bitmap homeEdgeBitmap;
	/**
	 * 主页图标：图片未加载时显示
	 */
	public Bitmap homeIconBitmap;
	/**
	 * 图标蒙板
	 */
	public Bitmap homeIconMaskBitmap;
	/**
	 * 游戏图标上的锁图片
	 */
	public Bitmap lockBitmap;
	Paint bitmapPaint = new Paint();
	Paint textPaint = new Paint();
	public MatchGameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBitmaps();
	}
	public MatchGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBitmaps();
	}

	public MatchGameView(Context context) {
		super(context);
		initBitmaps();
	}
	/**
	 * Skipped in the layout editor. The mask is decoded before the home icon and the lock, because
	 * both are masked with it so they match the icon shape.
	 */
	public void initBitmaps(){
		if(isInEditMode())
			return;
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		setOnTouchListener(this);
		//背景图片
		backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bgmatch);
		//主页标准图片
		homeNormalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.matchhomenormal);
		//主页描边图片
		homeEdgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.matchhomeedge);
		//图标蒙板
		homeIconMaskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.matchhomeicomask);
		//主页图标
		homeIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.matchhomeico);
		//加上蒙板
		homeIconBitmap = HeadImageView.maskBitmap(homeIconBitmap, homeIconMaskBitmap);
		//游戏图标上的锁图片
		lockBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gameicolock);
		lockBitmap = HeadImageView.maskBitmap(lockBitmap, homeIconMaskBitmap);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.rgb(255, 242, 29));
		textPaint.setAntiAlias(true);
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startRenderThread();
	}
	RenderThread renderThread;
	/**
	 * stopRequested is volatile so the loop sees a stop set from another thread.
	 */
	class RenderThread extends Thread{
		public volatile boolean stopRequested = false;
		public RenderThread(Runnable runnable){
			super(runnable);
		}
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopRenderThread();
	}
	
	/**
	 * Creates a thread only when the field is null; stopRenderThread nulls it, so a recreated
	 * surface gets a new thread.
	 */
	public void startRenderThread(){
		if(renderThread==null){
			renderThread = new RenderThread(new Runnable(){
				@Override
				public void run(){
					RenderThread self = (RenderThread) Thread.currentThread();
					// d marks the last drawn frame, so elapsed (the physics step) spans every
					// skipped 20 ms sleep since then.
					Date d = new Date();
					// The loop ends when stopRequested is set or the renderThread field no longer
					// refers to this thread. stopRenderThread does both, without waiting for the thread.
					while(renderThread==self && !self.stopRequested){
						Date d2 = new Date();
						long elapsed = d2.getTime() - d.getTime();
						// updateScrollPhysics runs first on every pass because of short-circuit
						// order; the one-second clause forces a periodic refresh even when idle.
						if(updateScrollPhysics(elapsed) || isAnimating() || elapsed > 1000){
							drawFrameSafely();
							d = d2;
						}else{
							try {
								RenderThread.sleep(20);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
			renderThread.start();
		}
	}
	/**
	 * 是否动画播放中
	 */
	protected boolean isAnimating(){
		if(redrawNeeded || touching){
			return true;
		}
		synchronized (items) {
			for(int i=0; i<items.size(); i++){
				if(items.get(i).pending){
					return true;
				}				
			}			
		}
		return false;
	}
	/**
	 * Takes dt in ms and returns true when offset or velocity changed. MinSpeed (130 px/s) and
	 * MinOffset (4 px) scale with screen width. While touching, onTouch moves the offset instead.
	 */
	protected boolean updateScrollPhysics(long dt){
		float MinSpeed = (float) (130.0*Constant.widthScale);
		float MinOffset = (float) (4.0*Constant.widthScale);
		if(touching){
			return false;
		}
		if(scrollVelocity!=0){
			// Velocity is px/s and dt is ms, hence 0.001; positive velocity lowers the offset.
			scrollOffset -= scrollVelocity * dt * 0.001;
			// Wraps into the range, e.g. range 1200 and offset -30 become 1170.
			scrollOffset = (scrollOffset + getScrollRange()) % getScrollRange();
			//速度较低时，引导到最近的聚焦点
			if(Math.abs(scrollVelocity)<MinSpeed){
				/*
				 * 获取最近聚焦点
				 * 确定距离，小于设定值就取消动画
				 * 小于Vmin则主动引导
				 */
				int iRecent = (int)((scrollOffset + itemSpacing*0.5)/itemSpacing);
				int nMoveToX = (int) (iRecent*itemSpacing);
				float dx = nMoveToX - scrollOffset;
				if(Math.abs(dx)<MinOffset){
					//move finished
					scrollVelocity = 0;
					scrollOffset = nMoveToX;
					return true;
				}else{
					//已在朝目标点移动
					if(scrollVelocity<0 && dx>0){
						return true;
					}
					if(scrollVelocity>0 && dx<0){
						return true;
					}
					// Below half MinSpeed the speed is raised to MinSpeed so the snap phase keeps
					// moving.
					if(Math.abs(scrollVelocity)<MinSpeed/2){
						if(dx>0){
							scrollVelocity = MinSpeed;
						}else if(dx<0){
							scrollVelocity = -MinSpeed;
						}else{
							scrollVelocity = 0;
						}
						return true;
					}
				}
			}else{
				//半衰期为200ms
				scrollVelocity = (float) (scrollVelocity / pow(2,dt/200.0));
				//极小值取消动画
				if(Math.abs(scrollVelocity)<1){
					scrollVelocity = 0;
				}
			}
			//在惯性滚动阶段，数值有变化
			return true;
		}else{
			// At rest but off a snap point, start a MinSpeed snap toward it: offset 210 with
			// spacing 200 gives dx=-10, and a positive velocity lowers the offset.
			int iRecent = (int)((scrollOffset + itemSpacing*0.5)/itemSpacing);
			int nMoveToX = (int) (iRecent*itemSpacing);
			float dx = nMoveToX - scrollOffset;
			if(dx<0){
				scrollVelocity = MinSpeed;
				return true;
			}else if(dx>0){
				scrollVelocity = -MinSpeed;
				return true;
			}
		}
		// Reached only at rest exactly on a snap point, or while touching.
		return false;
	}
	/**
	 * Signals and detaches without waiting; the loop exits on either condition.
	 */
	public void stopRenderThread(){
		if(renderThread!=null){
			renderThread.stopRequested = true;
		}
		renderThread = null;
	}
	/**
	 * Paused frames are dropped. A null canvas means the surface is not ready, so it waits 10 ms
	 * and leaves redrawNeeded set for another try.
	 */
	private synchronized void drawFrame(SurfaceHolder holder) {
		if(paused){
			return;
		}
		Canvas cv = holder.lockCanvas();
		if(cv==null){
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}else{
			try {
	    	cv.drawColor(0, PorterDuff.Mode.CLEAR);
	    	Rect rc = new Rect();
	    	int width = this.getWidth(), height = this.getHeight();
	    	int halfwidth = width / 2;
	    	Rect rcscreen = new Rect(0,0,width,height);
	    	cv.drawBitmap(backgroundBitmap, null, rcscreen, null);
			synchronized (items) {
		    	if(items.size()>0){
					int idx = 0;
					//from -3 to all-1+3
					for(int i = -3; i < items.size() + 3; i++){
						idx = (i + items.size()) % items.size();
				    	GameItem data = items.get(idx);
						// Cleared for every visited item before culling, so hidden items stop
						// keeping the loop busy too.
						data.pending = false;
				    	int nCenterX = (int)(i * itemSpacing);
				    	// Item centre relative to the view centre (0 means centred); width/2 is
				    	// added when placing rects.
				    	int nCenterXScroll = nCenterX - (int) scrollOffset;
				    	//calc screen bound for draw culling
				    	if( nCenterXScroll + width/2 + itemSpacing < 0){
							continue;
						}
						if( nCenterXScroll + width/2 - itemSpacing > width){
							continue;
						}
				    	// Scale is 1 at the centre and falls linearly to 0 at halfwidth+0.8w; with
				    	// w=1000, an item 400 px off has scale 900/1300 ≈ 0.69.
				    	double scale = (halfwidth + width*0.8 - abs(nCenterXScroll)) / (halfwidth + width*0.8);
				    	// Alpha falls to 0 at halfwidth+0.3w (800 px for w=1000), giving 127 at
				    	// 400 px; alpha2 falls to 0 at 0.4w, so the outline shows only near the
				    	// centre.
				    	int alpha = (int) ((halfwidth + width*0.3 - abs(nCenterXScroll)) / (halfwidth + width*0.3) * 255);
				    	int alpha2 = (int) ((halfwidth - width*0.1 - abs(nCenterXScroll)) / (halfwidth - width*0.1) * 255);
				    	if(alpha2<0){
				    		alpha2 = 0;
				    	}
				    	//get bitmap
				    	Bitmap img = bitmapCache.get(data.imageUrl);
				    	Rect rcbmp;
						// On a cache miss, the load is requested once while loading stays true,
						// and the placeholder icon is drawn meanwhile.
						if(img == null){
							if(!data.loading){
								data.loading = true;
								BitmapCache.loadImage(data.imageUrl, getContext(), BitmapSource.URL, data);
							}
							img = homeIconBitmap;
							//缩放
							rcbmp = ViewScaleHelper.getScaledBitmapRect(getContext(), img);
							rcbmp.right *= scale;
							rcbmp.bottom *= scale;
							//居中的rect
							rc.left = nCenterXScroll - rcbmp.width() / 2 + width / 2;
							rc.top = centerY - rcbmp.height() / 2;
							rc.right = rc.left + rcbmp.width();
							rc.bottom = rc.top + rcbmp.height();
							// Each value is recorded in the GameViewInfo singleton only while it
							// is still unset.
							GameViewInfo gameViewInfo = GameViewInfo.getInstance();
							if(gameViewInfo.getTopOffset()==0){
								gameViewInfo.setTopOffset(rc.top);
							}
							if(gameViewInfo.getGameViewPosition()==null){
								int[] location = new int[2];
								getLocationOnScreen(location);
								LogUtil.error("Guide","MatchGameView   x: " + location[0]  + "y: " + location[1]);
								gameViewInfo.setGameViewPosition(location[0], location[1]);
							}
							
							
							bitmapPaint.setAlpha(alpha);
							cv.drawBitmap(img, null, rc, bitmapPaint);
						}else{
							rcbmp = ViewScaleHelper.getScaledBitmapRect(getContext(), img);
							rcbmp.right *= scale;
							rcbmp.bottom *= scale;
							//居中的rect
							rc.left = nCenterXScroll - rcbmp.width() / 2 + width / 2;
							rc.top = centerY - rcbmp.height() / 2;
							rc.right = rc.left + rcbmp.width();
							rc.bottom = rc.top + rcbmp.height();
							bitmapPaint.setAlpha(alpha);
							cv.drawBitmap(img, null, rc, bitmapPaint);
						}
				    	//绘制上方的锁，假如有的话
				    	if(data.locked){
							img = lockBitmap;
					    	rcbmp = ViewScaleHelper.getScaledBitmapRect(getContext(), img);
							rcbmp.right *= scale;
							rcbmp.bottom *= scale;
							//居中的rect
							rc.left = nCenterXScroll - rcbmp.width() / 2 + width / 2;
							rc.top = centerY - rcbmp.height() / 2;
							rc.right = rc.left + rcbmp.width();
							rc.bottom = rc.top + rcbmp.height();
							bitmapPaint.setAlpha(alpha);
							cv.drawBitmap(img, null, rc, bitmapPaint);
				    	}
				    	//standard draw
				    	img = homeNormalBitmap;
				    	rcbmp = ViewScaleHelper.getScaledBitmapRect(getContext(), img);
				    	rcbmp.right *= scale;
				    	rcbmp.bottom *= scale;
						//居中的rect
						rc.left = nCenterXScroll - rcbmp.width() / 2 + width / 2;
						rc.top = centerY - rcbmp.height() / 2;
						rc.right = rc.left + rcbmp.width();
						rc.bottom = rc.top + rcbmp.height();
						bitmapPaint.setAlpha(alpha);
						cv.drawBitmap(img, null, rc, bitmapPaint);
						//再贴上描边
						bitmapPaint.setAlpha(alpha2);
						cv.drawBitmap(homeEdgeBitmap, null, rc, bitmapPaint);

				    	textPaint.setTextSize((float)(45.0* Constant.widthScale *scale));
				    	// Percent is 1 at the centre and 0 at halfwidth-width/6 (333 px for
				    	// w=1000); blendColor clamps it, so the title goes from the first colour
				    	// to the second.
				    	double percent = ((double)halfwidth-width/6 - abs(nCenterXScroll)) / (halfwidth-width/6);
						int textcolor = blendColor(Color.rgb(255, 242, 29), Color.rgb(58,64,130), percent);
						textPaint.setColor(textcolor);
				    	cv.drawText(data.title, nCenterXScroll + width/2, (int)(centerY + rcbmp.height()/2+50.0* Constant.widthScale), textPaint);
					}
		    	}
			}//synchronized items
			} finally {
	    	// Posting in finally keeps the surface from staying locked if drawing throws.
	    	holder.unlockCanvasAndPost(cv);
			}
	    	// Cleared only after a frame was posted.
	    	redrawNeeded = false;
		}
	}

	/**
	 * Clamps percent to 0..1 and interpolates each channel with truncation; 0.5 between
	 * (255,242,29) and (58,64,130) gives (156,153,79).
	 */
	public static int blendColor(int rgb1, int rgb2, double percent){
		if(percent>1)
			percent = 1;
		else if(percent<0)
			percent = 0;
		int r1 = Color.red(rgb1);
		int g1 = Color.green(rgb1);
		int b1 = Color.blue(rgb1);
		int r2 = Color.red(rgb2);
		int g2 = Color.green(rgb2);
		int b2 = Color.blue(rgb2);
		int r = (int) (r1*percent + r2*(1-percent));
		int g = (int) (g1*percent + g2*(1-percent));
		int b = (int) (b1*percent + b2*(1-percent));
		return Color.rgb(min(r,255), min(g,255), min(b,255));
	}
	/**
	 * The new item is pending and not loading, so the next frame draws it and requests its image.
	 */
	public void addItem(String imageUrl, String title, boolean locked){
		GameItem data = new GameItem();
		data.imageUrl = imageUrl;
		data.title = title;
		data.locked = locked;
		synchronized (items) {
			items.add(data);
		}
	}
	public void clearItems(){
		synchronized (items) {
			items.clear();
			redrawNeeded = true;
		}
	}
	/**
	 * Catches exceptions so one failed frame does not end the render loop; drawFrame locks the
	 * same monitor reentrantly.
	 */
	public synchronized void drawFrameSafely(){
		try {
			SurfaceHolder holder = getHolder();
			drawFrame(holder);			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Length of one full wrap cycle; zero when there are no items.
	 */
	int getScrollRange(){
		int ret = items.size()*itemSpacing;
		return ret;
	}
	private boolean touching = false;
	Date touchDownTime;
	float downX = 0, downY = 0;
	float downScrollOffset = 0;
	float scrollVelocity = 0;
	public boolean paused = false;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		redrawNeeded = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			downX = event.getX();
			downY = event.getY();
			downScrollOffset = scrollOffset;
			scrollVelocity = 0;
			touchDownTime = new Date();
			return true;
		case MotionEvent.ACTION_UP:
			touching = false;
			{
				float x = event.getX();
				float y = event.getY();
				// Counts as a tap only if the finger moved less than 10 px on both axes.
				if(Math.abs(downX - x) < 10 && Math.abs(downY - y) < 10){
					//点击检测
					int idx = hitTestItem(x,y);
					if(idx>=0){
						performItemClick(idx);
					}
				}
			}
			Date d = new Date();
			// A gesture longer than 300 ms from down ends with no fling.
			if(d.getTime() - touchDownTime.getTime() > 300){
				scrollVelocity = 0;
			}
			if(scrollVelocity!=0){
			
				
				MyApplication.instance.playSound(MyApplication.instance.scrollSoundId);
				
				
			}
			break;
		case MotionEvent.ACTION_MOVE:
			{
				float x = event.getX();
				float dx = x - downX;
				float oldOffset = scrollOffset;
				// The drag tracks the finger from the offset at down, wrapped once into range.
				scrollOffset = downScrollOffset - dx;
				if(scrollOffset < 0)
				{
					scrollOffset += getScrollRange();
				}
				else if(scrollOffset > getScrollRange()){
					scrollOffset -= getScrollRange();
				}
				Date d1 = new Date();
				long dt = d1.getTime() - touchDownTime.getTime();
				// Average velocity since down in px/s: dx=150 over 100 ms gives 1500; max(dt,1)
				// avoids dividing by zero.
				scrollVelocity = dx * 1000/Math.max(dt, 1);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel keeps the last velocity, so any fling continues.
			touching = false;
			break;
		default:
			break;
		}
		return false;
	}
	/**
	 * Nothing happens without a listener or when ClickUtil.isFastClick(800) returns true.
	 */
	private void performItemClick(int idx) {
		if(itemClickListener!=null){
    		if(!ClickUtil.isFastClick(800))
    		{
    			itemClickListener.onItemClick(idx);
    		}
		}
	}
	/**
	 * Repeats drawFrame's slot loop and geometry, using the frame bitmap's rect as the hit area,
	 * and returns the first slot containing the point.
	 */
	private int hitTestItem(float x, float y) {
		if(items.size()==0){
			return -1;
		}
    	int idx = 0;
		//from -3 to all-1+3
		for(int i = -3; i < items.size() + 3; i++){
			idx = (i + items.size()) % items.size();
	    	GameItem item = items.get(idx);
	    	int nCenterX = (int)(i * itemSpacing);
	    	int nCenterXScroll = nCenterX - (int) scrollOffset;
	    	int width = getWidth(), height = getHeight();
	    	int halfwidth = width / 2;
	    	// Scale here matches drawFrame's width*0.8.
	    	double scale = (halfwidth + width*0.8 - abs(nCenterXScroll)) / (halfwidth + width*0.8);
	    	Bitmap img = homeNormalBitmap;
	    	Rect rcbmp = ViewScaleHelper.getScaledBitmapRect(getContext(), img);
	    	rcbmp.right *= scale;
	    	rcbmp.bottom *= scale;
			Rect rc = new Rect();
	    	rc.left = nCenterXScroll - rcbmp.width() / 2 + width / 2;
			rc.top = centerY - rcbmp.height() / 2;
			rc.right = rc.left + rcbmp.width();
			rc.bottom = rc.top + rcbmp.height();
			if(rc.contains((int)x, (int)y)){
				return idx;
			}
		}
		return -1;
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		centerY =h/2;
		redrawNeeded = true;
		itemSpacing = (int) (w * 0.4);
		super.onSizeChanged(w, h, oldw, oldh);
	}
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		redrawNeeded = true;
		super.onVisibilityChanged(changedView, visibility);
	}
}
