package com.fenritro.emqapp.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp.account.Session;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.refund.FormActivity;
import com.fenritro.emqapp2.ui.refund.RefundDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Job 26: a refund the back office rejected offers its form again from the refund's detail. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    /** Posts to the stand-in in the signed-in customer's session, as the send-money screens do. */
    private static JsonElement post(String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(AppRun.server.url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.setRequestProperty("X-Access-Token", EmqApplication.getInstance().getLoginToken());
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(path + " " + http.getResponseCode(), http.getResponseCode() < 400);
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    @Test
    public void rejectedRefundOffersItsFormAgain() throws Exception {
        Activity tabs = MoreScreens.signedIn("0916000009");
        String customer = AppRun.server.customerByUsername("0916000009").get("code").getAsString();
        // A transfer to a recipient, sent through the calls the send-money screens make.
        JsonObject recipient = post("customers/" + customer + "/recipients", "{\"legal_name_first\":\"Budi\",\"legal_name_last\":\"Hartono\","
                + "\"country\":\"IDN\",\"accounts\":[{\"type\":\"bank_account\",\"partner\":\"emq_bank\",\"currency\":\"IDR\",\"data\":{\"account\":\"8800112233\"}}]}").getAsJsonObject();
        String blob = post("customers/" + customer + "/quotes", "{\"source\":{\"type\":\"hilife-payin\",\"currency\":\"TWD\",\"country\":\"TWN\"},"
                + "\"destination\":{\"type\":\"recipient\",\"recipient_id\":" + recipient.get("id").getAsInt() + ",\"account_id\":"
                + recipient.getAsJsonArray("accounts").get(0).getAsJsonObject().get("id").getAsInt() + ",\"currency\":\"IDR\",\"country\":\"IDN\"}}")
                .getAsJsonObject().get("blob").getAsString();
        String transfer = post("transfers", "{\"blob\":\"" + blob + "\",\"amount\":\"5000\",\"amount_type\":\"source\","
                + "\"compliance\":{\"relationship\":\"friend\"}}").getAsString();
        // The payout failed; the refund the customer then filled in was rejected for its account number.
        JsonObject refund = AppRun.server.openRefund(customer, transfer);
        refund.addProperty("state", "rejected");
        refund.addProperty("refund_method", "bank");
        refund.addProperty("reject_reason_code", "wrong_info::bank_account_number");

        tabs = MoreScreens.tab(MoreScreens.more(tabs), R.id.itemTransfer);
        String reason = tabs.getString(R.string.reminder_refund_failed_reason_incorrect_bank_account_number);
        Activity detail = MoreScreens.tapContaining(tabs, reason);
        assertTrue(detail.getClass().getName(), detail instanceof RefundDetailActivity);
        detail = AppRun.await(detail, a -> AppRun.visibleTexts(a).contains(a.getString(R.string.refund_detail_rejected_title)));
        assertTrue(AppRun.visibleTexts(detail).toString(), AppRun.visibleTexts(detail).contains(detail.getString(R.string.refund_detail_rejected_title)));

        AppRun.click(detail.findViewById(R.id.actionBtn));
        Activity form = AppRun.settle(detail);
        assertTrue(form.getClass().getName(), form instanceof FormActivity);
        Intent started = form.getIntent();
        assertEquals(refund.get("workflow_id").getAsString(), started.getStringExtra("workflow_id"));

        // Apply before a refund method is chosen: the form's own message.
        AppRun.click(form.findViewById(R.id.applyButton));
        AppRun.settle(form);
        assertTrue(Session.windowTexts().toString(), Session.windowTexts().contains(form.getString(R.string.input_error_all_fields)));
    }
}
