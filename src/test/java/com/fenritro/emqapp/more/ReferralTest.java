package com.fenritro.emqapp.more;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 29: the referral page builds the customer's link and draws its QR code with the code under it. */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void referralPageShowsCodeAndQrCode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity tabs = MoreScreens.signedIn("0916000004");
        String code = AppRun.server.customerByUsername("0916000004").get("referral_code").getAsString();
        tabs = MoreScreens.tap(MoreScreens.more(tabs), context.getString(R.string.register_referral_hint));

        assertTrue(AppRun.visibleTexts(tabs).toString(), AppRun.visibleTexts(tabs).contains(code));
        ImageView qr = tabs.findViewById(R.id.qrcodeImage);
        assertTrue(String.valueOf(qr.getDrawable()), qr.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }
}
