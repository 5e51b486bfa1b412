/*
 * Signs in, opens TestDialogActivity and presses its buttons in turn, checking that each window
 * shows and that its getAwardBtn closes it. Two buttons use DialogFragments looked up by tag,
 * three create plain dialogs read back through ShadowDialog, and two show PopupWindows read back
 * through the application's shadow. The last popup's name and score fields are checked for their
 * text.
 */
package com.belvitro.assistant.laboratory;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvitro.assistant.application.MyApplication;
import com.brilatec.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;

/** The dialog lab: each button shows the award layout in its own kind of window, whose button closes it. */
@RunWith(RobolectricTestRunner.class)
public class LaboratoryTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /**
     * Robolectric records popups on the application shadow, so the latest one belongs to whichever
     * button was pressed last.
     */
    private static PopupWindow latestPopup() {
        return shadowOf((Application) MyApplication.instance).getLatestPopupWindow();
    }

    /** Clicks the fragment's button and checks that its dialog shows the award layout, then closes. */
    private static void showAndClose(android.app.Activity a, String button, String tag) {
        click(withText(a, button));
        // The fragment is looked up by the tag the activity used to show it, and it has a dialog
        // only after it is shown, so the click must come first.
        DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
        Dialog d = f.getDialog();
        assertTrue(button, d.isShowing());
        click(d.findViewById(R.id.getAwardBtn));
        assertFalse(button, d.isShowing());
    }

    @Test
    public void dialogLabShowsTheAwardLayoutSixWaysAndTheKnockoutResult() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        TestDialogActivity a = open(TestDialogActivity.class, new Intent(MyApplication.instance, TestDialogActivity.class));
        showAndClose(a, "onCreateDialog", "TestDialogFragment");
        showAndClose(a, "onCreateView", "TestDialogViewFragment");

        for (String button : new String[] { "AlertDialog", "Dialog", "AlertDialog reflect" }) {
            // Clearing the recorded dialogs makes getLatestDialog return this button's dialog,
            // rather than one left over from an earlier button, or null if the button showed none;
            // a null fails assertNotNull.
            ShadowDialog.reset();
            click(withText(a, button));
            Dialog d = ShadowDialog.getLatestDialog();
            assertNotNull(button, d);
            assertTrue(button, d.isShowing());
            click(d.findViewById(R.id.getAwardBtn));
            assertFalse(button, d.isShowing());
        }

        click(withText(a, "PopupWindow"));
        PopupWindow p = latestPopup();
        assertTrue(p.isShowing());
        click(p.getContentView().findViewById(R.id.getAwardBtn));
        assertFalse(p.isShowing());

        // The knockout result popup replaces the award popup as the latest one, and its name and
        // score fields must hold the expected text.
        click(withText(a, "showGameResultBtn"));
        p = latestPopup();
        assertTrue(p.isShowing());
        assertEquals("玩家一号", ((TextView) p.getContentView().findViewById(R.id.myNameTv)).getText().toString());
        assertEquals("111", ((TextView) p.getContentView().findViewById(R.id.playerNameTv)).getText().toString());
        assertEquals("500", ((TextView) p.getContentView().findViewById(R.id.playerScoreNumberTv)).getText().toString());
    }
}
