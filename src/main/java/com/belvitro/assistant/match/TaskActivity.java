/*
 * Shows the user's task list and lets each task's award be claimed. getService posts a request
 * under a busy dialog and replaces the shared tasks list with the response. An anonymous
 * BaseAdapter renders tasks by position. A row's claim button calls receiveAward, which posts the
 * claim for that task. On success it removes or replaces the entry and refreshes the adapter. Both
 * network callbacks and the adapter read and write the same tasks list, and each change is
 * followed by notifyDataSetChanged.
 */
package com.belvitro.assistant.match;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.GetTaskAward;
import com.belvitro.assistant.model.GetTasks;
import com.belvitro.assistant.model.PostgetTaskAward;
import com.belvitro.assistant.model.PostgetTasks;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.net.StatisticsReporter;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.MyToast;
import com.belvitro.assistant.view.NoScrollListView;

import java.util.ArrayList;

public class TaskActivity extends BaseUtilActivity {

    private NoScrollListView taskList;
    /**
     * Starts empty, so the list shows no rows until getService succeeds.
     */
    private ArrayList<GetTasks.DATA> tasks = new ArrayList<GetTasks.DATA>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);

		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.top_tab),
				R.drawable.top);

        View txtback = findViewById(R.id.txtback);
		ViewScaleHelper.setViewSizeFromResource(getResources(), txtback,
				R.drawable.back2);
        txtback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        taskList = (NoScrollListView)findViewById(R.id.lsttask);
        taskList.expanded = true;
        taskList.setAdapter(new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are read straight from tasks by position, which keeps getView in step with
                // getCount. getItem returns null and is not used here.
                final GetTasks.DATA data = tasks.get(position);
                ViewHolder holder = null;
                // Only a freshly inflated row is sized and has its child views looked up into a
                // ViewHolder. A recycled row gets its holder back from the tag.
                if (convertView == null) {
                    convertView = View.inflate(TaskActivity.this, R.layout.item_task, null);

                    View laytaskitem = convertView.findViewById(R.id.laytaskitem);
					ViewScaleHelper.setViewSizeFromResource(getResources(), laytaskitem,
							R.drawable.task_bg);


                    holder = new ViewHolder();
                    holder.titleView = (TextView)convertView.findViewById(R.id.txttitle);
                    holder.descView = (TextView)convertView.findViewById(R.id.txtdesc);
                    holder.progressView = (TextView)convertView.findViewById(R.id.txtprogress);
                    holder.awardView = (TextView)convertView.findViewById(R.id.txtaward);
                    holder.recvButton = (Button)convertView.findViewById(R.id.btnrecv);
					ViewScaleHelper.setViewSizeFromResource(getResources(), holder.recvButton,
							R.drawable.task_recv);

                    holder.getGiftImage = (ImageView)convertView.findViewById(R.id.img_getgift);
                    holder.giftImage = (ImageView)convertView.findViewById(R.id.img_gift);
                    holder.goldImage = (ImageView)convertView.findViewById(R.id.img_gold);

                    holder.giftView = (TextView)convertView.findViewById(R.id.txtgift);
                    holder.goldView = (TextView)convertView.findViewById(R.id.txtgold);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder)convertView.getTag();
                }
                holder.titleView.setText(data.title);
                holder.descView.setText(data.content);
                // Progress appears only for tasks that need more than one completion. For example,
                // reachNum 2 and reachCount 5 gives "进度：2/5". A task with reachCount 1 gets an
                // empty label.
                if (data.reachCount > 1) {
                    holder.progressView.setText("进度：" + data.reachNum + "/" + data.reachCount);
                } else {
                    holder.progressView.setText("");
                }
                // Each reward is a string, and "0" hides its icon and text. equals is called on
                // the field itself, so a null value would throw. Note the pairing: giftVoucher
                // drives getGiftImage and awardView, while pkGift drives giftImage and giftView.
                if (!data.giftVoucher.equals("0")) {
                    holder.getGiftImage.setVisibility(View.VISIBLE);
                    holder.awardView.setVisibility(View.VISIBLE);
                    holder.awardView.setText(":" + data.giftVoucher);
                } else {
                    holder.getGiftImage.setVisibility(View.GONE);
                    holder.awardView.setVisibility(View.GONE);
                }

                if (!data.gold.equals("0")) {
                    holder.goldImage.setVisibility(View.VISIBLE);
                    holder.goldView.setVisibility(View.VISIBLE);
                    holder.goldView.setText(":" + data.gold);
                } else {
		    holder.goldView.setVisibility(View.GONE);
                    holder.goldImage.setVisibility(View.GONE);
                }

                if (!data.pkGift.equals("0")) {
                    holder.giftImage.setVisibility(View.VISIBLE);
                    holder.giftView.setVisibility(View.VISIBLE);
                    holder.giftView.setText(":" + data.pkGift);
                } else {
                    holder.giftView.setVisibility(View.GONE);
                    holder.giftImage.setVisibility(View.GONE);
                }

                // Only state 1 makes the award claimable; every other state shows the button
                // disabled.
                if (data.state == 1) {
                    holder.recvButton.setEnabled(true);
                } else {
                    holder.recvButton.setEnabled(false);
                }
                // The listener is rebound on every getView. This makes a recycled row's button
                // claim the task now shown, not the one it held before.
                final ViewHolder holderRef = holder;
                holder.recvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This sound plays on tap. receiveAward plays it a second time when the
                        // claim succeeds.
                        MyApplication.instance.playSound(MyApplication.instance.taskFinishSoundId);
                        receiveAward(holderRef.recvButton, data);
                        StatisticsReporter.reportEvent("task.get");
                    }
                });
                return convertView;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                return tasks.size();
            }
        });

        getService();
    }

    /**
     * Caches one row's child views so getView skips findViewById on recycled rows.
     */
    class ViewHolder {
        TextView titleView;
        TextView descView;
        TextView progressView;
        TextView giftView;
        TextView goldView;
        TextView awardView;
        Button recvButton;

        ImageView getGiftImage;
        ImageView giftImage;
        ImageView goldImage;
    }

    /**
     * The button is disabled before posting so a second tap cannot send a duplicate claim while
     * the request is pending. It is re-enabled only on a transport error or when success is 0. On
     * success the row is rebuilt from the updated list instead.
     */
    private void receiveAward(final Button recvBtn, final GetTasks.DATA data) {
        recvBtn.setEnabled(false);
        PostgetTaskAward pg = new PostgetTaskAward();
        pg.id = data.id;
        pg.PostData(new GetTaskAward(), new onUrlPostListener() {
            @Override
            public void OnUrlPostErr(SubmitBase obj, String msg) {
                recvBtn.setEnabled(true);
                MyToast.createToast(TaskActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                if (respObj.success == 0) {
                    MyToast.createToast(TaskActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
                    recvBtn.setEnabled(true);
                } else {
                    MyApplication.instance.playSound(MyApplication.instance.taskFinishSoundId);
                    GetTaskAward gt = (GetTaskAward)respObj;
                    // A null data field means the task leaves the list. Otherwise the returned
                    // entry replaces the old one at the index found by indexOf, which matches
                    // using DATA.equals. If the old entry is no longer present, for example after
                    // the list was reloaded, nothing is replaced, but the adapter is still
                    // refreshed.
                    if (gt.data == null) {
                        tasks.remove(data);
                    } else {
                        int position = tasks.indexOf(data);
                        if (position >= 0) {
                            tasks.set(position, gt.data);
                        }
                    }
                    ((BaseAdapter)taskList.getAdapter()).notifyDataSetChanged();
                }
            }
        });
    }

    private void getService() {
        // The busy dialog stays up until the request ends and is dismissed on the error, failure
        // and success paths.
        final Dialog dlgbusy = BusyDialogs.showBusy(this);
        PostgetTasks pgt = new PostgetTasks();
        pgt.PostData(new GetTasks(), new onUrlPostListener() {
            @Override
            public void OnUrlPostErr(SubmitBase obj, String msg) {
                MyToast.createToast(TaskActivity.this, msg, Toast.LENGTH_SHORT).show();
                if (dlgbusy != null) {
                    dlgbusy.dismiss();
                }
            }

            @Override
            public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                if (respObj.success == 0) {
                    MyToast.createToast(TaskActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
                    if (dlgbusy != null) {
                        dlgbusy.dismiss();
                    }
                } else {
                    GetTasks gt = (GetTasks)respObj;
                    // The list is cleared before adding, so a repeat fetch replaces the rows
                    // instead of appending duplicates.
                    tasks.clear();
                    for (GetTasks.DATA data : gt.data) {
                        tasks.add(data);
                    }
                    ((BaseAdapter)taskList.getAdapter()).notifyDataSetChanged();
                    dlgbusy.dismiss();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume are paired with the activity lifecycle so each visible
        // session is timed.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
