package com.fenritro.emqapp.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppUtils;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.firebase.FirebaseRemoteConfigManager;
import com.fenritro.emqapp2.ui.tabview.TabViewActivity;
import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each pay-in's instructions on the transfer's detail, for transfers sent through the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class StoreInstructionsJobsTest {

    /**
     * Transfers paid in at Hi-Life, by SCSB virtual account and at 7-Eleven, each picked in the pay-in chooser, show
     * their own barcodes or account and expiry on the detail that See detail opens; once the console withdraws the ibon
     * barcode toggle and the app restarts, the 7-Eleven transfer shows ibon's QR code instead.
     */
    @Test
    public void taiwanPayInsShowEachTransfersCodesAndExpiry() throws Exception {
        Activity tabs = SendRun.signedIn("0914500001", "IDN");
        SendRun.addRecipient("0914500001");
        String customer = AppRun.server.customerByUsername("0914500001").get("code").getAsString();
        TransactionDetailActivity detail = SendRun.send(tabs, "5000", tabs.getString(R.string.payment_method_hilife));
        assertTrue(AppRun.visibleTexts(detail).containsAll(codesAndExpiry(detail, info(customer))));
        detail = SendRun.send(tabs, "5000", AppUtils.getPaymentMethodLabel("scsb-virtual-account").first);
        JsonObject info = info(customer);
        assertTrue(AppRun.visibleTexts(detail).containsAll(Arrays.asList(expiry(detail, info), row(detail, R.string.scsb_account_number, info, "account_number"))));
        detail = SendRun.send(tabs, "5003", tabs.getString(R.string.payment_method_seven_eleven));
        info = info(customer);
        assertTrue(AppRun.visibleTexts(detail).containsAll(codesAndExpiry(detail, info)));
        String version = FirebaseRemoteConfig.getInstance().getString("version");
        FirebaseRemoteConfig.publish("version", version.replace("\"ibon_barcode\":true", "\"ibon_barcode\":false"));
        try {
            FirebaseRemoteConfigManager.INSTANCE.fetchData(); // as the restarted app does
            tabs = AppRun.await(AppRun.launch(), a -> a instanceof TabViewActivity);
            SendRun.pullToRefresh(tabs.findViewById(R.id.transaction_list_swipe_refresh_view));
            RecyclerView list = tabs.findViewById(R.id.transaction_list_recyclerview);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (SendRun.texts(list.getChildAt(i)).contains("5,003 TWD")) AppRun.click(list.getChildAt(i));
            }
            detail = (TransactionDetailActivity) SendRun.later(tabs);
            assertTrue(AppRun.visibleTexts(detail).containsAll(Arrays.asList(expiry(detail, info), info.get("qr_code").getAsString())));
            assertEquals(info.get("qr_code").getAsString(), SendRun.qr(detail.findViewById(R.id.qrcodeImg)));
        } finally {
            FirebaseRemoteConfig.publish("version", null);
            FirebaseRemoteConfigManager.INSTANCE.fetchData();
        }
    }

    /** A Hong Kong sender's transfers paid in by JETCO ATM and at Circle K show their merchant code and bill account, or QR code, and expiry. */
    @Test
    public void hongKongPayInsShowEachTransfersCodesAndExpiry() throws Exception {
        Activity tabs = SendRun.signedIn("0914500002", "+8520914500002", "PHL");
        SendRun.addRecipient("0914500002", "PHL", "bdo");
        String customer = AppRun.server.customerByUsername("0914500002").get("code").getAsString();
        TransactionDetailActivity detail = SendRun.send(tabs, "1000", AppUtils.getPaymentMethodLabel("jetco-hkg").first);
        JsonObject info = info(customer);
        assertTrue(AppRun.visibleTexts(detail).containsAll(Arrays.asList(expiry(detail, info),
                row(detail, R.string.jetco_merchant_code, info, "merchant_code"), row(detail, R.string.jetco_bill_account_number, info, "account_number"))));
        detail = SendRun.send(tabs, "1000", detail.getString(R.string.payment_method_circlek));
        info = info(customer);
        assertTrue(AppRun.visibleTexts(detail).contains(expiry(detail, info)));
        assertEquals(info.get("qr_code").getAsString(), SendRun.qr(detail.findViewById(R.id.qrcodeImage)));
    }

    /** The payment info of the customer's newest transfer at the stand-in. */
    private static JsonObject info(String customer) {
        return AppRun.server.transfersOf(customer).get(0).getAsJsonObject("info");
    }

    private static String expiry(Activity detail, JsonObject info) {
        return detail.getString(R.string.expire_date_string_prefix, AppUtils.formatTimestamp(info.get("expiry_time").getAsString()));
    }

    /** An info row as the bank and ATM views show it: "title: value". */
    private static String row(Activity detail, int title, JsonObject info, String key) {
        return detail.getString(R.string.jetco_information_display_format, detail.getString(title), info.get(key).getAsString());
    }

    private static List<String> codesAndExpiry(Activity detail, JsonObject info) {
        List<String> texts = new ArrayList<>();
        texts.add(expiry(detail, info));
        for (JsonElement code : info.getAsJsonArray("codes")) texts.add(code.getAsString());
        return texts;
    }
}
