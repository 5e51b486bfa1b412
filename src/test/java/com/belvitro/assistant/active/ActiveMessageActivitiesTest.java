package com.belvitro.assistant.active;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.toasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.ApiServer;

/**
 * The two activity-message pages nothing opens yet: the plain one shows the comment form and reports
 * its page views; the vote page shows a share bar at 38% and toasts the option checked, one at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveMessageActivitiesTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    @Test
    public void ordinaryPageShowsTheFormAndVotePageToastsTheCheckedOption() {
        server = startServerWithConfig();
        signIn("10001", "123456");

        // setup() takes the page through create, start and resume, so the resume call is already
        // recorded; the pause below adds the pause call.
        ActivityController<ActiveOrdinaryMessageActivity> ordinary = Robolectric.buildActivity(ActiveOrdinaryMessageActivity.class).setup();
        assertNotNull(ordinary.get().findViewById(R.id.editText1));
        ordinary.pause();
        String name = ActiveOrdinaryMessageActivity.class.getName();
        // containsAll checks only that both calls are there, tagged with the class name, and not
        // their order or how many times they came.
        assertTrue(MobclickAgent.getRecordedCalls().containsAll(Arrays.asList("onResume " + name, "onPause " + name)));

        ActiveVoteMessageActivity vote = Robolectric.buildActivity(ActiveVoteMessageActivity.class).setup().get();
        ProgressBar bar = (ProgressBar) vote.findViewById(R.id.progressBar1);
        assertEquals(38, bar.getProgress());
        // The bar's drawable is compared by the resource it was created from.
        assertEquals(R.drawable.progressbar_horizontal_checked, shadowOf(bar.getProgressDrawable()).getCreatedFromResId());
        RadioButton yes = (RadioButton) vote.findViewById(R.id.rb1), other = (RadioButton) vote.findViewById(R.id.rb3);
        click(yes);
        assertEquals("赞成", toastText());
        click(other);
        // Checking the third option unchecks the first, so only one option is checked at a time.
        assertTrue(other.isChecked());
        assertFalse(yes.isChecked());
        // toasts() still holds only the first option's text, which shows that the click on the
        // blank option added no toast.
        assertEquals("its text is blank: no toast", Arrays.asList("赞成"), toasts());
    }
}
