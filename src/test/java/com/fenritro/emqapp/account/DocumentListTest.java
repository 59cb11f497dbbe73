package com.fenritro.emqapp.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.auth.document.DocumentListActivity;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocSettingStructureKt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The KYC document list, as the data-collection step opens it for a Taiwan customer. */
@RunWith(RobolectricTestRunner.class)
public class DocumentListTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void listShowsTheCountryCategoriesAndSendWaitsForDocuments() throws Exception {
        String customer = Session.signedIn("0911600004");
        List<DocCategory> categories = EmqApplication.getInstance().getDocSettings()
                .getDocNationality("TWN", "PHL").getCategory_list();
        Intent intent = new Intent(EmqApplication.getInstance(), DocumentListActivity.class)
                .putExtra("user_code", customer)
                .putExtra("country_code", "TWN")
                .putParcelableArrayListExtra("document_category_list", new ArrayList<>(categories));
        Activity list = AppRun.settle(Robolectric.buildActivity(DocumentListActivity.class, intent).setup().get());

        String texts = AppRun.visibleTexts(list).toString();
        for (DocCategory category : categories) {
            String label = list.getString(DocSettingStructureKt.getCategoryStringResId(category.getKey(), "TWN"));
            assertTrue(label + " in " + texts, texts.contains(label));
        }
        assertFalse(list.findViewById(R.id.document_list_btn_send).isEnabled());
    }
}
