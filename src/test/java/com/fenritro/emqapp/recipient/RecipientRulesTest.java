package com.fenritro.emqapp.recipient;

import static org.junit.Assert.assertEquals;

import app.recipient.addedit.callbacks.RecipientAddEditPresenter;
import app.recipient.addedit.callbacks.RecipientAddEditView;
import app.recipient.list.RecipientNameComparator;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules the recipient jobs rest on: the list's order. */
@RunWith(RobolectricTestRunner.class)
public class RecipientRulesTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    /** By display name, ignoring case; Chinese and Japanese recipients by their native name, family name first. */
    @Test
    public void recipientsSortByDisplayName() {
        List<RecipientDataInV4> list = new ArrayList<>(Arrays.asList(
                recipient("PHL", "maria Santos", null, null),
                recipient("JPN", "Zed Tanaka", "Aoi", "Abe"),
                recipient("VNM", "Linh Tran", null, null),
                recipient("CHN", "Amy Wang", "", "")));
        Collections.sort(list, RecipientNameComparator.INSTANCE);
        List<String> names = new ArrayList<>();
        for (RecipientDataInV4 r : list) names.add(r.full_name);
        assertEquals(Arrays.asList("Zed Tanaka", "Amy Wang", "Linh Tran", "maria Santos"), names);
    }

    private static RecipientDataInV4 recipient(String country, String fullName, String nativeFirst, String nativeLast) {
        RecipientDataInV4 r = new RecipientDataInV4();
        r.country = country;
        r.full_name = fullName;
        r.native_legal_name_first = nativeFirst;
        r.native_legal_name_last = nativeLast;
        return r;
    }
}
