/*
 * Opens the identity page of a new customer, checks what it shows, then edits the profile and
 * checks both the server's record and the page after returning. The edit form is first saved with
 * a special character in the first name to see the error, then with a valid name. profileShown()
 * serves as the wait condition for the page.
 */
package com.fenritro.emqapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.profile.EditProfileActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.util.AppHelper;

/** The identity page (More, Profile) and edit profile, saved at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    /**
     * The data layout can be missing before the page inflates it, so it is checked for null before
     * isShown.
     */
    private static boolean profileShown(Activity activity) {
        return activity.findViewById(R.id.account_layout_data) != null && activity.findViewById(R.id.account_layout_data).isShown();
    }

    @Test
    public void identityPageShowsTheProfileAndEditProfileSavesIt() throws Exception {
        Activity tabs = Screens.tap(Screens.more(Screens.signedIn("0913000007", false)), R.string.account_detail_section_title_profile);
        // The returned activity is the one on top once the profile shows.
        tabs = AppRun.await(tabs, IdentityTest::profileShown);
        List<String> texts = AppRun.visibleTexts(tabs);
        // The phone number appears in the app's display format, not as typed.
        assertTrue(texts.toString(), texts.contains(AppHelper.formatDisplayText("0913000007")));
        // A new customer has no profile data, so the empty placeholder is shown.
        assertTrue(texts.toString(), texts.contains(tabs.getString(R.string.profile_data_empty_placeholder)));

        tabs.findViewById(R.id.account_detail_btn_edit).performClick();
        EditProfileActivity edit = (EditProfileActivity) AppRun.await(tabs, a -> a instanceof EditProfileActivity && a.findViewById(R.id.edit_profile_input_container).isShown());
        // The "!" in the first name must block saving with an error that names the field by its
        // hint.
        AppRun.typeKeys(edit.firstNameLayout.dataEditTv, "Mar!a");
        AppRun.typeKeys(edit.lastNameLayout.dataEditTv, "Santos");
        AppRun.touch(edit.nationalitySpinner.dataEditTv);
        Screens.pick("Philippines");
        AppRun.touch(edit.occupationSpinner.dataEditTv);
        Screens.pick("Caregiver");
        AppRun.typeKeys(edit.addressLineLayout.dataEditTv, "12 Main Road");
        AppRun.typeKeys(edit.addressCityLayout.dataEditTv, "Taipei");
        AppRun.click(edit.mLoadingProgressButton);
        String hint = edit.firstNameLayout.getDataHintText();
        assertTrue(Session.windowTexts().contains(edit.getString(R.string.personal_info_found_special_characters, hint)));

        // Set directly, without key events, to a name without special characters.
        edit.firstNameLayout.dataEditTv.setText("Maria");
        AppRun.click(edit.mLoadingProgressButton);
        AppRun.await(edit, a -> edit.isFinishing());
        assertTrue(edit.isFinishing());

        JsonObject kyc = AppRun.server.customerByUsername("0913000007").getAsJsonObject("kyc");
        // Nationality and occupation are stored as the codes "PHL" and "caregiver", and the
        // country is "TWN" although the form never set it.
        assertEquals("Maria|Santos|PHL|caregiver|12 Main Road|Taipei|TWN", kyc.get("legal_name_first").getAsString() + "|"
                + kyc.get("legal_name_last").getAsString() + "|" + kyc.get("nationality").getAsString() + "|"
                + kyc.get("occupation").getAsString() + "|" + kyc.get("address_line").getAsString() + "|"
                + kyc.get("address_city").getAsString() + "|" + kyc.get("address_country_code").getAsString());
        // Back on the identity page: the system pauses and resumes it around the edit screen.
        Screens.pauseAndResume(tabs);
        // The returned activity is the identity page again.
        tabs = AppRun.back(edit, tabs);
        // Waits for the reloaded last name before the other fields are checked.
        texts = AppRun.visibleTexts(AppRun.await(tabs, a -> AppRun.visibleTexts(a).contains("Santos")));
        assertTrue(texts.toString(), texts.contains("Maria") && texts.contains("Philippines") && texts.contains("Caregiver"));
    }
}
