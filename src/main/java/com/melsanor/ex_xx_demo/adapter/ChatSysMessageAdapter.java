/*
 * Shows system chat messages from a cursor in reverse order, so list position 0 is the cursor's
 * last row, using one of four row layouts per message. Each row's msgjson column is parsed into a
 * PubSysMessage that picks the row type (own message, plain incoming, PK or gift) and supplies the
 * texts. getView sets the layoutId field before fetching a ViewHolder, then bindView fills it.
 * Unread incoming rows are marked read after a delay through the content resolver, and a broadcast
 * follows. A long press on the message text opens a copy and delete popup whose window is kept in
 * a field shared by showPopup, togglePopup and hidePopup.
 */
package com.melsanor.ex_xx_demo.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.bean.RosterEntry2;
import com.melsanor.ex_xx_demo.imageutil.DateUtils;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.db.ChatProvider;
import com.belvitro.assistant.match.PKCondition;
import com.belvitro.assistant.message.UserInfoActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PubSysMessage;
import com.belvitro.assistant.model.WebJavaScriptInterface;
import com.belvitro.assistant.util.ConfigLoader;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.HeadImageView;

public abstract class ChatSysMessageAdapter extends SimpleCursorAdapter {
    /**
     * In milliseconds: an unread incoming row is written back as read this long after it is bound.
     */
    private static final int DELAY_READ_MARK_MS = 2000;
    protected int layoutId;
    /**
     * When true, plain incoming rows show the fixed system icon instead of the roster photo.
     */
    private boolean systemMode;

    /**
     * Only element 0 is read. Rows dated before it use the date-change rule, and later rows use
     * the isshowtime column.
     */
    long[] timeThresholds;
    private Context context;
    private LayoutInflater inflater;
    private RosterEntry2 roster;
    private PopupWindow popupWindow;
    private View hintView;
    private WebJavaScriptInterface jsInterface;
    /**
     * Date string of the row above the one being bound. getView resets it for each row, and
     * bindView updates it whenever it shows a date.
     */
    private String lastDate = "";

    public static final int TYPE_RIGHT = 0;
    public static final int TYPE_LEFT = 1;
    public static final int TYPE_PK = 2;
    public static final int TYPE_GIFT = 3;
    /**
     * Must equal the number of TYPE_ constants. getItemViewType returns 0 to 3, and a list view
     * requires every type to be below this count.
     */
    private int viewTypeCount = 4;

    public ChatSysMessageAdapter(Context context, Cursor c, String[] from, RosterEntry2 entry, View hintView, WebJavaScriptInterface javaScriptInterface) {
        // The layout id of 0 and the null target ids never build rows, because getView is
        // overridden and inflates its own layouts through ViewHolder.
        super(context, 0, c, from, null);
        this.context = context;
        this.roster = entry;
        this.hintView = hintView;
        this.jsInterface = javaScriptInterface;
        inflater = LayoutInflater.from(context);
        timeThresholds = DateUtils.getTimeThresholds(0);
    }

