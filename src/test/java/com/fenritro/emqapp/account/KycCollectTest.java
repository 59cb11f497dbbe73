/*
 * Opens personal-info collection for a signed-in customer with the intent the app uses, saves the
 * data, and checks the document list that follows. A first name with a special character must be
 * refused before a valid one is accepted and stored at the server. On the list each category for a
 * TWN customer of PHL nationality must show, and the send button is enabled only while every tile
 * holds a picture. Clearing one picture turns it off, and tapping that tile opens the upload
 * screen.
 */
package com.fenritro.emqapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.FileImageDecoder;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp.start.RegisterTest;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.auth.document.DocumentListActivity;
import com.fenritro.emqapp2.ui.auth.document.DocumentUploadActivity;
import com.fenritro.emqapp2.ui.kyc.DataCollectActivity;
import com.fenritro.emqapp2.ui.kyc.IconInputView;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocSettingStructureKt;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.kyc.docupload.view.DocCategoryView;

/** KYC data collection (personal info) saved at the stand-in, then the document list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileImageDecoder.class)
public class KycCollectTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void personalInfoIsSavedAndTheDocumentListFollows() throws Exception {
        // Taking the tiles' pictures needs camera and storage permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity tabs = Screens.signedIn("0913000010", false);
        // The customer code is passed as "user_code" in the intent.
        String customer = EmqApplication.getInstance().getCustomerCode();
        // The transfer confirmation opens data collection with this intent (startDocumentUpload, "model_onboarding").
        tabs.startActivityForResult(new Intent(tabs, DataCollectActivity.class).putExtra("user_code", customer), 8022);
        // The returned activity is the collection screen once it is on top.
        Activity collect = AppRun.await(tabs, a -> a instanceof DataCollectActivity);
        IconInputView firstName = collect.findViewById(R.id.personal_info_edtext_first_name);
        // The "!" must make Next show the special-characters error, built from the field's hint.
        firstName.setText("Ana!");
        ((IconInputView) collect.findViewById(R.id.personal_info_edtext_last_name)).setText("Reyes");
        Session.click(collect.findViewById(R.id.personal_info_spinner_nationality));
        Screens.pick("Philippines");
        Session.click(collect.findViewById(R.id.personal_info_spinner_occupation));
        Screens.pick("Caregiver");
        AppRun.click(collect.findViewById(R.id.personal_info_btn_next));
        assertTrue(Session.windowTexts().contains(collect.getString(R.string.personal_info_found_special_characters, firstName.getHint())));

        firstName.setText("Ana");
        AppRun.click(collect.findViewById(R.id.personal_info_btn_next));
        // A valid first name lets Next save and open the document list.
        Activity list = AppRun.await(collect, a -> a instanceof DocumentListActivity);

        JsonObject kyc = AppRun.server.customerByUsername("0913000010").getAsJsonObject("kyc");
        // No address was entered, yet the country is stored as "TWN".
        assertEquals("Ana|Reyes|PHL|caregiver|TWN", kyc.get("legal_name_first").getAsString() + "|" + kyc.get("legal_name_last").getAsString()
                + "|" + kyc.get("nationality").getAsString() + "|" + kyc.get("occupation").getAsString() + "|" + kyc.get("address_country_code").getAsString());
        assertTrue(list.toString(), list instanceof DocumentListActivity);
        String texts = AppRun.visibleTexts(list).toString();
        // The expected categories come from the same settings lookup the list uses, so the check
        // follows any change to them.
        List<DocCategory> categories = EmqApplication.getInstance().getDocSettings().getDocNationality("TWN", "PHL").getCategory_list();
        for (DocCategory category : categories) {
            String label = list.getString(DocSettingStructureKt.getCategoryStringResId(category.getKey(), "TWN"));
            assertTrue(label + " in " + texts, texts.contains(label));
        }
        View send = list.findViewById(R.id.document_list_btn_send);
        // With no pictures yet the send button is off.
        assertFalse(send.isEnabled());

        // Each tile shot in turn holds its picture back on the list, and Next enables once all do.
        ViewGroup container = list.findViewById(R.id.document_list_layout_container);
        List<DocCategoryView> tiles = new ArrayList<>();
        // Only DocCategoryView children count as tiles; each is shot in turn with the picture
        // helper from RegisterTest.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof DocCategoryView) {
                tiles.add((DocCategoryView) container.getChildAt(i));
                RegisterTest.shoot(list, container.getChildAt(i));
            }
        }
        // One tile per category, and with all shot the send button is on.
        assertEquals(categories.size(), tiles.size());
        assertTrue(send.isEnabled());
        // A cleared picture turns Next off, and its tile opens the camera again.
        AppRun.click(tiles.get(0).deleteDocBtn);
        assertFalse(send.isEnabled());
        // Tapping the cleared tile must open the upload screen for a new picture.
        tiles.get(0).performClick();
        assertTrue(AppRun.settle(list) instanceof DocumentUploadActivity);
    }
}
