/*
 * Signs in, reads the customer's referral code from the server's record and opens the referral
 * page from More. It checks that the code is on screen and that the QR image holds a bitmap. It
 * then taps Invite and follows the shared text's link back through FirebaseDynamicLinks to the
 * deep link, whose referral value must be the same code.
 */
package com.fenritro.emqapp.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The referral page builds the customer's link and draws its QR code with the code under it;
 * Invite hands the link on through the share chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void referralPageShowsCodeAndQrCodeAndSharesLink() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity tabs = MoreScreens.signedIn("0916000004");
        String code = AppRun.server.customerByUsername("0916000004").get("referral_code").getAsString();
        tabs = MoreScreens.tap(MoreScreens.more(tabs), context.getString(R.string.register_referral_hint));

        assertTrue(AppRun.visibleTexts(tabs).toString(), AppRun.visibleTexts(tabs).contains(code));
        ImageView qr = tabs.findViewById(R.id.qrcodeImage);
        // A drawn QR code arrives as a BitmapDrawable; otherwise the assertion message shows what
        // the view holds.
        assertTrue(String.valueOf(qr.getDrawable()), qr.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());

        // Invite: a chooser over a plain-text share whose first link opens the customer's referral.
        AppRun.click(tabs.findViewById(R.id.inviteBtn));
        // The next started activity is the chooser; the send intent rides in its EXTRA_INTENT.
        Intent chooser = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        String link = text.substring(text.indexOf("https://")).split(" ")[0];
        // getResult is read without waiting, so the lookup task must already be complete.
        Uri deepLink = FirebaseDynamicLinks.getInstance().getDynamicLink(Uri.parse(link)).getResult().getLink();
        assertEquals(text, code, deepLink.getQueryParameter("referral"));
    }
}
