/*
 * Shows one row for each jid that has chat-provider rows with subscription 3 under the current
 * login, using the newest such row, and resolves each jid through a roster lookup before it is
 * added as a Contact. Each row shows an avatar, a nickname and an accept button. Accepting a jid
 * already in the roster deletes its rows. Otherwise the jid is queued in pendingJids and the
 * service is asked isInRoom, and onFriendAdded later matches the jid, sets its rows to
 * subscription 4 and dismisses the busy dialog that the click opened. rejectRequest deletes the
 * rows and writes a local record. Each of these paths refreshes the badge from the remaining
 * subscription-3 count, and most finish the activity once none remain.
 */
package com.melsanor.ex_xx_demo.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.bean.Contact;
import com.melsanor.ex_xx_demo.bean.RosterEntry2;
import com.melsanor.ex_xx_demo.imageutil.ChatRosterDb;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;
import com.melsanor.ex_xx_demo.service.XXService;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.db.ChatProvider;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.onGetRostListener;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message;

public class FriendRequestAdapter extends BaseAdapter {

    private Activity activity;
    private ContentResolver resolver;
    private XXService service;
    /**
     * Filled only inside roster-lookup callbacks, so an item appears once its lookup answers, not
     * when the cursor row is read.
     */
    private List<Contact> requests = new ArrayList<Contact>();
    /**
     * Only jid and subscription are read from these columns in loadRequests.
     */
    private static String[] projection = new String[]{
            "_id",
            "date",
            "from_me",
            "jid",
            "message",
            "read",
            "subscription"
    };
    private static String sortOrder = "date DESC";
    /**
     * Opened by the accept click and closed either there, when the service is unavailable, or by
     * onFriendAdded once the jid is confirmed.
     */
    private Dialog waitDialog;
    /**
     * Jids whose accept is waiting on the service; onFriendAdded matches incoming entries against
     * this list and removes the match.
     */
    private List<String> pendingJids = new ArrayList<String>();
    private String swipeType = "";
    private int swipePosition;
    private View swipeView;

    /**
     * 初始化
     * @param context
     */
    public FriendRequestAdapter(Activity context, XXService xxService) {
        activity = context;
        service = xxService;
        // Must be set before loadRequests runs below, since the query goes through this resolver.
        resolver = activity.getContentResolver();

        loadRequests();

    }

    /**
     * 查询每个联系人最新的一条好友请求
     */
    public void loadRequests() {
        // Clearing first means a reload rebuilds the list instead of appending to the old items.
        requests.clear();
        // The subquery takes the newest date per jid among this login's subscription-3 rows, and
        // the outer clause keeps rows with one of those dates. For example, a jid with rows dated
        // 100 and 200 yields only the row dated 200.
        Cursor cursor = resolver.query(ChatProvider.CONTENT_URI, projection,
                "date in (select max(date) from chats where myid = '" + MyUserInfo.GetMyUserInfo(activity).data.imLoginId + "'  AND subscription IS  3 group by jid having count(*)>0)", null, sortOrder);
        // With no rows the list stays empty and the adapter is not notified.
        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }

        for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
            final String jid = cursor.getString(cursor.getColumnIndex("jid"));

