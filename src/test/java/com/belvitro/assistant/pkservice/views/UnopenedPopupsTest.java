/*
 * Tests four PK popups against host activities built under Robolectric. Each test makes or opens a
 * host, builds the popup on it and shows it, then drives its buttons with the shared click and
 * type helpers. It asserts whether the popup is showing and what it did to the host: callbacks, a
 * background flag or a mask view's visibility. The fee and knockout tests start the ApiServer and
 * sign in before opening their hosts. tearDown stops that server and clears the static PK client
 * wrapper so neither carries into the next test.
 */
package com.belvitro.assistant.pkservice.views;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.idle;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.pkactivity.ActiveDetailActivity;
import com.belvitro.assistant.pkactivity.EliminationGameActivity;
import com.belvitro.assistant.pkservice.PkClient;
import com.belvitro.assistant.pkservice.PkClientWrapper;
import com.brilatec.platform.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import standin.ApiServer;

/** The PK popups that no screen opens yet, shown on the hosts their code names. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedPopupsTest {
    private ApiServer server;

    /**
     * Runs after every test; stopServer gets null in the two tests that never start a server, and
     * cleanWrapper undoes the PkClient the knockout test puts into PkClientWrapper.
     */
    @After
    public void tearDown() {
        stopServer(server);
        PkClientWrapper.cleanWrapper();
    }

    /** A host of the kind the password prompt asks for (no screen of the app is one). */
    public static class PasswordHost extends Activity implements IPasswordEntered, IUpAndDown {
        /**
         * Every password the prompt hands back, in order; the test compares the whole list, so an
         * extra or missing callback fails it.
         */
        final List<String> entered = new ArrayList<String>();
        /**
         * Flipped through IUpAndDown: the test expects true once the prompt shows and false again
         * after it closes.
         */
        boolean background;

        public void onPasswordEntered(String password) {
            entered.add(password);
        }

        public void setActivityInBackground() {
            background = true;
        }

        public void setActivityInForeground() {
            background = false;
        }
    }

    /**
     * Blank input only raises the empty-password toast; " 8888 " is handed on as "8888" while the
     * popup stays open; cancel then hands on "" and closes it, so entered ends as ["8888", ""].
     */
    @Test
    public void passwordPromptHandsOnWhatIsTypedAndCancelHandsOnNothing() {
        // setup() takes the host through create, start and resume, so it is live before the prompt
        // is shown over it.
        PasswordHost host = Robolectric.buildActivity(PasswordHost.class).setup().get();
        ActivityEnterPasswordPopupWindow p = new ActivityEnterPasswordPopupWindow(host, "房间密码");
        p.show();
        assertTrue(p.isShowing());
        assertTrue(host.background);
        View root = p.getContentView();
        assertEquals("房间密码", ((TextView) root.findViewById(R.id.titleTv)).getText().toString());

        // Two spaces count as empty, which only holds if the prompt checks the trimmed text.
        type((EditText) root.findViewById(R.id.pwdEt), "  ");
        click(root.findViewById(R.id.confirmBtn));
        assertEquals("密码不能为空", toastText());
        type((EditText) root.findViewById(R.id.pwdEt), " 8888 ");
        click(root.findViewById(R.id.confirmBtn));
        // A valid confirm hands the password on but does not close the prompt; only cancel closes
        // it here.
        assertTrue(p.isShowing());
        click(root.findViewById(R.id.cancelBtn));
        assertEquals(Arrays.asList("8888", ""), host.entered);
        assertFalse(p.isShowing());
        assertFalse(host.background);
    }

    @Test
    public void countdownCountsToZeroThenCallsBackAndCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array so the lambda can count callbacks; the test expects exactly one.
        final int[] done = new int[1];
        CountDownDialog d = new CountDownDialog(host, () -> done[0]++);
        // From 5 the shown number must step down to "0" before the callback runs once and the
        // dialog closes.
        d.setTotalSeconds(5);
        d.showAnimDialog();
        TextView num = (TextView) d.findViewById(R.id.numTv);
        assertTrue(d.isShowing());
        assertEquals("5", num.getText().toString());
        assertEquals(0, done[0]);
        idle(); // the main looper runs the animation's frames to its end
        assertEquals("0", num.getText().toString());
        assertEquals(1, done[0]);
        assertFalse(d.isShowing());
    }

    /**
     * The fee notice marks its host through the event page's maskFl view: VISIBLE while shown,
     * INVISIBLE after knownBtn; a second notice checks that cancelBtn closes it too.
     */
    @Test
    public void feeNoticeOverTheEventPageTellsTheFeeAndCloses() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        Intent it = new Intent(MyApplication.instance, ActiveDetailActivity.class);
        it.putExtra("activeId", "1");
        ActiveDetailActivity event = open(ActiveDetailActivity.class, it);
        View mask = event.findViewById(R.id.maskFl);

        EliminationGameFeeDeductionPopupWindow p = new EliminationGameFeeDeductionPopupWindow(event, "100金币");
        p.show();
        assertTrue(p.isShowing());
        assertEquals(View.VISIBLE, mask.getVisibility());
        // Only the end of the info text is checked: it must finish with the fee text passed in,
        // here "100金币".
        assertTrue(((TextView) p.getContentView().findViewById(R.id.infoTv)).getText().toString().endsWith("需要扣除手续费100金币"));
        click(p.getContentView().findViewById(R.id.knownBtn));
        assertFalse(p.isShowing());
        assertEquals(View.INVISIBLE, mask.getVisibility());

        p = new EliminationGameFeeDeductionPopupWindow(event, "100金币");
        p.show();
        click(p.getContentView().findViewById(R.id.cancelBtn));
        assertFalse(p.isShowing());
    }

    @Test
    public void waitNoticeOverTheKnockoutClosesOnItsButton() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        // The waiting room spins without end: frames run only as the test's clock moves.
        ShadowChoreographer.setPaused(true);
        // As ActiveDetailActivity opens the knockout: its PK client handed on, the room's extras.
        PkClientWrapper.setPkClient(new PkClient());
        Intent it = new Intent(MyApplication.instance, EliminationGameActivity.class);
        it.putExtra("highestScore", 100L);
        it.putExtra("gameFormat", 8);
        it.putExtra("ruleLength", 0);
        it.putExtra("gamedata", new GetGameDetail.DATA());
        EliminationGameActivity knockout = open(EliminationGameActivity.class, it);
        View mask = knockout.findViewById(R.id.maskFl);

        // Same mask contract as the fee notice, on the knockout screen: showing raises maskFl, and
        // waitBtn closes the popup and hides the mask.
        EliminationGameWaitPopupWindow p = new EliminationGameWaitPopupWindow(knockout);
        p.show();
        assertTrue(p.isShowing());
        assertEquals(View.VISIBLE, mask.getVisibility());
        click(p.getContentView().findViewById(R.id.waitBtn));
        assertFalse(p.isShowing());
        assertEquals(View.INVISIBLE, mask.getVisibility());
    }
}
