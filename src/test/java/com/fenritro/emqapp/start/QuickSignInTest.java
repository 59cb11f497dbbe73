package com.fenritro.emqapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.patternlockview.PatternLockView;
import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.auth.verification.VerificationActivity;
import com.fenritro.emqapp2.ui.tabview.TabViewActivity;
import com.fenritro.emqapp2.ui.tutorial.EntryActivity2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Quick sign-in. A customer signs in once with the password, turns on a pattern or the
 * fingerprint on the security page the app offers, logs out, and signs in again from the sign-in
 * screen's quick sign-in through the SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickSignInTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    /** Scrolls the list with this id to its end and taps the nearest clickable view holding the text. */
    private static View tap(Activity activity, int list, int text) {
        RecyclerView rows = activity.findViewById(list);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppRun.settle(activity);
        View view = AppRun.find(activity.getWindow().getDecorView(), activity.getString(text));
        while (!view.hasOnClickListeners() && view.findViewById(R.id.toggle) == null) {
            view = (View) view.getParent();
        }
        View toggle = view.findViewById(R.id.toggle);
        (toggle != null ? toggle : view).performClick();
        AppRun.settle(activity);
        return view;
    }

    /** Signs in with the password and answers the app's quick sign-in offer with OK (its security page). */
    private static Activity securityPage(String phone) throws Exception {
        Activity tabs = AppRun.register(phone, "123456");
        String offer = tabs.getString(R.string.dialog_title_quick_login_enable);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View title = dialog.findViewById(R.id.dialog_two_button_tv_title);
            if (dialog.isShowing() && title != null && offer.equals(((TextView) title).getText().toString())) {
                AppRun.click(dialog.findViewById(R.id.dialog_two_button_btn_right));
            }
        }
        return AppRun.settle(tabs);
    }

    /** Types the password on the sheet the security page shows first. */
    private static void confirmPassword(Activity tabs) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.passwordEditText).findViewById(R.id.editTv)).setText("123456");
        AppRun.click(sheet.findViewById(R.id.okBtn));
        AppRun.await(tabs, a -> ShadowDialog.getLatestDialog() != sheet || ShadowBiometricPrompt.getCurrentPrompt() != null);
    }

    /** Draws the dots on the pattern lock sheet on top; returns its view. */
    private static PatternLockView draw(int... dots) {
        PatternLockView view = ShadowDialog.getLatestDialog().findViewById(R.id.patternlockView);
        AppRun.draw(view, dots);
        return view;
    }

    /** Logs out from the More tab as a person does; returns the sign-in screen the app opens. */
    private static Activity logOut(Activity tabs) {
        AppRun.click(tabs.findViewById(R.id.itemMore));
        AppRun.settle(tabs);
        tap(tabs, R.id.recycler_view, R.string.btn_logout);
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_two_button_btn_right));
        return AppRun.await(tabs, a -> a instanceof EntryActivity2 && AppRun.startedUp(a));
    }

    /** Enters the SMS code the stand-in sent and returns the screen the app opens next. */
    private static Activity smsStep(Activity entry, String phone) {
        Activity top = AppRun.await(entry, a -> a instanceof VerificationActivity);
        return AppRun.await(AppRun.verify((VerificationActivity) top, AppRun.server.lastCode(phone), entry), a -> a instanceof TabViewActivity);
    }

    @Test
    public void aPatternSetOnTheSecurityPageSignsInAfterLogOut() throws Exception {
        Activity tabs = securityPage("0917100001");
        tap(tabs, R.id.recyclerViewLayout, R.string.pattern_lock_setting_toggle_title);
        confirmPassword(tabs);
        draw(0, 1, 2, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        draw(0, 1, 2, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AppRun.settle(tabs);

        Activity entry = logOut(tabs);
        assertTrue(entry.findViewById(R.id.quickLoginBtn).isShown());
        String lastCode = AppRun.server.lastCode("0917100001");
        entry.findViewById(R.id.quickLoginBtn).performClick();
        AppRun.settle(entry);
        PatternLockView lock = draw(0, 3, 6);
        assertEquals(PatternLockView.PatternViewMode.WRONG, lock.getPatternViewMode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(AppRun.settle(entry) == entry);
        assertEquals(lastCode, AppRun.server.lastCode("0917100001"));

        draw(0, 1, 2, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(smsStep(entry, "0917100001") instanceof TabViewActivity);
    }

    @Test
    public void aFingerprintTurnedOnOnTheSecurityPageSignsInAfterLogOut() throws Exception {
        ShadowBiometricManager biometrics = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        Activity tabs = securityPage("0917100002");
        tap(tabs, R.id.recyclerViewLayout, R.string.biometric_setting_toggle_title);
        confirmPassword(tabs);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AppRun.settle(tabs);

        Activity entry = logOut(tabs);
        entry.findViewById(R.id.quickLoginBtn).performClick();
        AppRun.await(entry, a -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertTrue(smsStep(entry, "0917100002") instanceof TabViewActivity);
    }
}
