/*
 * Drives the change-phone flow of a signed-in customer through its two navigation steps and then
 * checks the account at the server that AppRun starts. step() reads whichever fragment the
 * activity's nav host shows now, so it is called again after each submit that moves the flow on.
 * type() fills a TextInputField through its inner edit text. The test tries an empty form and a
 * wrong code before the real code, then checks that the new username carries the customer code
 * read before the change.
 */
package com.fenritro.emqapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.auth.changePhone.ChangePhoneActivity;
import com.fenritro.emqapp2.ui.auth.changePhone.ChangePhoneResultActivity;
import com.fenritro.emqapp2.ui.auth.changePhone.NewPhoneFragment;
import com.fenritro.emqapp2.ui.auth.changePhone.VerifyNewNumberFragment;
import com.fenritro.emqapp2.ui.inputfiled.TextInputField;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Change phone from the security settings: new number and password, the SMS code, and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {

    /**
     * Runs once for the class; every test here talks to the same server.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    /**
     * Throws ClassCastException if the top activity is not the change-phone screen, and returns
     * the fragment that navigation marks as primary, which is the step on show.
     */
    private static Fragment step(Activity activity) {
        NavHostFragment host = (NavHostFragment) ((ChangePhoneActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.change_phone_nav_host);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Sets the text in one call, without key events.
     */
    private static void type(TextInputField field, String text) {
        ((EditText) field.findViewById(R.id.editTv)).setText(text);
    }

    @Test
    public void newNumberIsVerifiedByItsCode() throws Exception {
        // The customer code is read before the change so that the last assertion can show the same
        // account was renamed rather than a new one made.
        Activity tabs = Screens.signedIn("0913000002", true);
        String customer = EmqApplication.getInstance().getCustomerCode();
        Activity screen = Screens.tap(tabs, R.string.setting_change_phone_number);
        NewPhoneFragment newPhone = (NewPhoneFragment) step(screen);

        // Submitting with both fields empty must raise the fill-required error in a window instead
        // of moving on.
        AppRun.click(newPhone.getBinding().submitButton);
        assertTrue(Session.windowTexts().contains(screen.getString(R.string.input_error_fill_require_info)));

        type(newPhone.getBinding().usernameField, "0913000003");
        type(newPhone.getBinding().passwordField, "123456");
        AppRun.click(newPhone.getBinding().submitButton);
        // The returned activity replaces screen, because the submit may have opened another one.
        screen = AppRun.settle(screen);

        // Read again, since the nav host now shows the verification step.
        VerifyNewNumberFragment verify = (VerifyNewNumberFragment) step(screen);
        // A code the server did not issue must be refused with the invalid-code text.
        type(verify.getBinding().inputField, "12345");
        AppRun.click(verify.getBinding().actionButton);
        assertTrue(Session.windowTexts().contains(screen.getString(R.string.verification_error_invalid_code)));

        // The server keys issued codes by the number without its leading zero, as it is passed
        // here.
        type(verify.getBinding().inputField, AppRun.server.lastCode("913000003"));
        AppRun.click(verify.getBinding().actionButton);
        screen = AppRun.settle(screen);

        assertTrue(screen instanceof ChangePhoneResultActivity);
        // The server stores the new username with the "+886" prefix in place of the leading zero.
        assertEquals("+886913000003", AppRun.server.customerByUsername("+886913000003").get("username").getAsString());
        assertEquals(customer, AppRun.server.customerByUsername("+886913000003").get("code").getAsString());
    }
}
