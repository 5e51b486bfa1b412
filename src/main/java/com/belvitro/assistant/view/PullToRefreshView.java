/*
 * Wraps an AdapterView or ScrollView with a header above and a footer below, so dragging down at
 * the top starts a header refresh and dragging up at the end starts a footer load. Every drag is
 * stored as the header's top margin. The margin rests at minus the header height and rises toward
 * zero when pulling down. It falls further when pulling up, shifting the content up to uncover the
 * footer. checkPullDirection decides when a drag belongs here; onTouchEvent feeds each move
 * through moveHeader and, on release, either starts a refresh or springs back. A started refresh
 * blocks touches until the caller resets it.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.view.swipemenu.SwipeMenuListView;

import java.util.Date;

/**
 * 下拉刷新view 
 *
 */
public class PullToRefreshView extends LinearLayout {

    // refresh states
    private static final int PULL_DOWN = 2; // header : 下拉刷新　

    /**
     * While either the header or the footer is in this state, every touch is intercepted and
     * checkPullDirection refuses new pulls; only resetHeader (also reached through
     * completeHeaderRefresh) or resetFooter leaves it.
     */
    private static final int STATE_REFRESHING = 4; // footer : 正在刷新

    /**
     * headerState and footerState hold this, STATE_RELEASE or STATE_REFRESHING, while
     * pullDirection holds PULL_DOWN, PULL_UP or 0, so the equal numbers of the two sets are never
     * compared with each other.
     */
    private static final int STATE_PULL = 2; // footer : 上拉加载更多

    /**
     * Set once the drag has gone far enough that lifting the finger will start a refresh;
     * updateHeader and updateFooter use it to flip the arrow only when this threshold is crossed.
     */
    private static final int STATE_RELEASE = 3; // header :  release

    private static final int PULL_UP = 1; // footer: 上拉

    private static final String TAG = "PullToRefreshView";

    /**
     * Child 0, added in initHeader; its top margin is the one value that positions header, content
     * and footer during every drag and refresh.
     */
    private View headerView;

    /**
     * Added last in onFinishInflate, after the XML children, so it lies below the content.
     */
    private View footerView;

    private ImageView headerArrow;

    private ImageView footerArrow;

    private TextView headerText;

    private TextView footerText;

    private TextView lastUpdatedText;

    private ProgressBar headerProgress;

    private ProgressBar footerProgress;

    /**
     * Set by initRefreshableView, together with scrollView; checkPullDirection reads their scroll
     * position to decide whether a pull may start.
     */
    private AdapterView<?> adapterView;

    private ScrollView scrollView;

    private OnHeaderRefreshListener headerListener;

    private OnFooterRefreshListener footerListener;

    /**
     * Optional; when set, a detected pull is still not intercepted while this list reports a swipe
     * in progress, so its swipe menus keep the gesture.
     */
    private SwipeMenuListView listView;

    /**
     * Told the reveal distance after every margin change made by moveHeader or setHeaderTopMargin.
     */
    OnPullingListener pullingListener;

    // header上一次状态.
    private int headerState;

    // footer上一次状态.
    private int footerState;

    /**
     * Raw screen Y of the previous event; onInterceptTouchEvent sets it only on down, while
     * onTouchEvent updates it after each move, so deltas there are per step.
     */
    private int lastY;

    /**
     * PULL_DOWN, PULL_UP or 0 for undecided; set only by checkPullDirection and cleared on up or
     * cancel.
     */
    private int pullDirection;

    private RotateAnimation flipUpAnimation;

    private RotateAnimation flipDownAnimation;

    private LayoutInflater inflater;

    /**
     * Measured height, first obtained by measureChild in initHeader before any layout pass; every
     * drag threshold compares the margin against this and the footer height.
     */
    private int getHeaderHeight() {
        return headerView.getMeasuredHeight();
    }

    private int getFooterHeight() {
        return footerView.getMeasuredHeight();
    }

    /**
     * The header is added here, before the inflater adds the XML children, so it becomes child 0;
     * the edit-mode check keeps the layout editor preview from building it.
     */
    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        if (!isInEditMode()) {
            initAnimations();
        }
        
