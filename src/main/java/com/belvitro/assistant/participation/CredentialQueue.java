/*
 * Keeps a process-wide queue of honorary credential records and shows them one at a time.
 * loadPending reads the current user's stored records on a background thread, skips any whose pid
 * is already queued, and then calls showNext on the main thread. showNext opens the credential
 * screen for the head of the queue and removes that record from both the queue and the content
 * provider, so each call shows and consumes at most one record. The synchronized methods and the
 * background loader all lock the instance itself when they touch pending.
 */
package com.belvitro.assistant.participation;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.db.ChatProvider;
import com.belvitro.assistant.model.HonoraryCreden;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.util.ConfigLoader;

import java.util.LinkedList;

/**
 * 荣誉证书待展示队列
 */

public class CredentialQueue {

    /**
     * volatile makes sure the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile CredentialQueue instance;

    private static Object lock = new Object();

    public LinkedList<HonoraryCreden> pending = new LinkedList<>();
    public boolean enabled = true;

    private CredentialQueue() {

    }

    public static CredentialQueue getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // This second check is needed because another thread may have created the instance
                // while this one waited for the lock.
                if (instance == null) {
                    instance = new CredentialQueue();
                }
            }
        }
        return instance;
    }

    public synchronized void enqueue(HonoraryCreden hc) {
        pending.add(hc);
    }

    public synchronized void dequeue(HonoraryCreden hc) {
        pending.remove(hc);
    }

    /**
     * An empty queue returns without launching anything; otherwise only the first record is shown,
     * and it is deleted from memory and storage at once.
     */
    public synchronized void showNext(Context context) {
        if (pending.size() == 0)
            return;

        HonoraryCreden honoraryCreden = pending.getFirst();
        HonoraryCredentialActivity.launch(context, honoraryCreden);
        pending.remove(honoraryCreden);
        removeFromDb(context, honoraryCreden);
    }

    public synchronized void loadPending(Context context) {
        loadPendingFromDb(context);
    }

    private void loadPendingFromDb(final Context context) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // The query keeps rows with the fixed jid value whose myid is the current user's
                // IM login id, newest date first with ties going to the higher _id, and pending
                // receives them in that order.
                String[] FROM = { "msgjson" };
                String SORT_ORDER = "date DESC,_id DESC";
                String select = "jid='86'AND myid= ?";

                //加载数据库中的推送信息
                Cursor cursor = MyApplication.instance.getContentResolver().query(
                        ChatProvider.CONTENT_URI, FROM,
                        select, new String[]{MyUserInfo._currentUser.data.imLoginId},
                        SORT_ORDER);

                // With no rows the cursor is closed early, and onPostExecute still calls showNext,
                // which then finds nothing new to show.
                if (cursor.getCount() == 0) {
                    cursor.close();
                    return null;
                }

                //遍历查询结果，转换为相应的对象
                for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
                    String msgjson = cursor.getString(cursor.getColumnIndex("msgjson"));
                    HonoraryCreden psm = new HonoraryCreden();
                    ConfigLoader.jsonToObject(msgjson, psm);
                    // This runs on a worker thread, so it locks the same monitor as the
                    // synchronized methods before it checks and adds.
                    synchronized (CredentialQueue.this) {
                        if (!isQueued(psm))
                            pending.add(psm);
                    }
                }
                cursor.close();

                return null;
            }

            @Override
            protected void onPostExecute(Void values) {
                // onPostExecute runs on the main thread once loading is done, so the activity is
                // started from there.
                showNext(context);
            }
        };
        task.execute();
    }

    private boolean isQueued(HonoraryCreden hc) {
        for (HonoraryCreden queued : pending) {
            // pids are compared as strings, so a pid of 5 matches another 5 because both give "5".
            if (String.valueOf(queued.pid).equals(String.valueOf(hc.pid)))
                return true;
        }
        return false;
    }

    private void removeFromDb(Context context, HonoraryCreden honoraryCreden) {
        ContentResolver cr = context
                .getContentResolver();

        // The delete uses the same user and jid filter as the load, plus the pid, so only the
        // shown credential's rows are removed.
        String selection = "jid='86'AND myid= ? and pid = ? ";

        cr .delete(ChatProvider.CONTENT_URI,
                        selection,

                        new String[]{MyUserInfo._currentUser.data.imLoginId, "" + honoraryCreden.pid
                });
    }
}