            // Read here, outside the callback, so that each callback keeps the value from its own
            // cursor row.
            final int isSubscription = cursor.getInt(cursor.getColumnIndex("subscription"));
            //请求类型
            ChatRosterDb.fetchRosterItem(activity, jid, new onGetRostListener() {

                // On failure nothing is added, so that jid gets no row in the list.
                @Override
                public void OnUrlPostErr() {

                }

                @Override
                public void OnUrlPost(RosterEntry2 rosterEntry) {

                    Contact request = new Contact(rosterEntry.getPhoto(), rosterEntry.getNick(), rosterEntry.getUserId(),
                            jid, isSubscription);
                    requests.add(request);
                    // Each added item triggers a full refresh of the list.
                    notifyDataSetChanged();
                    notifyDataSetInvalidated();

                }
            });
        }
        cursor.close();
    }

    @Override
    public Object getItem(int position) {
        return requests.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever the list is reloaded.
        return position;
    }

    @Override
    public int getCount() {
        return requests.size();
    }

    private ViewHolder createViewHolder(int position, View convertView, ViewGroup parent,
                                        int layoutId) {
        return ViewHolder.get(activity, convertView, parent, layoutId, position);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView gives back its stored holder, so the same child lookups are
        // reused across rows.
        final ViewHolder viewHolder = createViewHolder(position, convertView, parent, R.layout.friendsrequestviewitem_im);


        bindRequest(viewHolder, position);

        return viewHolder.getItemView();
    }


    /**
     * 绑定好友请求数据
     */

    private void bindRequest(ViewHolder helper, int position) {
        // The request is captured for the click listener, which acts on this row's jid even if the
        // list changes later.
        final Contact request = requests.get(position);
        //背景
        ViewScaleHelper.setViewSizeFromResource(activity.getResources(),
                helper.findView(R.id.front),
                R.drawable.friendsrequestbg);
        //头像image
        ViewScaleHelper.setViewSizeFromResource(activity.getResources(),
                helper.findView(R.id.fronthead),
                R.drawable.friendsnewitembg_head);
        //接受到按钮
        ViewScaleHelper.setViewSizeFromResource(activity.getResources(),
                helper.findView(R.id.ivaccept),
                R.drawable.accept_btn1);
        ((HeadImageView) helper.findView(R.id.sixicon)).setImageResourceForce(R.drawable.myaccount_head);
        // The placeholder avatar is set before the remote load, so a recycled row does not keep
        // showing the previous row's picture.
        ViewScaleHelper.setAbsoluteLayoutBounds(helper.findView(R.id.sixicon), 1, 5, 176, 199);
        // The image URL is the configured source prefix followed by the contact's photo path.
        ImageLoaderUtils.loadImage(JSONConfig._instance.source + request.getPhoto(), (ImageView) helper.findView(R.id.sixicon), 9);
        //设置名称
        helper.setText(R.id.recent_list_item_name, request.getNickName());
        //接受事件
        helper.findView(R.id.ivaccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // An existing roster entry means no server step is needed: the local rows are
                // removed, the badge is recounted and the screen closes if no subscription-3 rows
                // are left.
                if (ChatRosterDb.containsBothRosterJid(activity, request.getJid())) {
                    MyToast.createToast(activity, "此用户已是你的好友", 0).show();
                    deleteChat(request.getJid());
                    updateBadge();
                    if (ChatRosterDb.countMessagesBySubscription(activity, 3) <= 0) {
                        activity.finish();
                    }
                } else {
                    // The dialog is shown before the connection check, so the else branch has to
                    // dismiss it again.
                    waitDialog = BusyDialogs.showBusyWithText(activity, "");
                    if (service != null && service.isConnected()) {
                        // The jid is queued before the service call so that onFriendAdded can find
                        // it when the answer arrives.
                        pendingJids.add(request.getJid());
                        service.isInRoom(request.getJid());
                    } else {
                        if (waitDialog != null && waitDialog.isShowing()) {
                            waitDialog.dismiss();
                            waitDialog = null;
                        }
                        MyToast.createToast(activity, "", 0).show();
                    }
                }
            }
        });
    }


    public void updateBadge() {
        // Uses the field set by the constructor or setService and passes the current
        // subscription-3 row count.
        service.updateRequestRemind(ChatRosterDb.countMessagesBySubscription(activity, 3));
    }

    /**
     * 根据JID删除数据库
     * @param JID
     */
    public void deleteChat(String JID) {
        // Removes every row for the jid, not only the newest one the list shows.
        resolver.delete(ChatProvider.CONTENT_URI, "jid = ?", new String[]{JID});
    }


    /**
     * 更新联系人的关系
     *
     * @param JID ID联系人
     */
    public void updateSubscription(String JID) {
        // Setting subscription to 4 on all of the jid's rows takes them out of the subscription-3
        // query and the badge count.
        ContentValues contentValues = new ContentValues();
        contentValues.put("subscription", 4);
        contentValues.put("messageremind", 0);
        resolver.update(ChatProvider.CONTENT_URI, contentValues, "jid = ?", new String[]{JID});
    }


    /**
     * 拒绝好友请求
     * @param jid
     */
    public void rejectRequest(String jid) {
        // Without a connected service, nothing is deleted and only a toast is shown.
        if (service != null && service.isConnected()) {
            service.leaveRoom(jid);
            deleteChat(jid);
            // Replaces the deleted rows with one local record: from_me 2, read 0, the current time
            // and subscription 5.
            insertMessage(2, jid, "拒绝了对方的好友请求", 0, System.currentTimeMillis(), "", "", Message.Body.Type.text, 5);

            updateBadge();
            if (ChatRosterDb.countMessagesBySubscription(activity, 3) <= 0) {
                activity.finish();
            }
        } else {
            MyToast.createToast(activity, "", 0).show();
        }

    }


    /**
     * Writes one chat-provider row for the current login, with messageremind 0, eventtype 4 and
     * jsonid "0".
     */
    private void insertMessage(
            int direction, String JID, String message, int delivery_status, long ts,
            String packetID, String ToID, Message.Body.Type type, int isSubscription) {
        ContentValues values = new ContentValues();

        values.put("from_me", direction);
        // Stored in bare form so that the jid matches the "jid = ?" deletes and updates.
        values.put("jid", RichTextHelper.getBareJid(JID));
        values.put("message", message);
        values.put("read", delivery_status);
        values.put("date", ts);
        // An empty or null packet id is replaced by the id of a newly created Smack Message.
        if (packetID != null && !"".equals(packetID)) {
            values.put("pid", packetID);
        } else {
            values.put("pid", new Message().getPacketID());
        }
        values.put("myid", MyUserInfo.GetImLoginId(activity));
        values.put("media", type.toString());
        values.put("subscription", isSubscription);
        values.put("messageremind", 0);
        values.put("eventtype", 4);
        values.put("jsonid", "0");

        resolver.insert(ChatProvider.CONTENT_URI, values);

    }


    public void setService(XXService service) {
        this.service = service;
    }


    public List<Contact> getRequests() {
        return requests;
    }

    /**
     * Restyles the visible row at an adapter position. The child index is the position minus the
     * first visible position, so a row that is off-screen gives null and only the stored state
     * changes.
     */
    public void setSwipeState(int swipPosition, String swipType) {
        this.swipePosition = swipPosition;
        this.swipeType = swipType;
        ListView list = (ListView) activity.findViewById(R.id.recent_listview);
        swipeView = list.getChildAt(swipPosition - list.getFirstVisiblePosition());
        if (swipeView == null) {
            return;
        }
        ImageView im = (ImageView) swipeView.findViewById(R.id.ivaccept);
        TextView tv = (TextView) swipeView.findViewById(R.id.textView1);
        tv.setText("-----");
        // Any value other than "start" restores the normal selector background.
        if ("start".equals(swipType)) {
            im.setBackgroundResource(R.drawable.accept_btn3);
        } else {
            im.setBackgroundResource(R.drawable.btn_accept_selector);
        }
    }


    /**
     * Shows a full-screen popup for 1500 ms on the UI thread. After it is dismissed, the activity
     * finishes if no subscription-3 rows remain.
     */
    private void showToastPopup() {
        final View view = activity.getLayoutInflater().inflate(R.layout.popwindow_toast_layout, null);
        ((TextView) view.findViewById(R.id.textView1)).setText("");
        final PopupWindow mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mPopupWindow.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mPopupWindow.showAtLocation(view,
                        Gravity.CENTER, 0, 0);
                view.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mPopupWindow.dismiss();
                        if (ChatRosterDb.countMessagesBySubscription(activity, 3) <= 0) {
                            activity.finish();
                            notifyDataSetChanged();
                        }

                    }
                }, 1500);
            }
        });
    }


    /**
     * Called with a jid once the service reports the contact added. A pending match gets
     * subscription 4, the badge is recounted and the busy dialog is closed. A toast follows, and
     * after 1500 ms the activity finishes if no subscription-3 rows remain.
     */
    public void onFriendAdded(String entry) {
        Log.e("addSuccess", "addSuccess");
        for (int i = 0; i < pendingJids.size(); i++) {
            Log.e("for", "for");
            // A null or empty entry never matches, so nothing is dequeued for it.
            if (entry != null && !"".equals(entry) && entry.equals(pendingJids.get(i))) {
                Log.e("", "");
                updateSubscription(pendingJids.get(i));
                pendingJids.remove(i);
                updateBadge();
                Log.e("remindrequest", "remindrequest");
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                    waitDialog = null;
                }
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        MyToast.createToast(activity, "", 0).show();
                        // Created inside runOnUiThread, so this Handler posts to the main thread's
                        // looper.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (ChatRosterDb.countMessagesBySubscription(activity, 3) <= 0) {
                                    activity.finish();
                                    notifyDataSetChanged();
                                }

                            }
                        }, 1500);
                    }
                });

                Log.e("showPop", "showPop");
            }
        }


    }
}