        this.context = context;
    }

    /**
     * Builds the header only; the footer and the content lookup happen in onFinishInflate, which
     * LayoutInflater calls after inflating XML children.
     */
    public PullToRefreshView(Context context) {
        super(context);
        initAnimations();
        this.context = context;
    }
    
    public void setListView(SwipeMenuListView listView) {
        this.listView = listView;
    }

    /**
     * Two 250 ms linear half turns about the arrow's centre that stay at their end angle: flipUp
     * turns the arrow over when release becomes possible, flipDown turns it back. Both
     * constructors rely on this also creating the inflater and the header.
     */
    private void initAnimations() {
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(250);
        flipDownAnimation.setFillAfter(true);

        inflater = LayoutInflater.from(getContext());
        initHeader();
    }

    private void initHeader() {
        // Inflated with this view as parent but not attached, so the XML root's layout attributes
        // are available to measureChild.
        headerView = inflater.inflate(R.layout.refresh_header, this, false);
        headerArrow = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
        headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        lastUpdatedText = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
        // Measured now because no layout pass has run yet, and the margin below needs the height.
        measureChild(headerView);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, getHeaderHeight());
        // A negative margin equal to the height keeps the header just above the visible area until
        // pulled; a 120 px header rests at -120.
        params.topMargin = -getHeaderHeight();
        addView(headerView, params);
    }

    private void initFooter() {
        footerView = inflater.inflate(R.layout.refresh_footer, this, false);
        footerArrow = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
        measureChild(footerView);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, getFooterHeight());
        // Appended after the XML children; since onSizeChanged stretches the content to the full
        // view height, the footer stays below the visible area until the header margin pulls
        // everything up.
        addView(footerView, params);
    }

    /**
     * Runs after the XML children are added, so the footer becomes the last child and
     * initRefreshableView sees header, content and footer in that order.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            initFooter();
            initRefreshableView();
        }
    }

    private void initRefreshableView() {
        int count = getChildCount();

        // Header, at least one XML child and footer make three, so a smaller count means the
        // layout gave no content child.
        if (count < 3) {
            throw new IllegalArgumentException(
                    "this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }

        // find AdapterView or ScrollView.
        for (int i = 0; i < count - 1; i++) {
            // The last index, the footer, is left out; if several children match, the one found
            // last is kept.
            View view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                this.adapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                this.scrollView = (ScrollView) view;
            }
        }

        if (this.adapterView == null && this.scrollView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    /**
     * Measures a child outside a layout pass, with no parent size known. Width comes from
     * getChildMeasureSpec against an unspecified zero spec. Height is exact when the layout param
     * gives a positive size and unbounded otherwise, so a wrap-content header reports its natural
     * height.
     */
    private void measureChild(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Returning true on a move hands the rest of the gesture to onTouchEvent and takes it from the
     * content child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // if is refreshing intercept everything
        if (headerState == STATE_REFRESHING || footerState == STATE_REFRESHING) {
            // While refreshing, every event is swallowed, so the content can be neither scrolled
            // nor tapped until a reset.
            return true;
        }
        int y = (int) e.getRawY();
        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // 记录下y坐标
            lastY = y;
            // touched marks a finger gesture, so startHeaderRefresh and startFooterRefresh delay
            // their callback.
            touched = true;
            break;
        case MotionEvent.ACTION_MOVE:
            // deltaY > 0 是向下运动,< 0是向上运动
            int deltaY = y - lastY;
            // A 5 px dead zone filters taps and jitter; it is measured from the down position
            // because lastY is not moved here.
            if (deltaY > 5 || deltaY < -5) {
                if (checkPullDirection(deltaY)) {
                    // checkPullDirection has already stored pullDirection, but the gesture is left
                    // to the list while it is swiping.
                    return listView == null ? true : !listView.isSwiping();
                } else {
                    return false;
                }
            }
            break;
        }
        return false;
    }

    private Context context;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The soft keyboard is hidden for every event that reaches this method, including those
        // intercepted from children.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        
        if (touchDisabled) {
            return true;
        }
        
        int y = (int) event.getRawY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // The release decision uses the current margin. A pull down starts a refresh only when
            // the header is fully shown, meaning the margin is at or above 0, and a header
            // listener exists; otherwise the margin returns to rest.
            int topMargin = getHeaderTopMargin();
            if (pullDirection == PULL_DOWN) {
                if (topMargin >= 0 && headerListener != null) {
                    // 开始刷新
                    startHeaderRefresh();
                } else {
                    // 还原
                    setHeaderTopMargin(-getHeaderHeight());
                }
            } else if (pullDirection == PULL_UP) {
                // A pull up needs the margin at or beyond minus header plus footer height; with a
                // 120 px header and an 80 px footer, that is -200 or lower.
                if (Math.abs(topMargin) >= getHeaderHeight() + getFooterHeight() && footerListener != null) {
                    // 开始刷新
                    startFooterRefresh();
                } else {
                    // 还原
                    setHeaderTopMargin(-getHeaderHeight());
                }
            }
            
            // Clearing pullDirection makes the next gesture detect its direction again; touched is
            // cleared only after the start methods have read it.
            touched = false;
            pullDirection = 0;
            break;
        case MotionEvent.ACTION_DOWN:
            lastY = y;
            // Claiming the down event keeps the later events of this gesture coming here when no
            // child takes them.
            return true;
        case MotionEvent.ACTION_MOVE:
            // deltaY > 0 是向下运动,< 0是向上运动
            int deltaY = y - lastY;
            // This catches gestures that were not intercepted, such as a drag on an empty area;
            // once a direction is set, it holds for the whole gesture.
            if (pullDirection == 0) {
                if (deltaY > 5 || deltaY < -5) {
                    checkPullDirection(deltaY);
                }
            }

            if (pullDirection == PULL_DOWN) {
                Log.i(TAG, " pull down!parent view move!");
                updateHeader(deltaY);
            } else if (pullDirection == PULL_UP) {
                Log.i(TAG, "pull up!parent view move!");
                updateFooter(deltaY);
            }
            // Updated after every move, so the next deltaY is only the step since this event.
            lastY = y;
            break;
        }
        
        return super.onTouchEvent(event);
    }

    // Pulling 距离，已含刷新区域高度;
    public static interface OnPullingListener {
        /**
         * distance is header height plus top margin: 0 at rest, the header's visible height while
         * pulling down, and negative by the content's upward shift while pulling up.
         */
        void onPulling(PullToRefreshView pullToRefreshView, int distance);
    }
    
    /**
     * Returns true and sets pullDirection only when the content already sits at the edge the drag
     * pulls away from; otherwise it leaves pullDirection unchanged.
     */
    private boolean checkPullDirection(int deltaY) {
        // if is refreshing just return
        if (headerState == STATE_REFRESHING || footerState == STATE_REFRESHING) {
            return false;
        }

        if (adapterView != null) {
            // adapterView 对应AdapterView子类
            if (deltaY > 0) {
                // A downward drag starts a pull when the list has no children, when the first
                // item's top is at 0, or when it is within 8 px of the list's top padding; for
                // example, padding 16 and top 10 differ by 6.
                View child = adapterView.getChildAt(0);
                if (child == null) {
                    // 如果mAdapterView.getChildAt(0)为空,说明adapterView为空,也要下拉刷新
                    pullDirection = PULL_DOWN;
                    return true;
                }
                if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {
                    pullDirection = PULL_DOWN;
                    return true;
                }
                int top = child.getTop();
                int padding = adapterView.getPaddingTop();
                if (adapterView.getFirstVisiblePosition() == 0
                        && Math.abs(top - padding) <= 8) {
                    pullDirection = PULL_DOWN;
                    return true;
                }
            } else if (deltaY < 0) {
                // An upward drag needs a last child ending inside this view's height and the last
                // adapter item visible, so an empty list never pulls up.
                View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
                if (lastChild == null) {
                    // 如果lastChild为空,则不滑动
                    return false;
                }
                // 最后一个子view的Bottom小于父View的高度说明mAdapterView的数据没有填满父view,
                // 等于父View的高度说明mAdapterView已经滑动到最后
                if (lastChild.getBottom() <= getHeight()
                        && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
                    pullDirection = PULL_UP;
                    return true;
                }
            }
        }
        // 对于ScrollView
        if (scrollView != null) {
            // 子scroll view
            View child = scrollView.getChildAt(0);
            // A ScrollView pulls down only at scrollY 0, and pulls up once its content height is
            // no more than view height plus scrollY, for example 1500 <= 1000 + 500.
            if (deltaY > 0 && scrollView.getScrollY() == 0) {
                pullDirection = PULL_DOWN;
                return true;
            } else if (deltaY < 0 && child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
                pullDirection = PULL_UP;
                return true;
            }
        }
        return false;
    }

    private boolean touchDisabled;

    /**
     * Moves the margin, then changes text and arrow only when the margin crosses zero, so
     * animations are not restarted on every move.
     */
    private void updateHeader(int deltaY) {
        int newTopMargin = moveHeader(deltaY);
        // 当header的距离大于刷新距离并且header之前的状态为drag时
        if (newTopMargin >= 0 && headerState != STATE_RELEASE) {
            headerText.setText(R.string.pull_to_refresh_release_label);
            lastUpdatedText.setVisibility(View.VISIBLE);
            // The last-updated line is shown with the current time whenever release becomes
            // possible.
            lastUpdatedText.setText("\ufffd?\u8fd1\u66f4\u65b0\u4e8e" + (new Date()).toLocaleString());
            headerArrow.clearAnimation();
            headerArrow.startAnimation(flipUpAnimation);
            // 记录状态
            headerState = STATE_RELEASE;
        } else if (newTopMargin < 0 && newTopMargin > -getHeaderHeight()) {
            // 拖动时没有释放
            if (headerState == STATE_RELEASE) {
                headerArrow.clearAnimation();
                headerArrow.startAnimation(flipDownAnimation);
            }
            headerText.setText(R.string.pull_to_refresh_pull_label);
            headerState = STATE_PULL;
        }
        // With no header listener, the header stays invisible while the drag still moves the
        // content.
        if (headerListener == null) {
            headerView.setVisibility(View.INVISIBLE);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same scheme for the footer: release becomes possible when the margin's size
     * reaches header plus footer height, meaning the footer is fully uncovered.
     */
    private void updateFooter(int deltaY) {
        int newTopMargin = moveHeader(deltaY);
        if (Math.abs(newTopMargin) >= getHeaderHeight() + getFooterHeight()
                && footerState != STATE_RELEASE) {
            footerText.setText(R.string.pull_to_refresh_footer_release_label);
            footerArrow.clearAnimation();
            footerArrow.startAnimation(flipUpAnimation);
            footerState = STATE_RELEASE;
        } else if (Math.abs(newTopMargin) < getHeaderHeight() + getFooterHeight()) {
            if (footerState == STATE_RELEASE) {
                footerArrow.clearAnimation();
                footerArrow.startAnimation(flipDownAnimation);
            }
            footerText.setText(R.string.pull_to_refresh_footer_pull_label);
            footerState = STATE_PULL;
        }
        if (footerListener == null) {
            footerView.setVisibility(View.INVISIBLE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies 0.3 of the finger movement, so the panel trails the finger; for example, deltaY 20
     * moves the margin 6 px. Returns the resulting margin for the caller's threshold checks.
     */
    private int moveHeader(int deltaY) {
        
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        float newTopMargin = params.topMargin + deltaY * 0.3f;
        // 反向拖动时不越过初始位置
        if ((deltaY > 0 && pullDirection == PULL_UP && Math.abs(params.topMargin) <= getHeaderHeight())
                || (deltaY < 0 && pullDirection == PULL_DOWN && Math.abs(params.topMargin) >= getHeaderHeight())) {
            // A drag back toward rest stops at minus the header height, so a pull down cannot turn
            // into a pull up or the reverse. The check uses the margin before the step, so the
            // last step may pass that point by its own 0.3 share.
            return params.topMargin;
        }
        // The cast truncates toward zero, so -100 + 3.5 gives -96.
        params.topMargin = (int) newTopMargin;
        headerView.setLayoutParams(params);
        invalidate();
        
        if (pullingListener != null) {
            // The reported distance uses the unrounded margin, so it can differ by one from header
            // height plus the stored margin.
            pullingListener.onPulling(PullToRefreshView.this, (int) (getHeaderHeight() + newTopMargin));
        }
        
        return params.topMargin;
    }
    
    private boolean touched;//手指是否真正触发了下拉刷新

    /**
     * 此方法可直接触发下拉刷新操作
     */
    public void startHeaderRefresh() {
        // Public, so code can trigger a refresh without a gesture. The state is set first so that
        // new drags are blocked at once. The margin is pinned at 0, and the arrow is swapped for
        // the progress spinner.
        headerState = STATE_REFRESHING;
        // 显示正在刷新状态
        setHeaderTopMargin(0);
        headerArrow.setVisibility(View.GONE);
        headerArrow.clearAnimation();
        // The arrow is hidden and emptied, and resetHeader sets its image again.
        headerArrow.setImageDrawable(null);
        headerProgress.setVisibility(View.VISIBLE);
        headerText.setText(R.string.pull_to_refresh_refreshing_label);
        
        int time = 0;
        if (touched) {
            time = 500;
        }
        // 调用刷新接口
        if (headerListener != null) {
            // The listener is posted instead of called directly: it waits 500 ms after a finger
            // gesture and runs on the next message otherwise.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    headerListener.onHeaderRefresh(PullToRefreshView.this);
                }
            }, time);
            
        }
    }

    /**
     * Pins the margin at minus header plus footer height, keeping the footer fully in view while
     * loading, then posts the footer callback with the same delay rule as the header.
     */
    private void startFooterRefresh() {
        footerState = STATE_REFRESHING;
        int top = getHeaderHeight() + getFooterHeight();
        setHeaderTopMargin(-top);
        footerArrow.setVisibility(View.GONE);
        footerArrow.clearAnimation();
        footerArrow.setImageDrawable(null);
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);
        
        int time = 0;
        if (touched) {
            time = 500;
        }
        // 调用刷新接口
        if (footerListener != null) {
            postDelayed(new Runnable() {
                 
                @Override
                public void run() {
                    footerListener.onFooterRefresh(PullToRefreshView.this);                    
                }
            }, time);
        }
    }

    /**
     * Jumps straight to the margin, without damping or direction checks, and notifies
     * pullingListener; used to pin refresh positions and to return to rest.
     */
    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
        invalidate();
        
        if (pullingListener != null) {
            pullingListener.onPulling(PullToRefreshView.this, getHeaderHeight() + topMargin);
        }
    }

    /**
     * 重置header
     */
    public void resetHeader() {
        // Returning the margin to minus the header height and the state to STATE_PULL ends the
        // touch block that startHeaderRefresh set.
        setHeaderTopMargin(-getHeaderHeight());
        headerArrow.setVisibility(View.VISIBLE);
        headerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow);
        headerText.setText(R.string.pull_to_refresh_pull_label);
        headerProgress.setVisibility(View.GONE);
        headerState = STATE_PULL;
    }

    /**
     * Updates the last-updated line (null hides it) and then resets the header.
     */
    public void completeHeaderRefresh(CharSequence lastUpdated) {
        setLastUpdated(lastUpdated);
        resetHeader();
    }

    /**
     * 重置footer
     */
    public void resetFooter() {
        // Moves the margin back to minus the header height, which hides the footer below the
        // content again; a footer load stays in its blocking state until this is called.
        setHeaderTopMargin(-getHeaderHeight());
        footerArrow.setVisibility(View.VISIBLE);
        footerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
        footerText.setText(R.string.pull_to_refresh_footer_pull_label);
        footerProgress.setVisibility(View.GONE);
        footerState = STATE_PULL;
    }

    /**
     * 设置最近更新时间,为空则隐藏
     * 
     */
    public void setLastUpdated(CharSequence lastUpdated) {
        if (lastUpdated != null) {
            lastUpdatedText.setVisibility(View.VISIBLE);
            lastUpdatedText.setText(lastUpdated);
        } else {
            lastUpdatedText.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前header view 的topMargin
     */
    private int getHeaderTopMargin() {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        return params.topMargin;
    }

    /**
     * 设置header刷新监听器
     * 
     * @param headerRefreshListener
     *            the headerRefreshListener to set
     */
    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        this.headerListener = headerRefreshListener;
    }

    /**
     * 设置footer刷新监听器
     * 
     * @param footerRefreshListener
     *            the footerRefreshListener to set
     */
    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        this.footerListener = footerRefreshListener;
    }
    
    public void setOnPullingListener(OnPullingListener listener) {
        this.pullingListener = listener;
    }

    public interface OnFooterRefreshListener {
        public void onFooterRefresh(PullToRefreshView view);
    }

    public interface OnHeaderRefreshListener {
        public void onHeaderRefresh(PullToRefreshView view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Gives the content child the full height of this view, so it fills the view and the footer
     * starts below the visible area. requestLayout is posted with no delay, so it runs after the
     * current layout pass rather than inside it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (scrollView != null) {

            LayoutParams param = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            param.height = h;
            scrollView.setLayoutParams(param);
            Handler localHandler = new Handler();
            localHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            }, 0L);

        } else {
            if (adapterView != null) {
                LayoutParams param = (LinearLayout.LayoutParams) adapterView.getLayoutParams();
                param.height = h;
                adapterView.setLayoutParams(param);
                Handler localHandler = new Handler();
                localHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestLayout();
                    }
                }, 0L);
            }
        }
    }

};