    /**
     * This constructor leaves roster, hintView and jsInterface unset; hintView is null-checked
     * wherever it is used.
     */
    public ChatSysMessageAdapter(Context context, Cursor c, String[] from, boolean systemMode) {
        super(context, 0, c, from, null);
        this.context = context;
        this.systemMode = systemMode;
        inflater = LayoutInflater.from(context);
        timeThresholds = DateUtils.getTimeThresholds(0);
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_LEFT;
        Cursor cursor = getCursor();
        // Rows are read from the end of the cursor. With 10 rows, position 0 reads cursor row 9
        // and position 9 reads cursor row 0.
        cursor.moveToPosition(cursor.getCount() - 1 - position);
        int come = cursor.getInt(cursor.getColumnIndex("from_me"));
        String messageJson = cursor.getString(cursor.getColumnIndex("msgjson"));
        final PubSysMessage psm = new PubSysMessage();
        // The JSON is parsed again on every call, including the call getView makes for the same
        // row.
        ConfigLoader.jsonToObject(messageJson, psm);
        // Own messages are always right-aligned, whatever their JSON type. Incoming messages of
        // type 98 become PK rows, type 99 become gift rows, and any other type becomes a plain
        // left row.
        if (come == 1) {
            type = TYPE_RIGHT;
        } else {
            if (psm != null && psm.type == 98) type = TYPE_PK;
            else if (psm != null && psm.type == 99) type = TYPE_GIFT;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }


    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the list position, not the _id column.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Cursor cursor = getCursor();
        // This moves the shared cursor to this row. getItemViewType and the lastDate lookup move
        // the cursor again, so every column is read before those calls.
        cursor.moveToPosition(cursor.getCount() - 1 - position);

        long dateMilliseconds = cursor.getLong(cursor.getColumnIndex("date"));
        int _id = cursor.getInt(cursor.getColumnIndex("_id"));
        String date = DateUtils.formatChatDate(dateMilliseconds);
        String message = cursor.getString(cursor.getColumnIndex("message"));

        int come = cursor.getInt(cursor.getColumnIndex("from_me"));
        int isShowTime = cursor.getInt(cursor.getColumnIndex("isshowtime"));
        boolean from_me = come == 1;
        final String JID = cursor.getString(cursor.getColumnIndex("jid"));
        final String PID = cursor.getString(cursor.getColumnIndex("pid"));
        String fromUser = "";
        int delivery_status = cursor.getInt(cursor.getColumnIndex("read"));
        String messageJson = cursor.getString(cursor.getColumnIndex("msgjson"));
        final PubSysMessage psm = new PubSysMessage();
        ConfigLoader.jsonToObject(messageJson, psm);

        int type = getItemViewType(position);
        // The date of the row shown just above this one, or "" for the top row.
        lastDate = "";
        // cursor.getCount() - position is the cursor index of the list position above. With 10
        // rows and position 3, the row above is position 2, which is cursor index 10 - 1 - 2 = 7.
        // moveToPosition returns false when out of range, and lastDate then stays empty.
        if (position > 0 && cursor.moveToPosition(cursor.getCount() - position)) {
            lastDate = DateUtils.formatChatDate(cursor.getLong(cursor.getColumnIndex("date")));
        }

        // layoutId must be set before obtainHolder, which reads it from the field to inflate or
        // reuse the matching layout.
        if (type == TYPE_RIGHT) {
            layoutId = R.layout.chat_sys_item_right;
        } else if (type == TYPE_LEFT) {
            layoutId = R.layout.chat_sys_item_left;
        } else if (type == TYPE_PK) {
            layoutId = R.layout.chat_sys_item_left_pk;
        } else if (type == TYPE_GIFT) {
            layoutId = R.layout.chat_sys_item_left_gift;
        }

        ViewHolder holder = obtainHolder(position, convertView, parent);
        // Only incoming rows still holding 0 in the read column are scheduled. A row that is bound
        // again before the update lands schedules another update, which writes the same value.
        if (!from_me && delivery_status == 0) {
            markReadDelayed(_id, DELAY_READ_MARK_MS);
        }

        bindView(holder, date, from_me, message, delivery_status, fromUser, isShowTime, dateMilliseconds, position, psm, type, JID, PID);
        return holder.getItemView();

    }

