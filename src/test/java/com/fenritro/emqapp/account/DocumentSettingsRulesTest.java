/*
 * Checks the document settings held by EmqApplication: how a country and nationality pick a
 * category list, and which categories form the "others" list. keys() turns a category list into
 * its keys in order, so a whole list can be compared as one string.
 */
package com.fenritro.emqapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocNationality;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocSettingStructure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The bundled document settings the KYC document list and the identity page read. */
@RunWith(RobolectricTestRunner.class)
public class DocumentSettingsRulesTest {

    private static List<String> keys(List<DocCategory> categories) {
        List<String> keys = new ArrayList<>();
        for (DocCategory category : categories) {
            keys.add(category.getKey());
        }
        return keys;
    }

    @Test
    public void nationalityFallsBackToTheCountryDefaultAndUnknownCountryHasNone() {
        DocSettingStructure settings = EmqApplication.getInstance().getDocSettings();
        // The test expects the TWN entry for a PHL nationality to be the same entry as lowercase
        // "twn" with "default", so country case does not matter and a nationality without its own
        // entry falls back to the default.
        DocNationality taiwan = settings.getDocNationality("TWN", "PHL");
        assertEquals(settings.getDocNationality("twn", "default"), taiwan);
        assertEquals("[category_type_main_national_id, category_type_work_permit, category_type_selfie]",
                keys(taiwan.getCategory_list()).toString());
        // A country missing from the settings yields null, not a default list.
        assertNull(settings.getDocNationality("USA", "PHL"));
    }

    @Test
    public void proofOfAddressIsAmongTheOtherCategories() {
        DocSettingStructure settings = EmqApplication.getInstance().getDocSettings();
        assertEquals("[category_type_poa, category_type_other_document]", keys(settings.getOthersCategoryList()).toString());
        // The proof-of-address category is also reachable on its own, and it is the first of the
        // two others.
        assertEquals("category_type_poa", settings.getPoaDocCategory().getKey());
    }
}
