/*
 * Shows a two-option menu for starting a PK challenge on the game passed in the "data" extra. Each
 * option opens PkSendPkActivity for a result, with type 0 or 1. When that child returns, the menu
 * passes its result up and closes. A PkBroadcastReceiver is registered in onCreate and
 * unregistered in onDestroy. It closes the menu with a toast when certain broadcast types arrive.
 */
package com.belvitro.assistant.match;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.BaseShareActivity;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.pkservice.PkBroadcastReceiver;
import com.belvitro.assistant.view.MyToast;

public class SendPkMenuActivity extends BaseShareActivity {

    GetGameDetail.DATA gameDetail;
    private PkBroadcastReceiver pkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendpk_menu);

        // getExtras() is used without a null check, so this activity must be started with an
        // extras bundle. The cast value is passed on unchanged to both launches.
        gameDetail = (GetGameDetail.DATA)this.getIntent().getExtras().getSerializable("data");
        pkReceiver = new PkBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int type = intent.getIntExtra("type", -1);
                // Only types 0, 2, 3, 5 and 7 close the menu. Any other type is ignored, including
                // the -1 default used when "type" is absent.
                if (type == 0 || type == 3 || type == 2 || type == 5 || type == 7) {
                    String msg = intent.getStringExtra("msg");
                    MyToast.createToast(SendPkMenuActivity.this, msg, Toast.LENGTH_SHORT).show();
                    SendPkMenuActivity.this.finish();
                }
            }
        };
        try {
            // If registration throws, an error toast is shown and finish() is requested. The rest
            // of onCreate still runs and wires up the buttons.
            PkBroadcastReceiver.registerReceiver(this, pkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.createToast(this, "PK服务发生错误，请重新进入", Toast.LENGTH_SHORT).show();
            finish();
        }

        Button btnPkServer = (Button)findViewById(R.id.btnPkServer);
        Button btnPkFriend = (Button)findViewById(R.id.btnPkFriend);
        Button btncancel = (Button)findViewById(R.id.btncancel);

        btnPkServer.setOnClickListener(new View.OnClickListener() {
            // This flag is never reset, so each button launches at most one child for the life of
            // this activity, which absorbs double taps.
            boolean clicked = false;

            @Override
            public void onClick(View v) {
                if (!clicked) {
                    clicked = true;
                    Intent intent = new Intent(SendPkMenuActivity.this, PkSendPkActivity.class);
                    intent.putExtra("data", gameDetail);
                    // Type 0 and type 1 are the only difference between the two options; both use
                    // request code 1.
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.zoom_in, R.anim.zoom_exit);
                }
            }
        });

        btnPkFriend.setOnClickListener(new View.OnClickListener() {
            boolean clicked = false;

            @Override
            public void onClick(View v) {
                if (!clicked) {
                    clicked = true;
                    Intent intent = new Intent(SendPkMenuActivity.this, PkSendPkActivity.class);
                    intent.putExtra("data", gameDetail);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.zoom_in, R.anim.zoom_exit);
                }
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every returning result closes this menu. Request 1 with result 99 is passed up as 99
        // with an empty Intent. Otherwise only RESULT_OK is forwarded along with the child's data.
        // For example, a RESULT_CANCELED return sets nothing and just finishes.
        if (requestCode == 1 && resultCode == 99) {
            setResult(99, new Intent());
            finish();
        }
        else {
            if (resultCode == RESULT_OK) {
                setResult(resultCode, data);
            }
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // This pairs with the registration in onCreate. Exceptions are swallowed, for example
            // when that registration had failed.
            PkBroadcastReceiver.unregisterReceiver(this, pkReceiver);
        } catch (Exception e) { e.printStackTrace(); }
    }
}
