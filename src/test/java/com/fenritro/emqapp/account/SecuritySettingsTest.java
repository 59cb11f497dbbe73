/*
 * Exercises the security toggles on the settings list reached after sign-in. Each test signs up a
 * fresh number and accepts the quick sign-in offer, finds a toggle by its row title, and checks
 * both the stored preference and what the screen shows. Allowing screenshots goes through a
 * confirm dialog and drives the window's FLAG_SECURE, while the widget toggle writes straight to
 * preferences. Pattern lock and fingerprint first ask for the account password in a sheet, then
 * need a pattern drawn twice or a passed biometric prompt.
 */
package com.fenritro.emqapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.andrognito.patternlockview.PatternLockView;
import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.time.Duration;

import app.util.SharePrefsUtil;

/** The security settings page (More, Settings): screenshot, widget, pattern-lock and fingerprint toggles. */
@RunWith(RobolectricTestRunner.class)
public class SecuritySettingsTest {

    /**
     * The server is started once for the whole class, which is why each test signs in with a
     * different phone number.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    private static Activity settings(String phone) throws Exception {
        // Passing true answers OK to the quick sign-in offer, which opens the security settings,
        // so the returned activity shows the toggle rows.
        return Screens.signedIn(phone, true);
    }

    /** The toggle of the settings row with this title, the list scrolled to its end. */
    private static ToggleButton toggle(Activity activity, int title) {
        // Scrolling first brings the lower rows into the list, because find only searches views
        // that currently exist.
        Screens.scrollToEnd(activity, R.id.recyclerViewLayout);
        View view = AppRun.find(activity.getWindow().getDecorView(), activity.getString(title));
        // This climbs from the title's TextView up through its parents until one contains the
        // row's toggle. The title must be found, or view is null here.
        while (view.findViewById(R.id.toggle) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(R.id.toggle);
    }

    private static String title(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static boolean secure(Activity activity) {
        // When FLAG_SECURE is set, the window blocks screenshots.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    @Test
    public void screenshotsAskFirstAndWidgetIsStored() throws Exception {
        Activity tabs = settings("0913000005");
        SharePrefsUtil prefs = SharePrefsUtil.getInstance(tabs);
        ToggleButton screenshot = toggle(tabs, R.string.setting_enable_screenshot);

        // The first tap only opens a confirm dialog, and nothing is stored until that dialog is
        // answered.
        screenshot.performClick();
        assertEquals(tabs.getString(R.string.dialog_allow_screenshot_title), title(Screens.dialog(), R.id.dialog_two_button_tv_title));
        // The left button declines, so the toggle and preference stay off and the window keeps
        // FLAG_SECURE.
        AppRun.click(Screens.dialog().findViewById(R.id.dialog_two_button_btn_left));
        assertFalse(screenshot.isChecked());
        assertFalse(prefs.isScreenshotEnabled());
        assertTrue(secure(tabs));

        screenshot.performClick();
        // The right button accepts: the preference is stored and the flag leaves the same window
        // at once.
        AppRun.click(Screens.dialog().findViewById(R.id.dialog_two_button_btn_right));
        assertTrue(prefs.isScreenshotEnabled());
        assertFalse(secure(tabs));

        ToggleButton widget = toggle(tabs, R.string.setting_enable_transfer_preview_widget);
        // The widget toggle has no dialog, and each tap flips the stored preference.
        widget.performClick();
        assertTrue(prefs.isAppWidgetEnabled());
        widget.performClick();
        assertFalse(prefs.isAppWidgetEnabled());
    }

    /** Draws the dots, then lets the sheet's delay pass. */
    private static void draw(PatternLockView view, int... dots) {
        AppRun.draw(view, dots);
        // Idling 1.1 s lets the sheet's delayed reaction to the drawing run before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void patternLockIsSetAfterThePasswordCheck() throws Exception {
        Activity tabs = settings("0913000006");
        ToggleButton pattern = toggle(tabs, R.string.pattern_lock_setting_toggle_title);
        pattern.performClick();
        Dialog sheet = Screens.dialog();
        // The password field is a compound view, and its inner editTv holds the text.
        EditText password = sheet.findViewById(R.id.passwordEditText).findViewById(R.id.editTv);

        // Five digits break the password rule. The hint shows in a window of its own, so
        // windowTexts is searched instead of the activity.
        password.setText("12345");
        AppRun.click(sheet.findViewById(R.id.okBtn));
        assertTrue(Session.windowTexts().contains(tabs.getString(R.string.register_password_rule2_hint)));

        password.setText("123456");
        AppRun.click(sheet.findViewById(R.id.okBtn));
        // The correct password is checked asynchronously, so the looper is run until a different
        // dialog has replaced the sheet.
        AppRun.await(tabs, a -> Screens.dialog() != sheet);
        Dialog lock = Screens.dialog();
        PatternLockView view = lock.findViewById(R.id.patternlockView);
        // Dots 0, 1, 2 and 5 set the first pattern, and the sheet then asks for it again.
        draw(view, 0, 1, 2, 5);
        assertEquals(tabs.getString(R.string.pattern_lock_draw_again), title(lock, R.id.titleTv));
        // A different second drawing brings the incorrect message. The 2 s idle lets what the
        // sheet schedules after that message run before the retry.
        draw(view, 0, 1, 2);
        assertEquals(tabs.getString(R.string.pattern_lock_incorrect), title(lock, R.id.titleTv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        draw(view, 0, 1, 2, 5);
        AppRun.settle(tabs);

        // The pattern is stored as its dot indexes joined together, so 0, 1, 2, 5 gives "0125".
        assertEquals("0125", SharePrefsUtil.getInstance(tabs).getPatternLockSetting());
        assertTrue(pattern.isChecked());
        assertEquals(tabs.getString(R.string.dialog_title_pattern_enabled), title(Screens.dialog(), R.id.dialog_one_button_tv_title));
    }

    @Test
    public void fingerprintIsTurnedOnThroughThePasswordAndBiometricsAndOff() throws Exception {
        // The shadow reports that biometrics can authenticate, and it is set before sign-in so the
        // setting holds when the settings screen appears.
        ShadowBiometricManager biometrics = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        Activity tabs = settings("0913000009");
        SharePrefsUtil prefs = SharePrefsUtil.getInstance(tabs);
        toggle(tabs, R.string.biometric_setting_toggle_title).performClick();
        ((EditText) Screens.dialog().findViewById(R.id.passwordEditText).findViewById(R.id.editTv)).setText("123456");
        AppRun.click(Screens.dialog().findViewById(R.id.okBtn));
        // After the password the app opens a biometric prompt. The test waits until Robolectric
        // holds one and then passes it.
        AppRun.await(tabs, a -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AppRun.settle(tabs);

        assertTrue(prefs.getFingerprintV2Enabled());
        assertEquals(tabs.getString(R.string.dialog_title_biometric_enabled), title(Screens.dialog(), R.id.dialog_one_button_tv_title));
        ToggleButton fingerprint = toggle(tabs, R.string.biometric_setting_toggle_title);
        assertTrue(fingerprint.isChecked());
        // Turning fingerprint off asks for nothing, and the preference clears at once.
        fingerprint.performClick();
        assertFalse(prefs.getFingerprintV2Enabled());
    }
}
