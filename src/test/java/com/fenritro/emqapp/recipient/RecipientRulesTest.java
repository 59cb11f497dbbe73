package com.fenritro.emqapp.recipient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.recipient.addedit.callbacks.RecipientAddEditPresenter;
import app.recipient.addedit.callbacks.RecipientAddEditView;
import app.recipient.list.RecipientNameComparator;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

/** The rules the recipient jobs rest on: the list's order, the methods a corridor allows. */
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

    /**
     * Methods of the country's layout that some corridor rate serves, each once, in layout order
     * (PHL: bank and GCash, served by eight corridors; IND: only the Paytm e-wallet; CHN: none).
     */
    @Test
    public void methodsAreFilteredByTheCorridorsOfTheCountry() {
        assertEquals(Arrays.asList("bank_account/emq_bank", "ewallet/emq_partner_gcash"), methodsOffered("PHL"));
        assertEquals(Collections.singletonList("ewallet/emq_partner_paytm"), methodsOffered("IND"));
        assertEquals(Collections.emptyList(), methodsOffered("CHN"));
    }

    /**
     * Loads the country's layout as the add-payment-method mode does and returns the methods shown
     * once the corridor rates have arrived: the answer comes through the main looper, which is run
     * until the methods are shown.
     */
    private static List<String> methodsOffered(String country) {
        Map<String, Object[]> calls = Collections.synchronizedMap(new HashMap<>());
        RecipientAddEditView view = (RecipientAddEditView) Proxy.newProxyInstance(RecipientAddEditView.class.getClassLoader(),
                new Class<?>[]{RecipientAddEditView.class}, (proxy, method, args) -> {
                    calls.put(method.getName(), args);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        RecipientDataInV4 recipient = recipient(country, "Ana Cruz", null, null);
        recipient.accounts = new ArrayList<>();
        RecipientAddEditPresenter presenter = new RecipientAddEditPresenter(1, recipient);
        presenter.attachView(view);
        Country code = new Country();
        code.code = country;
        presenter.loadCountryLayout(code);
        for (long end = System.currentTimeMillis() + 10_000; !calls.containsKey("showPaymentMethods") && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.yield();
        }
        List<String> offered = new ArrayList<>();
        assertTrue(calls.keySet().toString(), calls.containsKey("showPaymentMethods"));
        for (Object m : (List<?>) calls.get("showPaymentMethods")[0]) {
            offered.add(((Method) m).getType() + "/" + ((Method) m).getPartner());
        }
        return offered;
    }
}
