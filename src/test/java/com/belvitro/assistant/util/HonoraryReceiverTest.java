/*
 * Registers an anonymous HonoraryReceiver on the application context, sends one credential
 * broadcast, unregisters, then sends the same credential again. idle after each send lets the main
 * looper deliver it. The receiver turns each delivery's hc extra into "pid:score", so the single
 * entry "7:1200" shows delivery while registered and none after.
 */
package com.belvitro.assistant.util;

import static com.belvitro.assistant.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.HonoraryCreden;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The credential broadcast (nothing in the app sends or registers it yet): it reaches a registered receiver only. */
@RunWith(RobolectricTestRunner.class)
public class HonoraryReceiverTest {

    @Test
    public void credentialReachesTheReceiverWhileRegistered() {
        final List<String> got = new ArrayList<String>();
        // Records only what arrives in the extra, so the list shows both how many deliveries
        // happened and what each carried.
        HonoraryReceiver r = new HonoraryReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                HonoraryCreden hc = (HonoraryCreden) intent.getSerializableExtra("hc");
                got.add(hc.pid + ":" + hc.score);
            }
        };
        Context app = MyApplication.instance;
        HonoraryReceiver.registerReceiver(app, r);
        HonoraryCreden hc = new HonoraryCreden();
        hc.pid = "7";
        hc.score = "1200";
        HonoraryReceiver.sendHonoraryBroadcast(app, hc);
        idle();
        HonoraryReceiver.unregisterReceiver(app, r);
        HonoraryReceiver.sendHonoraryBroadcast(app, hc);
        idle();
        assertEquals(Arrays.asList("7:1200"), got);
    }
}
