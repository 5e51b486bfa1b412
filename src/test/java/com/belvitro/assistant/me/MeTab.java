package com.belvitro.assistant.me;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.follow;
import static com.belvitro.assistant.AppTestSupport.signIn;

import android.app.Activity;
import android.content.Intent;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.brilatec.platform.R;

/** The me tab of a signed-in user, where this package's screens are opened from. */
final class MeTab {
    private MeTab() {
    }

    /** Signs in, opens MainActivity as sign-in does and switches to the me tab. */
    static MainActivity open(String loginId, String password) {
        signIn(loginId, password);
        MainActivity main = com.belvitro.assistant.AppTestSupport.open(MainActivity.class,
                new Intent(MyApplication.instance, MainActivity.class));
        click(main.findViewById(R.id.btnMy));
        return main;
    }

    /** Taps an entry of the me tab and builds the screen it opens. */
    static <T extends Activity> T tap(MainActivity main, int entry, Class<T> cls) {
        click(main.findViewById(entry));
        return follow(cls);
    }
}
