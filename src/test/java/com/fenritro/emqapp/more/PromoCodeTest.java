/*
 * Signs in, opens the gift tab, types a welcome code and taps Redeem. It then waits for the
 * success dialog, whose text formats the code with the offer, and for the discount list to show
 * the same offer text. dialogTexts reads the texts of the latest dialog for these waits.
 */
package com.fenritro.emqapp.more;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A promo code redeemed on the gift tab; the discount list then shows it. */
@RunWith(RobolectricTestRunner.class)
public class PromoCodeTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    /**
     * Only the most recently shown dialog is read, whether or not it is still showing; with no
     * dialog the list is empty.
     */
    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /**
     * Walks the view tree depth first. Buttons are TextViews too, so their labels are collected,
     * and empty texts are skipped.
     */
    private static void collect(android.view.View view, List<String> texts) {
        if (view instanceof android.widget.TextView) {
            CharSequence text = ((android.widget.TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void welcomeCodeIsRedeemedAndListed() throws Exception {
        Activity tabs = MoreScreens.signedIn("0916000001");
        tabs = MoreScreens.tab(tabs, R.id.itemGift);
        ((EditText) tabs.findViewById(R.id.promoCodeEdtext)).setText("WELCOME100");
        AppRun.click(tabs.findViewById(R.id.redeemBtn));
        // Built from the same string resource with 100 and TWD, so the checks compare the exact
        // text rather than a fragment.
        String offer = tabs.getString(R.string.promo_code_redeem_result_success_detail_transfer_discount, "100", "TWD");
        // The dialog text nests the offer: the success string takes the code and the formatted
        // offer.
        tabs = AppRun.await(tabs, a -> dialogTexts().contains(a.getString(R.string.promo_code_redeem_result_success, "WELCOME100", offer)));
        assertTrue(dialogTexts().toString(), dialogTexts().contains(tabs.getString(R.string.promo_code_redeem_result_success, "WELCOME100", offer)));
        // The reloaded list shows the new discount.
        tabs = AppRun.await(tabs, a -> AppRun.visibleTexts(a).contains(offer));
        assertTrue(AppRun.visibleTexts(tabs).toString(), AppRun.visibleTexts(tabs).contains(offer));
    }
}
