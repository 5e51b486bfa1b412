/*
 * Shows a floating side-point control: a main button that can be dragged around the screen, plus a
 * board panel holding share and exit buttons. The buttons and side images are sized from their
 * drawables. Dragging moves the main button by calling layout on it directly, kept within the
 * default display's bounds. A touch that ends where it began is passed on as a click, which shows
 * or hides the board. The move handler stores the last position in viewLeft/viewTop, and the click
 * handler reads it to place the board or button; ACTION_DOWN must come first so the drag deltas
 * start from its position.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.brilatec.platform.R;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;

public class DraggableSidePointView extends RelativeLayout {
	

    private int screenWidth;
    private int screenHeight;
    private int boardWidth;
    private int boardHeight;
    private RelativeLayout pointLayout;
    private ImageButton sideButton;
    private ImageButton exitButton;
    private ImageButton shareButton;
    private View boardView;
    

	private  int viewLeft;
	private  int viewTop;
	
    private int deltaX;
    private int deltaY;

    private int downRawX;
    private int downRawY;
    private float touchX;
    private float touchY;
    private float lastRawX;
    private float lastRawY;
    private float pressRawX;
    private float pressRawY;
    
	public DraggableSidePointView(Context context) {
		super(context);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
        // These pixel sizes of the default display are the limits the move handler clamps to.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        
		LayoutInflater.from(context).inflate(R.layout.layout_sidepointview, this);
		
		this.pointLayout =  (RelativeLayout)this.findViewById(R.id.sidepointRl);
		this.sideButton = (ImageButton) pointLayout
				.findViewById(R.id.sidePointBtn);
		this.shareButton = (ImageButton) pointLayout
				.findViewById(R.id.shareBtn);
		this.exitButton = (ImageButton) pointLayout
				.findViewById(R.id.exitBtn);
		boardView = pointLayout
				.findViewById(R.id.boardRl);
		
		
		Resources resources = getResources();
		ViewScaleHelper.setViewSizeFromResource(resources, this.sideButton,
				R.drawable.btn_sidepoint);
		ViewScaleHelper.setViewSizeFromResource(resources, this.shareButton,
				R.drawable.btn_sidepoint_share_released);
		ViewScaleHelper.setViewSizeFromResource(resources, this.exitButton,
				R.drawable.btn_sidepoint_exit_released);
		ViewScaleHelper.setViewSizeFromResource(resources,
				pointLayout.findViewById(R.id.leftIv),
				R.drawable.bg_sidepoint_left);
		ViewScaleHelper.setViewSizeFromResource(resources,
				pointLayout.findViewById(R.id.rightIv),
				R.drawable.bg_sidepoint_right);
		
		
		this.boardWidth = boardView.getWidth();
    	this.boardHeight = boardView.getHeight();
		
		// The board starts hidden, so the first click shows it.
		boardView.setVisibility(GONE);
		this.sideButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Either branch places its view at the last dragged position, in a box of 124 by
				// 126 scaled by Constant.widthScale; with a scale of 1.5 that is 186 by 189
				// pixels.
				if (boardView.getVisibility() == View.VISIBLE) {
					boardView.setVisibility(View.GONE);
					v.layout(viewLeft, viewTop, viewLeft+ (int)(Constant.widthScale * 124), viewTop + (int)(Constant.widthScale * 126));
				} else {
					boardView.setVisibility(View.VISIBLE);
					boardView.layout(viewLeft, viewTop, viewLeft+(int)(Constant.widthScale * 124), viewTop + (int)(Constant.widthScale * 126));
				}
			}
		});
		
		// Returning true consumes every event, so the button's normal click handling never runs;
		// clicks arrive only through performClick in ACTION_UP.
		this.sideButton.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){    
				    case MotionEvent.ACTION_DOWN:        
				    	downRawX =(int) event.getRawX(); 
				    	downRawY=(int)event.getRawY();  
				    	touchX = event.getX(); 
				    	touchY = event.getY(); 
				    	// pressRawX/pressRawY stay fixed for the whole gesture, while
				    	// downRawX/downRawY are moved on at each ACTION_MOVE.
				    	pressRawX = event.getRawX();
				    	pressRawY= event.getRawY();
						lastRawX = event.getRawX();
						lastRawY = event.getRawY();
						
						LogUtil.verbose("SidePointView", "action_down");
				        break;            
				    case MotionEvent.ACTION_MOVE:    
				    	// Deltas are measured since the previous event, not since the press: the
				    	// finger goes from raw x 100 to 130 and the view's left goes from 50 to
				    	// 80.
				    	deltaX = (int)event.getRawX()- downRawX; 
				        deltaY = (int)event.getRawY()- downRawY;   
				        viewTop = v.getTop()+deltaY;   
				        viewLeft = v.getLeft()+deltaX;   
				        // Top is clamped to 0 before the bottom limit, so the bottom limit wins
				        // when the view is taller than the screen. Left is clamped to 0 after the
				        // right limit, so 0 wins when the view is wider.
				        if(viewTop <=0 )
				        {
				        	viewTop = 0;
				        }
				        if(viewTop >= screenHeight - v.getHeight())
				        {
				        	viewTop = screenHeight - v.getHeight();
				        }
				        if(viewLeft >= screenWidth - v.getWidth())
				        {
				        	viewLeft = screenWidth - v.getWidth();
				        }
				        if(viewLeft <=0 )
				        {
				        	viewLeft = 0;
				        }
				        LogUtil.debug("SidePointView", "left: "+viewLeft+" top: "+viewTop+", v.getWidth(): "+v.getWidth()+" v.getHeight():"+v.getHeight());
				        v.layout(viewLeft, viewTop, viewLeft+v.getWidth(), viewTop+v.getHeight());  
				        // Resetting the reference point here keeps each following delta
				        // incremental.
				        downRawX=(int)event.getRawX();    
				        downRawY=(int)event.getRawY();  
				        lastRawX = event.getRawX();
						lastRawY = event.getRawY();
				        break;   
				    case MotionEvent.ACTION_UP:     
				    	// Counts as a click only if the last move stayed within one pixel of the
				    	// press on both axes, such as a 0.5 pixel shift. With no ACTION_MOVE,
				    	// lastRawX still equals the press position.
				    	if (Math.abs(pressRawX - lastRawX) < 1
								&& Math.abs(pressRawY - lastRawY) < 1) {
					        	sideButton.performClick();
						}
				        break;               
				}   
			  return true; 
			}
		});
		
	}

	
	   /**
	    * Listeners for the share and exit buttons are not set here, so the owner attaches them
	    * through these getters.
	    */
	   public ImageButton getShareBtn() {
			return this.shareButton;
		}

		public ImageButton getExitBtn() {
			return this.exitButton;
		}
}
