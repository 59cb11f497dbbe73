/*
 * Unit checks of four rules, run on Robolectric so Android classes such as Uri and inflated views
 * work on the JVM. ExpiresComparator puts a blank expiry first and then the soonest date.
 * NotificationTimestampComparator puts the smallest timestamp first. ReferralLinkBuilder fills a
 * dynamic-link builder with the referral code and the campaign query values, and
 * ButtonEnableWatcher turns the redeem button on whenever the code field is not empty. Each test
 * builds its own inputs and shares no state with the others.
 */
package com.fenritro.emqapp.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.fenritro.emqapp2.data.api.in.Discount;
import com.fenritro.emqapp2.data.api.in.FullNotification;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.notification.NotificationTimestampComparator;
import app.promo.ExpiresComparator;
import app.referral.ReferralLinkBuilder;

/** The rules the More-tab jobs rest on: list orders, the referral link and the redeem button. */
@RunWith(RobolectricTestRunner.class)
public class MoreRulesTest {

    /**
     * Sets only the code and the expiry text, the two values these tests read; the expiry is a
     * year-month-day text or empty.
     */
    private static Discount discount(String code, String expires) {
        Discount d = new Discount();
        d.setCode(code);
        d.setExpires(expires);
        return d;
    }

    @Test
    public void discountsSortBySoonestExpiryWithBlankFirst() {
        // The input order B, blank A, C is neither the expected order nor its reverse, so only the
        // comparator can yield A (blank), then C (2027-01-15), then B (2027-03-01).
        List<Discount> list = new ArrayList<>(Arrays.asList(discount("B", "2027-03-01"), discount("A", ""),
                discount("C", "2027-01-15")));
        Collections.sort(list, new ExpiresComparator());
        assertEquals("A", list.get(0).getCode());
        assertEquals("C", list.get(1).getCode());
        assertEquals("B", list.get(2).getCode());
    }

    @Test
    public void notificationsSortOldestFirst() {
        FullNotification newer = new FullNotification();
        // Newer goes into the list first, so the sort must move the 1000 timestamp ahead of 2000
        // for index 0 to hold the older one.
        newer.timestamp = 2000;
        FullNotification older = new FullNotification();
        older.timestamp = 1000;
        List<FullNotification> list = new ArrayList<>(Arrays.asList(newer, older));
        Collections.sort(list, NotificationTimestampComparator.INSTANCE);
        assertEquals(older, list.get(0));
    }

    @Test
    public void referralLinkCarriesCodeAndCampaign() {
        DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        new ReferralLinkBuilder("12REF", "com.fenritro.emqapp").invoke(builder);
        // The referral code is checked on the deep link the builder holds, before the long link is
        // built.
        assertEquals("12REF", builder.getLink().getQueryParameter("referral"));
        // buildDynamicLink makes the long link locally, with the builder's settings as query
        // values, so they can be read straight off the Uri.
        Uri link = builder.buildDynamicLink().getUri();
        assertTrue(link.toString(), link.toString().startsWith("https://links.remitco.example/"));
        assertEquals("Referral", link.getQueryParameter("utm_source"));
        assertEquals("MGM", link.getQueryParameter("utm_campaign"));
        assertEquals("1", link.getQueryParameter("efr"));
        assertEquals("com.fenritro.emqapp", link.getQueryParameter("apn"));
    }

    @Test
    public void redeemIsEnabledOnlyWhileTheCodeFieldHoldsText() {
        // Inflating outside an activity needs the app theme wrapped around the application context
        // so that the layout's theme attributes resolve.
        android.content.Context context = new android.view.ContextThemeWrapper(
                org.robolectric.RuntimeEnvironment.getApplication(), com.fenritro.emqapp.R.style.AppTheme);
        android.view.View row = android.view.LayoutInflater.from(context)
                .inflate(com.fenritro.emqapp.R.layout.listitem_discount_header, null, false);
        app.promo.PromoCodeViewHolder holder = new app.promo.PromoCodeViewHolder(row);
        // The watcher is attached before any setText, so each of the three texts below reaches it.
        holder.getPromoCodeInput().addTextChangedListener(new app.promo.ButtonEnableWatcher(holder));
        holder.getPromoCodeInput().setText("WELCOME100");
        assertTrue(holder.getRedeemButton().isEnabled());
        holder.getPromoCodeInput().setText("");
        assertEquals(false, holder.getRedeemButton().isEnabled());
        // A lone space counts as text: the rule tests for an empty field, not a blank one.
        holder.getPromoCodeInput().setText(" ");
        assertTrue(holder.getRedeemButton().isEnabled());
    }
}
