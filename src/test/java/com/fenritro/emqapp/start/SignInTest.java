/*
 * Drives the app's sign-in screens under Robolectric through the AppRun helpers, checking each
 * outcome both on screen (Session.windowTexts, AppRun.visibleTexts) and in the server that AppRun
 * starts. That server is started once for the class and shared by every test, so the tests that
 * touch an account each use a distinct phone number, 0911000001 to 0911000008, and read that
 * number's issued SMS codes and customer record back from the server. The steps follow one
 * pattern: act on a view, let AppRun.settle or AppRun.await move the activities along, then assert
 * on the activity those calls return.
 */
package com.fenritro.emqapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp.account.Session;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.auth.changePassword.ChangePasswordActivity;
import com.fenritro.emqapp2.ui.auth.verification.VerificationActivity;
import com.fenritro.emqapp2.ui.kyc.IconInputView;
import com.fenritro.emqapp2.ui.restore.RestoreActivity;
import com.google.gson.JsonObject;
import com.fenritro.emqapp2.ui.tabview.TabViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Instant;

import app.util.SharePrefsUtil;

/**
 * Sign in with the SMS code and its resend, the expired-password choice with change password, a
 * forgotten password reset, the session a relaunch restores and the rate tutorial a first run shows
 * before sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Runs once before any test in the class, so all tests share one server and its accounts; a
     * test that reused another test's phone number would find that account already registered.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    private static Activity typeAndSignIn(String phone, String password) {
        Activity entry = AppRun.toSignIn();
        ((EditText) entry.findViewById(R.id.usernameEditText)).setText(phone);
        ((EditText) entry.findViewById(R.id.passwordEditText)).setText(password);
        AppRun.click(entry.findViewById(R.id.signInBtn));
        return AppRun.settle(entry);
    }

    @Test
    public void signInAsksForTheSmsCodeAndOpensTheTabs() throws Exception {
        // Only the end state is checked: the activity AppRun.register returns is the tab screen,
        // and the transfer, recipient and more labels are visible.
        Activity tabs = AppRun.register("0911000001", "123456");
        assertTrue(tabs instanceof TabViewActivity);
        assertTrue(AppRun.visibleTexts(tabs).containsAll(java.util.Arrays.asList(
                tabs.getString(R.string.drawer_item_transfer), tabs.getString(R.string.drawer_item_recipient), tabs.getString(R.string.tab_more))));
    }

    @Test
    public void emptyFieldsAndABadPasswordShowTheFormsMessages() throws Exception {
        // Empty phone and password must give the required-fields message.
        Activity entry = typeAndSignIn("", "");
        assertTrue(Session.windowTexts().contains(entry.getString(R.string.input_error_fill_require_info_red_line)));
        // Each call starts again from AppRun.toSignIn, so entry is reassigned. A four-character
        // password with letters gives the invalid password-or-phone message.
        entry = typeAndSignIn("0911000002", "12ab");
        assertTrue(Session.windowTexts().contains(entry.getString(R.string.login_error_invalid_password_or_phone)));
    }

    @Test
    public void aWrongCodeIsRefusedAndResendIssuesANewOne() throws Exception {
        AppRun.registerAtStandIn("0911000003", "123456");
        Activity top = typeAndSignIn("0911000003", "123456");
        VerificationActivity verification = (VerificationActivity) top;
        String first = AppRun.server.lastCode("0911000003");
        verification.codeView.setCode("000000");
        AppRun.click(verification.mLoadingProgressButton);
        AppRun.settle(verification);
        assertTrue(Session.windowTexts().contains(verification.getString(R.string.verification_error_invalid_code)));
        verification.codeView.hideEdText.setText(""); // the wrong digits deleted, the line that brings the boxes back
        // Once the field is emptied, the hint goes back to its tap-to-enter text.
        assertEquals(verification.getString(R.string.verification_code_tap_to_enter), verification.codeView.hintTv.getText().toString());
        // Touching the hint must bring the code boxes back into view.
        AppRun.touch(verification.codeView.hintTv);
        assertTrue(verification.codeView.codeLayout.isShown());

        verification.resendBtn.performClick(); // the sheet's first row resends to the registered number
        AppRun.settle(verification);
        // Taps the sheet row whose text is the registered-number label, found in the decor view of
        // the latest dialog.
        AppRun.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), verification.getString(R.string.resend_sms_registered_number));
        // Polls until the server holds a code for this number that differs from the first one,
        // which shows the resend reached the server.
        AppRun.await(verification, a -> !first.equals(AppRun.server.lastCode("0911000003")));
        assertTrue(Session.windowTexts().contains(verification.getString(R.string.verification_resend)));
        // Entering the new code must lead to the tab screen, so the resent code is the one the
        // server accepts.
        assertTrue(AppRun.verify(verification, AppRun.server.lastCode("0911000003"), AppRun.launched.get(0)) instanceof TabViewActivity);
    }

    /**
     * Compares the stored expiry with the present as strings. Instant.toString gives ISO-8601 UTC
     * text, so this string order matches time order only when the stored value uses the same form.
     * A result above zero means the expiry lies in the future.
     */
    private static boolean passwordRenewed(String phone) {
        return AppRun.server.customerByUsername(phone).get("password_expire_time").getAsString().compareTo(Instant.now().toString()) > 0;
    }

    @Test
    public void anExpiredPasswordCanBeExtended() throws Exception {
        AppRun.registerAtStandIn("0911000004", "123456");
        // The password is expired before sign-in, so that sign-in raises the update-password
        // choice instead of moving on.
        AppRun.server.expirePassword("0911000004");
        Activity entry = typeAndSignIn("0911000004", "123456");
        // Taken straight after sign-in, so it is the two-button update-password dialog.
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(Session.windowTexts().contains(entry.getString(R.string.dialog_update_password_title)));

        // The right button extends the old password: the app must move to verification, and the
        // server's expiry must now lie in the future.
        AppRun.click(choice.findViewById(R.id.dialog_two_button_btn_right));
        assertTrue(AppRun.await(entry, a -> a instanceof VerificationActivity) instanceof VerificationActivity);
        assertTrue(passwordRenewed("0911000004"));
    }

    @Test
    public void anExpiredPasswordCanBeChanged() throws Exception {
        AppRun.registerAtStandIn("0911000005", "123456");
        AppRun.server.expirePassword("0911000005");
        Activity entry = typeAndSignIn("0911000005", "123456");
        // The left button leads to the change-password screen instead.
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_two_button_btn_left));
        ChangePasswordActivity change = (ChangePasswordActivity) AppRun.settle(entry);

        change.newPassword.setText("654321");
        // The confirmation differs from the new password by its last digit.
        change.confirmPassword.setText("654320");
        AppRun.click(change.mLoadingProgressButton);
        // Checked before settle, so the mismatch message has to appear as soon as the button is
        // clicked.
        assertTrue(Session.windowTexts().contains(change.getString(R.string.register_error_password_not_match)));
        AppRun.settle(change);

        change.confirmPassword.setText("654321");
        AppRun.click(change.mLoadingProgressButton);
        AppRun.settle(change);
        // With matching fields the screen finishes, and the server holds a renewed expiry.
        assertTrue(change.isFinishing());
        assertTrue(passwordRenewed("0911000005"));
    }

    @Test
    public void aFirstRunShowsTheRateTutorialAndItsPayinCountryPickerBeforeSignIn() throws Exception {
        // A fresh launch, waited on until AppRun.startedUp holds, then taken past the OOBE screens
        // by AppRun.pastOobe. The first-run rate screen shows TWD as the pay-in currency and
        // 502.31 IDR, built with the same amount_string_format the app uses.
        Activity entry = AppRun.pastOobe(AppRun.await(AppRun.launch(), AppRun::startedUp));
        String idr = entry.getString(R.string.amount_string_format, "502.31", "IDR");
        entry = AppRun.await(entry, a -> AppRun.visibleTexts(a).contains(idr));
        // The visible texts are the failure message, so a failing run shows what was actually on
        // screen.
        assertTrue(AppRun.visibleTexts(entry).toString(), AppRun.visibleTexts(entry).containsAll(java.util.Arrays.asList("TWD", idr)));

        // The picker lists the pay-in countries; Hong Kong's best rates replace Taiwan's.
        AppRun.click(entry.findViewById(R.id.pager_best_rate_btn_payin_currency));
        android.widget.ListView countries = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
        // The row is chosen by HKG's index in the app's own payin_countries list, so the click
        // follows that list's order instead of a fixed position.
        shadowOf(countries).performItemClick(EmqApplication.instance.getBasicData().payin_countries.indexOf("HKG"));
        String inr = entry.getString(R.string.amount_string_format, "10.62", "INR");
        entry = AppRun.await(entry, a -> AppRun.visibleTexts(a).contains(inr));
        assertTrue(AppRun.visibleTexts(entry).toString(), AppRun.visibleTexts(entry).contains("HKD"));
        // After the switch, 10.62 INR and HKD are shown and the Taiwan IDR amount is gone.
        assertTrue(!AppRun.visibleTexts(entry).contains(idr));

        // Back leaves the tutorial; the test waits until the sign-in username field exists and
        // then requires it to be shown.
        entry.onBackPressed();
        assertTrue(AppRun.await(entry, a -> a.findViewById(R.id.usernameEditText) != null).findViewById(R.id.usernameEditText).isShown());
    }

    @Test
    public void aRelaunchRestoresTheSession() throws Exception {
        AppRun.register("0911000006", "123456");
        // A new launch after registering must land on the tabs without going through sign-in.
        assertTrue(AppRun.await(AppRun.launch(), a -> a instanceof TabViewActivity) instanceof TabViewActivity);
    }

    @Test
    public void aForgottenPasswordIsResetThroughTheIdAndTheSmsCode() throws Exception {
        AppRun.registerAtStandIn("0911000007", "123456");
        // Sets an ID number and birth date on the customer's kyc object: the values the restore
        // form is checked against below.
        JsonObject kyc = AppRun.server.customerByUsername("0911000007").getAsJsonObject("kyc");
        kyc.addProperty("id_number", "A123456789");
        kyc.addProperty("date_of_birth", "1990-01-02");
        Activity entry = AppRun.toSignIn();
        entry.findViewById(R.id.forgetPasswordBtn).performClick();
        RestoreActivity restore = (RestoreActivity) AppRun.settle(entry);

        ((IconInputView) restore.findViewById(R.id.idEdtext)).setText("A987654321");
        AppRun.touch(restore.findViewById(R.id.dobSpinner).findViewById(R.id.textInputEdText)); // a tap on the field opens the picker
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 0 is January and this picks the stored 1990-01-02.
        picker.updateDate(1990, 0, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.click(restore.findViewById(R.id.restoreBtn));
        AppRun.settle(restore);
        assertTrue(Session.windowTexts().contains(restore.getString(R.string.account_not_found_title)));

        ((IconInputView) restore.findViewById(R.id.idEdtext)).setText("A123456789");
        // With the right ID the restore request moves on to SMS verification.
        AppRun.click(restore.findViewById(R.id.restoreBtn));
        VerificationActivity verification = (VerificationActivity) AppRun.settle(restore);
        AppRun.verify(verification, AppRun.server.lastCode("0911000007"), restore);
        ((EditText) restore.findViewById(R.id.newPasswordEdText)).setText("654321");
        ((EditText) restore.findViewById(R.id.confirmPasswordEdtext)).setText("654321");
        // The new password is saved from the restore screen, which must then finish.
        AppRun.click(restore.findViewById(R.id.saveBtn));
        AppRun.settle(restore);
        assertTrue(restore.isFinishing());

        // Going back to the sign-in screen, the password field must hold the new password, and the
        // activity on top must be verification.
        Activity top = AppRun.back(restore, entry);
        assertEquals("654321", ((EditText) entry.findViewById(R.id.passwordEditText)).getText().toString());
        assertTrue(top instanceof VerificationActivity);
    }

    @Test
    public void aRelaunchAfterTheTokenAgedSignsInAgainWithTheStoredPassword() throws Exception {
        AppRun.register("0911000008", "123456");
        String token = EmqApplication.instance.getLoginToken();
        // Zeroes the stored token timestamp. commit writes synchronously, so the value is on disk
        // before the relaunch reads it.
        SharePrefsUtil.getInstance(EmqApplication.instance).preferences.edit().putLong("key_token_timestamp", 0L).commit();
        assertTrue(AppRun.await(AppRun.launch(), a -> a instanceof TabViewActivity) instanceof TabViewActivity);
        // The relaunch must still reach the tabs, and it must do so with a new login token, which
        // shows a fresh sign-in took place.
        assertNotEquals(token, EmqApplication.instance.getLoginToken());
    }
}
