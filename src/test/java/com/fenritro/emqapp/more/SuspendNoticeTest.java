/*
 * Checks how onboarding reacts when Taiwan is chosen, depending on the twn_register_suspend flag
 * inside the version JSON that the app keeps in shared preferences. Two tests turn the flag on by
 * rewriting that JSON before OnboardingActivity is built. They expect the suspend notice, press
 * next and then OK in the dialog fragment tagged QuestionnaireFinishedFragment, and require the
 * activity to finish. One of them recreates the activity in between. The third test leaves the
 * flag alone and expects BaseWebViewActivity to start for the twn pay-in country.
 */
package com.fenritro.emqapp.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.base.BaseWebViewActivity;
import com.fenritro.emqapp2.ui.onboarding.OnboardingActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.util.SharePrefsUtil;

/** The suspend notice shows for the region the version's toggle names (Taiwan). */
@RunWith(RobolectricTestRunner.class)
public class SuspendNoticeTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void taiwanRegistrationShowsSuspendNoticeAndOkEndsTheScreen() {
        // launch must run first, because the following lines parse the version JSON it is expected
        // to leave under key_version_json and need its feature_toggle object.
        AppRun.launch();
        Context context = RuntimeEnvironment.getApplication();
        SharePrefsUtil prefs = SharePrefsUtil.getInstance(context);
        // The back office turns the Taiwan registration suspend toggle on in the version the app keeps.
        JsonObject version = JsonParser.parseString(prefs.preferences.getString("key_version_json", "")).getAsJsonObject();
        // addProperty overwrites any twn_register_suspend value already there, so the flag is true
        // whatever launch stored.
        version.getAsJsonObject("feature_toggle").addProperty("twn_register_suspend", true);
        // commit writes before returning, so the activity built next reads the changed JSON.
        prefs.preferences.edit().putString("key_version_json", version.toString()).commit();

        // setup takes the activity through create, start, resume and visible, so its views can be
        // clicked at once.
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        onboarding.findViewById(R.id.twnRadioBtn).performClick();
        AppRun.settle(onboarding);
        assertTrue(AppRun.visibleTexts(onboarding).toString(),
                AppRun.visibleTexts(onboarding).contains(context.getString(R.string.suspend_notice_title)));

        onboarding.findViewById(R.id.nextBtn).performClick();
        AppRun.settle(onboarding);
        // Pressing next shows the notice as a DialogFragment under this tag, and the OK button
        // lives in that fragment's own Dialog.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) onboarding).getSupportFragmentManager()
                .findFragmentByTag("QuestionnaireFinishedFragment");
        View ok = dialog.getDialog().findViewById(R.id.okBtn);
        ok.performClick();
        AppRun.settle(onboarding);
        // OK must end the onboarding screen, not only close the dialog.
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void aSuspendNoticeRestoredAfterARotationStillEndsTheScreenOnOk() {
        AppRun.launch();
        SharePrefsUtil prefs = SharePrefsUtil.getInstance(RuntimeEnvironment.getApplication());
        JsonObject version = JsonParser.parseString(prefs.preferences.getString("key_version_json", "")).getAsJsonObject();
        version.getAsJsonObject("feature_toggle").addProperty("twn_register_suspend", true);
        prefs.preferences.edit().putString("key_version_json", version.toString()).commit();

        // The controller is kept so the activity can be recreated; controller.get() then returns
        // the new instance.
        ActivityController<OnboardingActivity> controller = Robolectric.buildActivity(OnboardingActivity.class).setup();
        controller.get().findViewById(R.id.twnRadioBtn).performClick();
        AppRun.settle(controller.get());
        controller.get().findViewById(R.id.nextBtn).performClick();
        AppRun.settle(controller.get());
        // recreate destroys and rebuilds the activity with its saved state, as a rotation does, so
        // the dialog fragment must come back in the new instance.
        controller.recreate();
        // Only the new instance is used from here on, because the restored dialog belongs to it
        // and its finishing is what is checked.
        Activity onboarding = AppRun.settle(controller.get());
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) onboarding).getSupportFragmentManager()
                .findFragmentByTag("QuestionnaireFinishedFragment");
        dialog.getDialog().findViewById(R.id.okBtn).performClick();
        AppRun.settle(onboarding);
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void taiwanWithoutSuspendOpensTheTermsPage() {
        // Robolectric gives each test a fresh application with its own preferences, so the flag
        // the other tests set does not carry over here.
        AppRun.launch();
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        onboarding.findViewById(R.id.twnRadioBtn).performClick();
        // Choosing Taiwan starts the next activity straight away, with no next press or settle;
        // the shadow returns the intent it recorded.
        Intent next = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("twn", next.getStringExtra("payin_country"));
        // 0 is only the default for a missing extra, so this check also fails if webview_type is
        // absent.
        assertEquals(7, next.getIntExtra("webview_type", 0));
    }
}