    private void markReadDelayed(final int id, final int delay) {
        // A Handler created without arguments binds to the calling thread's looper, which for
        // getView is the UI thread, so markRead runs there after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                markRead(id);
            }
        }, delay);
    }

    private void markRead(int id) {
        // The update targets the single chat row with this _id and sets its read column to 1. The
        // broadcast then tells other components to refresh.
        Uri rowuri = Uri.parse("content://com.belvitro.assistant.provider.Chats/chats/" + id);
        ContentValues values = new ContentValues();
        values.put("read", 1);
        context.getContentResolver().update(rowuri, values, null, null);
        sendRefreshBroadcast();
    }

    /**
     * 发送刷新广播
     */
    private void sendRefreshBroadcast() {
        // The broadcast carries only the action string, with no extras.
        Intent mIntent = new Intent("actionremindmsg");
        context.sendBroadcast(mIntent);
    }

    private void bindView(final ViewHolder holder, String date, boolean from_me, String message, int delivery_status, String fromUser, int isShowTime, long dateMilliseconds, int position, final PubSysMessage psm, int type, final String JID, final String PID) {
        ViewScaleHelper.setViewSize(179, 198, holder.findView(R.id.sixicon));
        ViewScaleHelper.setAbsoluteLayoutBounds(holder.findView(R.id.icon), 4, 0, 172, 192);
        switch (type) {
            case TYPE_RIGHT:
            case TYPE_LEFT:
                // Width and height are reset to wrap content on each bind.
                ViewGroup.LayoutParams lp = holder.findView(R.id.relativeLayout1).getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.findView(R.id.relativeLayout1).setLayoutParams(lp);
                // Own rows load the current user's icon from the configured source URL. In system
                // mode, incoming rows use a fixed drawable, and other incoming rows load the
                // roster photo.
                if (from_me) {
                    ImageLoaderUtils.loadImage(JSONConfig._instance.source + MyUserInfo._currentUser.data.icon, ((ImageView) holder.findView(R.id.icon)), 9);
                } else if (systemMode) {
                    ((ImageView) holder.findView(R.id.icon)).setImageResource(R.drawable.msgsysiconhead);
                    ViewScaleHelper.setAbsoluteLayoutBounds(holder.findView(R.id.icon), 4, 0, 172, 192);
                } else {
                    ImageLoaderUtils.loadImage(JSONConfig._instance.source + roster.getPhoto(), ((ImageView) holder.findView(R.id.icon)), 2);
                }


                //设置日期
                if (dateMilliseconds < timeThresholds[0]) {
                    // For rows older than timeThresholds[0], the date shows only when it differs
                    // from the date of the row above, which getView stores in lastDate.
                    if (lastDate.equals(date)) {
                        holder.findView(R.id.datetime).setVisibility(View.GONE);
                    } else {
                        lastDate = date;
                        holder.findView(R.id.datetime).setVisibility(View.VISIBLE);
                    }
                } else {
                    // Rows at or after timeThresholds[0] follow the isshowtime column: 1 shows the
                    // date, and any other value hides it.
                    if (isShowTime == 1) {
                        holder.findView(R.id.datetime).setVisibility(View.VISIBLE);
                    } else {
                        holder.findView(R.id.datetime).setVisibility(View.GONE);
                    }
                }

                // The top row always shows its date, overriding both rules above, because there is
                // no row above it to compare with.
                if (position == 0) {
                    lastDate = date;
                    holder.findView(R.id.datetime).setVisibility(View.VISIBLE);
                }
                ((TextView) holder.findView(R.id.datetime)).setText(date);

                holder.findView(R.id.rltext).setVisibility(View.VISIBLE);
                // The title always comes from the JSON. The body comes from the message column for
                // own rows and from the JSON content for incoming rows.
                renderText(psm.title, (TextView) holder.findView(R.id.textView1));
                renderText(from_me ? message : psm.content, (TextView) holder.findView(R.id.textView2));
                break;


            case TYPE_PK:
                if (psm != null) {
                    ViewGroup.LayoutParams lp1 = holder.findView(R.id.relativeLayout1).getLayoutParams();
                    lp1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // The action link opens the PK screen with fromChatSys set to true. The
                    // listener is set again on every bind.
                    holder.findView(R.id.textView3).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent(context, PKCondition.class);
                            it.putExtra("fromChatSys", true);
                            context.startActivity(it);
                        }
                    });
                    holder.findView(R.id.relativeLayout1).setLayoutParams(lp1);

                    ((TextView) holder.findView(R.id.textView3)).setText("查看战况>>");
                    renderText(psm.title, (TextView) holder.findView(R.id.textView1));
                    renderText(psm.content, (TextView) holder.findView(R.id.textView2));
                    ((TextView) holder.findView(R.id.textView3)).getPaint().setFakeBoldText(true);
                    ((ImageView) holder.findView(R.id.icon)).setImageResource(R.drawable.msgsysiconhead);
                    ViewScaleHelper.setAbsoluteLayoutBounds(holder.findView(R.id.icon), 4, 0, 172, 192);
                    // The game avatar first gets a mask bitmap and a default image, then the
                    // remote icon from psm.icon is loaded into the same view.
                    HeadImageView avatar = (HeadImageView) holder.findView(R.id.icongame);
                    avatar.maskBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gamepkicomask);
                    avatar.setImageResourceForce(R.drawable.matchhomeico);
                    ViewScaleHelper.setAbsoluteLayoutBounds(avatar, 7, 6, 190, 170);
                    // sixicongame is sized from its drawable and then hidden.
                    ViewScaleHelper.setViewSizeFromResource(context.getResources(), holder.findView(R.id.sixicongame), R.drawable.chatsysgameicon);
                    ImageLoaderUtils.loadImage(JSONConfig._instance.source+psm.icon, (ImageView) holder.findView(R.id.icongame), 2);
                    holder.findView(R.id.sixicongame).setVisibility(View.GONE);
                    // These are the same date visibility rules that plain rows use.
                    if (dateMilliseconds < timeThresholds[0]) {
                        if (lastDate.equals(date)) {
                            holder.findView(R.id.datetime).setVisibility(View.GONE);
                        } else {
                            lastDate = date;
                            holder.findView(R.id.datetime).setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (isShowTime == 1) {
                            holder.findView(R.id.datetime).setVisibility(View.VISIBLE);
                        } else {
                            holder.findView(R.id.datetime).setVisibility(View.GONE);
                        }
                    }
                    if (position == 0) {
                        lastDate = date;
                        holder.findView(R.id.datetime).setVisibility(View.VISIBLE);
                    }
                    ((TextView) holder.findView(R.id.datetime)).setText(date);
                }

                break;

            case TYPE_GIFT:
                if (psm != null) {
                    ViewGroup.LayoutParams lp2 = holder.findView(R.id.relativeLayout1).getLayoutParams();
                    lp2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // Opens the user info screen for psm.id, passed as the string extra rostid.
                    // psm is captured on each bind, so each row opens its own id.
                    holder.findView(R.id.textView3).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, UserInfoActivity.class);
                            intent.putExtra("rostid", "" + psm.id);
                            context.startActivity(intent);
                        }
                    });

                    holder.findView(R.id.relativeLayout1).setLayoutParams(lp2);

                    renderText(psm.title, (TextView) holder.findView(R.id.textView1));
                    renderText(psm.content, (TextView) holder.findView(R.id.textView2));
                    ((TextView) holder.findView(R.id.textView3)).getPaint().setFakeBoldText(true);
                    ((ImageView) holder.findView(R.id.icon)).setImageResource(R.drawable.msgsysiconhead);
                    ViewScaleHelper.setAbsoluteLayoutBounds(holder.findView(R.id.icon), 4, 0, 172, 192);
                    if (dateMilliseconds < timeThresholds[0]) {
                        if (lastDate.equals(date)) {
                            holder.findView(R.id.datetime).setVisibility(View.GONE);
                        } else {
                            lastDate = date;
                            holder.findView(R.id.datetime).setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (isShowTime == 1) {
                            holder.findView(R.id.datetime).setVisibility(View.VISIBLE);
                        } else {
                            holder.findView(R.id.datetime).setVisibility(View.GONE);
                        }
                    }
                    if (position == 0) {
                        lastDate = date;
                        holder.findView(R.id.datetime).setVisibility(View.VISIBLE);
                    }
                    ((TextView) holder.findView(R.id.datetime)).setText(date);
                }
                break;
        }

        // This is set for all four row types. A long press builds a new popup for the text
        // currently shown in textView2, with this row's jid and pid, then shows it.
        holder.findView(R.id.textView2).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v1) {
                TextView tv = (TextView) holder.findView(R.id.textView2);
                // showPopup creates a fresh, unshown PopupWindow each time, so the toggle that
                // follows always takes its show branch.
                showPopup(tv.getText().toString(), JID, PID);
                togglePopup(v1);
                return true;
            }
        });
    }

    private ViewHolder obtainHolder(int position, View convertView, ViewGroup parent) {
        // Uses the layoutId field that getView set for this row's type.
        return ViewHolder.get(context, convertView, parent, layoutId, position);
    }

    /**
     * This affects only plain incoming rows bound after the call; it does not call
     * notifyDataSetChanged.
     */
    public void setSystemMode(boolean isAudio) {
        systemMode = isAudio;
    }

    private void showPopup(final String message, final String JID, final String PID) {
        View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.popwin_chat, null);
        final Button btnCopy = (Button) layout.findViewById(R.id.btn_copy);
        final Button btnDel = (Button) layout.findViewById(R.id.btn_del);
        // The window size scales with Constant.widthScale. At a scale of 1.0 it is 332 by 163
        // pixels, and the casts drop fractions, so a scale of 1.5 gives 498 by 244.
        popupWindow = new PopupWindow(layout, (int) (332.0 * Constant.widthScale), (int) (163.0 * Constant.widthScale));
        ViewScaleHelper.setViewSizeFromResource(context.getResources(), btnCopy, R.drawable.chatcopy_btn1);
        ViewScaleHelper.setViewSizeFromResource(context.getResources(), btnDel, R.drawable.chatdelete_btn1);
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text that textView2 showed when the long press happened.
                ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                c.setText(message);
                hidePopup();
            }
        });
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every chat row whose jid and pid both match this row's values, then
                // closes the popup.
                context.getContentResolver().delete(ChatProvider.CONTENT_URI, "jid = ? AND pid = ? ", new String[]{JID, PID});
                hidePopup();
            }
        });
    }

    /**
     * Requires popupWindow to be non-null, so showPopup must run first.
     */
    void togglePopup(View v) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The hint view is shown together with the popup and hidden again by hidePopup.
            if (hintView != null) hintView.setVisibility(View.VISIBLE);
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // The popup's top-left corner goes at the view's screen x, and at its screen y minus
            // the popup height plus 5, so it sits just above the view. A view at y 800 with a
            // 163-pixel popup puts the popup at y 642.
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                    location[0], location[1] - popupWindow.getHeight() + 5);
        }
    }

    public void hidePopup() {
        if (hintView != null) hintView.setVisibility(View.INVISIBLE);
        // Null-checked because hidePopup can be called before any long press has created a window.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    private void renderText(String str, TextView textView) {
        // All message text goes through the rich text helper with the same fixed arguments and the
        // adapter's script interface, which is null when the second constructor was used.
        RichTextHelper.setRichText(context, str, true, "0", textView, false, true, jsInterface);
    }
}
