/*
 * Logs a signed-in customer out from the More tab: the logout entry opens a two-button dialog, and
 * its right button confirms. The test then waits for the entry screen to finish starting and
 * checks that the tabs close and no customer remains.
 */
package com.fenritro.emqapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.tutorial.EntryActivity2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log out from the More tab, back to the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void logOutFromMoreReturnsToSignIn() throws Exception {
        Activity tabs = Screens.more(Screens.signedIn("0913000001", false));
        // The tap only opens the confirm dialog; its title is checked before confirming.
        Screens.tap(tabs, R.string.btn_logout);
        assertEquals(tabs.getString(R.string.dialog_logout_title),
                ((android.widget.TextView) Screens.dialog().findViewById(R.id.dialog_two_button_tv_title)).getText().toString());

        AppRun.click(Screens.dialog().findViewById(R.id.dialog_two_button_btn_right));
        // Waits until the entry screen is on top and has started up, not just created.
        Activity top = AppRun.await(tabs, a -> a instanceof EntryActivity2 && AppRun.startedUp(a));

        // The tab screen must be finishing, so it is not left under the entry screen.
        assertTrue(tabs.isFinishing());
        assertTrue(top.toString(), top instanceof EntryActivity2);
        assertTrue(top.findViewById(R.id.tutorial_layout_main).isShown());
        // The app must hold no customer after logout.
        assertNull(EmqApplication.getInstance().getCustomer());
    }
}
