package com.fenritro.emqapp.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp.account.Session;
import com.fenritro.emqapp2.ui.base.BaseWebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The terms page, once agreed and confirmed, logs the agreement version with the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    /** How many times the stand-in logged the customer's agreement to version 1 of the terms. */
    private static int logged(String customer) {
        int count = 0;
        for (String agreement : AppRun.server.agreements()) {
            if (agreement.startsWith(customer + ":") && agreement.contains("TERMS-AND-CONDITIONS") && agreement.endsWith(":1")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void agreedTermsLogTheirVersion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity tabs = MoreScreens.signedIn("0916000006");
        String customer = AppRun.server.customerByUsername("0916000006").get("code").getAsString();
        int agreed = logged(customer);
        Activity terms = MoreScreens.tap(MoreScreens.more(tabs), context.getString(R.string.menu_terms));
        assertTrue(terms.getClass().getName(), terms instanceof BaseWebViewActivity);

        // Next before the page's box is ticked: the page's hint, nothing logged.
        AppRun.click(terms.findViewById(R.id.nextBtn));
        AppRun.settle(terms);
        assertTrue(Session.windowTexts().toString(), Session.windowTexts().contains(context.getString(R.string.agree_not_checked_hint)));
        assertEquals(AppRun.server.agreements().toString(), agreed, logged(customer));

        // The page's checkbox calls the bridge as the web page does.
        WebView web = terms.findViewById(R.id.observableWebView);
        ((BaseWebViewActivity.JsBridge) shadowOf(web).getJavascriptInterface("Android")).listenToEnableCheckBox("");
        AppRun.click(terms.findViewById(R.id.nextBtn));
        AppRun.await(terms, a -> terms.isFinishing());
        assertEquals(AppRun.server.agreements().toString(), agreed + 1, logged(customer));
        assertTrue(terms.isFinishing());
    }
}
