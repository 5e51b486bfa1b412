/*
 * Sets up a standalone chat room screen on top of ChatMucActivity, filling in the view fields the
 * parent works with. onCreate inflates the chatmuc layout and then calls initMenuDrawer, which
 * looks up every view and wires the listeners, so it depends on the layout already being set. The
 * listeners cover a collapsible description panel, a jump-to-bottom button, a scroll listener that
 * shows that button whenever the end of the list is out of view, and a swipe container whose
 * finish callback closes the activity through slideFinishHandler.
 */
package com.belvitro.assistant.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.xlistview.MsgListView;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.SildingFinishView;

/**
 * 聊天室组件
 */
@SuppressLint("ClickableViewAccessibility")
public class ChatMucAloneActivity extends ChatMucActivity {

    /**
     * Told when a right swipe on the page has finished; this screen has no drawer to close, so
     * it closes itself.
     */
    interface SlideFinishHandler {
        void onSlideFinish();
    }

    /**
     * The swipe listener calls this on the UI thread, so finish() closes this activity there.
     */
    SlideFinishHandler slideFinishHandler = new SlideFinishHandler() {
        @Override
        public void onSlideFinish() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatmuc);
        // Must follow setContentView, because every findViewById in initMenuDrawer resolves
        // against the chatmuc layout.
        initMenuDrawer();
    }

    @SuppressLint("InflateParams")
    @Override
    public void initMenuDrawer() {
        netStatusBar = findViewById(R.id.net_status_bar_top);

        sysView = findViewById(R.id.rlsys);
        sysWebView = (WebView) findViewById(R.id.websys);
        sysTimeText = (TextView) findViewById(R.id.tvtimesys);
        final ToggleButton togexpand = (ToggleButton) findViewById(R.id.togexpandsys);
        ViewScaleHelper.setViewSizeFromResource(getResources(), togexpand, R.drawable.gameexpand);
        final View laydesc = findViewById(R.id.laydescsys);
        // The panel starts collapsed. After that, the toggle's checked state drives each change,
        // so checked means expanded.
        setDescriptionExpanded(false, laydesc);
        togexpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil reports as too fast are dropped.
                if (ClickUtil.isFastClick()) return;

                if (!togexpand.isChecked()) {
                    // 收起
                    setDescriptionExpanded(false, laydesc);
                } else {
                    // 展开
                    setDescriptionExpanded(true, laydesc);
                }
            }
        });


        goBottomButton = (ImageView) findViewById(R.id.ivbottom);
        goBottomButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;

                // Selects the row at index shownMessages.size() to move to the end. The button is
                // then hidden and prependingHistory is cleared.
                messageList.setSelection(shownMessages.size());
                goBottomButton.setImageResource(R.drawable.muc_go_bottom);
                goBottomButton.setVisibility(View.INVISIBLE);
                prependingHistory = false;
            }
        });
        ViewScaleHelper.setViewSizeFromResource(getResources(), goBottomButton, R.drawable.muc_go_bottom);

        messageList = (MsgListView) findViewById(R.id.msg_listView);
        messageList.setPullLoadEnable(false);
        messageList.setXListViewListener(this);

        titleText = (TextView) findViewById(R.id.ivTitleName);
        titleText.setText("全服公聊");

        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This check runs only once scrolling stops. getCount() counts every row the list
                // holds, so the button hides only when the list's final row is in view.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // toggle button visibility based on scroll position
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // the end of list is visible, clear the indicator
                        ChatMucAloneActivity.this.hasNewMessages = false;
                        goBottomButton.setVisibility(View.INVISIBLE);
                        goBottomButton.setImageResource(R.drawable.muc_go_bottom);
                    } else {
                        goBottomButton.setVisibility(View.VISIBLE);
                        goBottomButton.setImageResource(R.drawable.muc_go_bottom);
                    }
                    // This runs after the bottom check, so it can set the flag back to true.
                    // Example: a drag that began with row 15 last visible and stops at 12 or 15
                    // sets hasNewMessages; one that stops at 18 leaves the earlier result.
                    int scrolled = view.getLastVisiblePosition();
                    if (scrolled <= lastScrollPosition) {
                        ChatMucAloneActivity.this.hasNewMessages = true;
                    }
                } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    // Records the last visible row when a finger drag starts, for the comparison
                    // at the next idle state.
                    lastScrollPosition = view.getLastVisiblePosition();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.ib_addfri), R.drawable.msg_send_muc_btn2);
        ViewScaleHelper.setAbsoluteLayoutBounds(findViewById(R.id.icon), 0, 0, 87, 98);

        this.messageList.setAdapter(this.adapter);

        SildingFinishView llDetails = (SildingFinishView) findViewById(R.id.outter);
        llDetails.setOnSildingFinishListener(new SildingFinishView.OnSildingFinishListener() {
            @Override
            public void onSildingFinish() {
                // Posting to the UI thread makes finish run there, whatever thread the swipe view
                // reports from.
                runOnUiThread(new Runnable() {
                    public void run() {
                        slideFinishHandler.onSlideFinish();
                    }
                });
            }
        });

        // The parent activity handles this button's clicks.
        findViewById(R.id.ib_addfri).setOnClickListener(this);

        // Stored senders are loaded only while the room is not yet joined.
        if (!mucJoined) {
            loadStoredSenders();
        }
    }

}
