/*
 * Two end-to-end refund flows on a 360 by 760 dp screen, against the server AppRun starts. Each
 * test signs in, sets up a recipient, a quote and a transfer through post(), the same calls the
 * send-money screens make, and has the server open a refund. The refund JsonObject the server
 * returns is its live record: editing it changes what the app loads next, and reading it shows
 * what the app sent. The first test walks a rejected bank refund from the transfer tab's reminder
 * to the detail and then the form, fills the form in and sends it. The second sends a cheque
 * refund through the list choosers in pick(), then sends it again after a failed delivery.
 */
package com.fenritro.emqapp.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp.account.Session;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.refund.FormActivity;
import com.fenritro.emqapp2.ui.refund.FormTextInputView;
import com.fenritro.emqapp2.ui.refund.RefundDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.core.sendmoney.PayoutMethodAdapter;
import app.refund.form.FormFieldView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * A refund the back office rejected offers its form again from the refund's detail; filled in
 * and sent, it is in review. A cheque refund to an SF Express store is sent, and a cheque that could
 * not be delivered is sent again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RefundTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    /** Posts to the stand-in in the signed-in customer's session, as the send-money screens do. */
    private static JsonElement post(String path, String body) throws Exception {
        // Paths are given without a leading slash and appended straight to the server's base url.
        HttpURLConnection http = (HttpURLConnection) new URL(AppRun.server.url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        // The token the app holds after sign-in, so post() works only after signedIn.
        http.setRequestProperty("X-Access-Token", EmqApplication.getInstance().getLoginToken());
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Checked before reading: HttpURLConnection throws on getInputStream for a 4xx or 5xx
        // status, and this message names the path and the code instead.
        assertTrue(path + " " + http.getResponseCode(), http.getResponseCode() < 400);
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            // The body may be an object or a bare JSON string; each caller reads whichever it
            // expects.
            return JsonParser.parseReader(in);
        }
    }

    @Test
    public void rejectedRefundIsFilledInAgainAndSent() throws Exception {
        Activity tabs = MoreScreens.signedIn("0916000009");
        String customer = AppRun.server.customerByUsername("0916000009").get("code").getAsString();
        // A transfer to a recipient, sent through the calls the send-money screens make.
        JsonObject recipient = post("customers/" + customer + "/recipients", "{\"legal_name_first\":\"Budi\",\"legal_name_last\":\"Hartono\","
                + "\"country\":\"IDN\",\"accounts\":[{\"type\":\"bank_account\",\"partner\":\"emq_bank\",\"currency\":\"IDR\",\"data\":{\"account\":\"8800112233\"}}]}").getAsJsonObject();
        // The quote is made from the new recipient's id and its first account's id; its blob is
        // what the transfer is created from.
        String blob = post("customers/" + customer + "/quotes", "{\"source\":{\"type\":\"hilife-payin\",\"currency\":\"TWD\",\"country\":\"TWN\"},"
                + "\"destination\":{\"type\":\"recipient\",\"recipient_id\":" + recipient.get("id").getAsInt() + ",\"account_id\":"
                + recipient.getAsJsonArray("accounts").get(0).getAsJsonObject().get("id").getAsInt() + ",\"currency\":\"IDR\",\"country\":\"IDN\"}}")
                .getAsJsonObject().get("blob").getAsString();
        // The transfers call answers with the transfer id as a bare JSON string.
        String transfer = post("transfers", "{\"blob\":\"" + blob + "\",\"amount\":\"5000\",\"amount_type\":\"source\","
                + "\"compliance\":{\"relationship\":\"friend\"}}").getAsString();
        // The payout failed; the refund the customer then filled in was rejected for its account number.
        JsonObject refund = AppRun.server.openRefund(customer, transfer);
        // These edits take effect on the app's next load, with no server call needed.
        refund.addProperty("state", "rejected");
        refund.addProperty("refund_method", "bank");
        refund.addProperty("reject_reason_code", "wrong_info::bank_account_number");

        tabs = MoreScreens.tab(MoreScreens.more(tabs), R.id.itemTransfer);
        // The transfer list's reminder for this refund carries this reason text, which
        // tapContaining scrolls the lists to find.
        String reason = tabs.getString(R.string.reminder_refund_failed_reason_incorrect_bank_account_number);
        Activity detail = MoreScreens.tapContaining(tabs, reason);
        assertTrue(detail.getClass().getName(), detail instanceof RefundDetailActivity);
        detail = AppRun.await(detail, a -> AppRun.visibleTexts(a).contains(a.getString(R.string.refund_detail_rejected_title)));
        assertTrue(AppRun.visibleTexts(detail).toString(), AppRun.visibleTexts(detail).contains(detail.getString(R.string.refund_detail_rejected_title)));
        // Without a reason code the detail keeps the plain rejected text.
        refund.addProperty("reject_reason_code", "");
        // The reason code was just cleared on the live record, so this second detail, built from
        // the first detail's intent and taken through setup(), loads an uncoded rejection while
        // the first detail stays as it was.
        Activity plain = AppRun.await(Robolectric.buildActivity(RefundDetailActivity.class, detail.getIntent()).setup().get(),
                a -> AppRun.visibleTexts(a).contains(a.getString(R.string.refund_detail_rejected_title)));
        assertEquals(plain.getString(R.string.refund_detail_rejected_desc), ((TextView) plain.findViewById(R.id.actionDescTv)).getText().toString());
        // Put back so that the steps below see the coded rejection again.
        refund.addProperty("reject_reason_code", "wrong_info::bank_account_number");

        AppRun.click(detail.findViewById(R.id.actionBtn));
        // settle returns the activity on top, here the form that the action button opened.
        Activity form = AppRun.settle(detail);
        assertTrue(form.getClass().getName(), form instanceof FormActivity);
        Intent started = form.getIntent();
        // The form is tied to the refund by its workflow id.
        assertEquals(refund.get("workflow_id").getAsString(), started.getStringExtra("workflow_id"));

        // Apply before a refund method is chosen: the form's own message.
        AppRun.click(form.findViewById(R.id.applyButton));
        AppRun.settle(form);
        assertTrue(Session.windowTexts().toString(), Session.windowTexts().contains(form.getString(R.string.input_error_all_fields)));

        // Filled in: bank account, the bank from the chooser, the account number, the bankbook photo, the statement ticked.
        Map<String, FormFieldView> fields = ((FormActivity) form).getInputViews();
        ((RadioButton) form.findViewById(R.id.bankAccountRadio)).performClick();
        AppRun.click((View) fields.get("refund_bank_name"));
        // The bank chooser is started for a result; its intent is taken here so that the result
        // can be sent back to it.
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        // The same start also sits in the plain started-activity queue; taking it keeps that queue
        // clear for later reads.
        shadowOf(form).getNextStartedActivity();
        // Answers as the chooser would, with a name and a value; the value is what the server
        // later stores as refund_bank_code.
        shadowOf(form).receiveResult(chooser, 2, new Intent().putExtra("extras_pick_name", "Bank Mandiri").putExtra("extras_pick_value", "008"));
        ((FormTextInputView) fields.get("refund_bank_account")).getTextInputEditText().setText("8800112299");
        // Granted before the proof field is tapped, and the tap then starts the upload screen for
        // a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.click((View) fields.get("refund_proof"));
        Intent upload = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).getNextStartedActivity();
        File photo = new File(form.getCacheDir(), "bankbook.png");
        // A real 64 by 40 PNG is written to the cache so that the Uri handed back points at a
        // readable image file.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The upload screen's answer: RESULT_OK with the photo's file Uri under identity_uri.
        shadowOf(form).receiveResult(upload, Activity.RESULT_OK, new Intent().putExtra("identity_uri", Uri.fromFile(photo)));
        ((CheckBox) form.findViewById(R.id.refundStatementCheckBox)).setChecked(true);
        AppRun.click(form.findViewById(R.id.applyButton));
        // settle gives the top activity after Apply; the wait ends when a detail shows the
        // processing title.
        detail = AppRun.await(AppRun.settle(form), a -> AppRun.visibleTexts(a).contains(a.getString(R.string.refund_detail_processing_title)));

        // The stand-in holds the refund in review with the form's values; the detail offers no action.
        assertEquals("processing", refund.get("state").getAsString());
        JsonObject data = refund.getAsJsonObject("data");
        assertEquals("008", data.get("refund_bank_code").getAsString());
        assertEquals("8800112299", data.get("refund_bank_account").getAsString());
        // The form's proof value refers to the upload by the workflow id, and the server keeps the
        // file under a key built from the customer and the workflow id.
        assertEquals("bankbook-" + refund.get("workflow_id").getAsString(), data.get("refund_proof").getAsString());
        assertTrue(AppRun.server.uploads().containsKey("bankbook:" + customer + ":" + refund.get("workflow_id").getAsString()));
        assertTrue(detail instanceof RefundDetailActivity);
        assertTrue(AppRun.visibleTexts(detail).toString(), AppRun.visibleTexts(detail).contains(detail.getString(R.string.refund_detail_processing_title)));
        // A refund in review offers no action, so the button is gone, not just disabled.
        assertEquals(View.GONE, detail.findViewById(R.id.actionBtn).getVisibility());
    }

    /** Taps a list field of the refund form and picks the item in the chooser it opens. */
    private static void pick(View field, String item) {
        AppRun.click(field);
        // Lets the click's work run so that the chooser dialog is the latest one shown.
        AppRun.settle(null);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
        // items is the adapter's own list, so an item's index is also its row position.
        List<String> rows = ((PayoutMethodAdapter) list.getAdapter()).items; // the texts the rows show
        assertTrue(rows.toString(), rows.contains(item));
        // Position and id are both the index; a missing item fails the check above first, so
        // indexOf is never -1 here.
        list.performItemClick(null, rows.indexOf(item), rows.indexOf(item));
        // Runs the work the item click posts to the main thread before the next field is picked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chequeToAnSfStoreIsSentAndSentAgainWhenUndelivered() throws Exception {
        // A Hong Kong customer (primary number +852): the refund form offers a cheque to an SF Express store.
        Activity tabs = MoreScreens.signedIn("0916500001", c -> c.getAsJsonObject("contacts").getAsJsonArray("mobile")
                .get(0).getAsJsonObject().addProperty("number", "+8520916500001"));
        String customer = AppRun.server.customerByUsername("0916500001").get("code").getAsString();
        JsonObject recipient = post("customers/" + customer + "/recipients", "{\"legal_name_first\":\"Maria\",\"legal_name_last\":\"Santos\","
                + "\"country\":\"PHL\",\"accounts\":[{\"type\":\"bank_account\",\"partner\":\"emq_bank\",\"currency\":\"PHP\",\"data\":{\"account\":\"5500112233\"}}]}").getAsJsonObject();
        // An HKD pay-in from Hong Kong to a PHP bank account, built the same way as the first
        // test's transfer.
        String blob = post("customers/" + customer + "/quotes", "{\"source\":{\"type\":\"jetco-hkg\",\"currency\":\"HKD\",\"country\":\"HKG\"},"
                + "\"destination\":{\"type\":\"recipient\",\"recipient_id\":" + recipient.get("id").getAsInt() + ",\"account_id\":"
                + recipient.getAsJsonArray("accounts").get(0).getAsJsonObject().get("id").getAsInt() + ",\"currency\":\"PHP\",\"country\":\"PHL\"}}")
                .getAsJsonObject().get("blob").getAsString();
        String transfer = post("transfers", "{\"blob\":\"" + blob + "\",\"amount\":\"2000\",\"amount_type\":\"source\","
                + "\"compliance\":{\"relationship\":\"friend\"}}").getAsString();
        // The transfer arrived; the customer paid more than needed, and the back office opened a refund.
        AppRun.server.setTransferState(transfer, "finished", "finished");
        JsonObject refund = AppRun.server.openRefund(customer, transfer);

        tabs = MoreScreens.tab(MoreScreens.more(tabs), R.id.itemTransfer);
        String excess = tabs.getString(R.string.transaction_list_reminder_excess_payin_refund);
        // Only the text before the first '%' is the fixed part of the reminder format, so the
        // filled-in amount need not be known; a format without '%' makes substring throw. The
        // refund-overpayment button is then tapped on the page that opens.
        Activity form = MoreScreens.tap(MoreScreens.tapContaining(tabs, excess.substring(0, excess.indexOf('%'))),
                tabs.getString(R.string.button_text_refund_overpayment));
        assertTrue(form.getClass().getName(), form instanceof FormActivity);
        ((RadioButton) form.findViewById(R.id.chequeRadio)).performClick();
        Map<String, FormFieldView> fields = ((FormActivity) form).getInputViews();
        // Region, then district, then address, in the order a person fills them.
        pick((View) fields.get("refund_sf_region"), "Kowloon");
        pick((View) fields.get("refund_sf_district"), "Mong Kok");
        pick((View) fields.get("refund_address"), "2 Nathan Road");
        AppRun.click(form.findViewById(R.id.applyButton));
        Activity detail = AppRun.await(AppRun.settle(form), a -> AppRun.visibleTexts(a).contains(a.getString(R.string.refund_detail_processing_title)));

        // The stand-in holds a cheque refund to the store; the detail shows it in review.
        assertEquals("processing", refund.get("state").getAsString());
        // The server stores the cheque method under the value check.
        assertEquals("check", refund.get("refund_method").getAsString());
        assertEquals("2 Nathan Road", refund.getAsJsonObject("data").get("refund_address").getAsString());
        assertTrue(detail instanceof RefundDetailActivity);
        assertTrue(AppRun.visibleTexts(detail).toString(), AppRun.visibleTexts(detail).contains("2 Nathan Road"));

        // The cheque could not be delivered: its detail offers to send it again, and Keep sends it to the same store.
        refund.addProperty("state", "failed");
        // The failed state set on the live record shows once the transfer tab is opened again from
        // More.
        tabs = MoreScreens.tab(MoreScreens.more(tabs), R.id.itemTransfer);
        String failed = tabs.getString(R.string.transaction_list_reminder_refund_delivery_failed);
        // As with the excess reminder, only the text before the first '%' is matched.
        detail = AppRun.await(MoreScreens.tapContaining(tabs, failed.substring(0, failed.indexOf('%'))),
                a -> AppRun.visibleTexts(a).contains(a.getString(R.string.refund_detail_failed_title_check)));
        assertTrue(AppRun.visibleTexts(detail).toString(), AppRun.visibleTexts(detail).contains(detail.getString(R.string.refund_detail_failed_title_check)));
        AppRun.click(detail.findViewById(R.id.actionBtn));
        AppRun.settle(detail);
        // The resend dialog is found by its title, and Keep is tapped inside it.
        AppRun.tap(MoreScreens.showing(detail.getString(R.string.dialog_submit_again_title)).getWindow().getDecorView(), detail.getString(R.string.btn_keep));
        detail = AppRun.await(detail, a -> AppRun.visibleTexts(a).contains(a.getString(R.string.refund_detail_processing_title)));
        assertEquals("processing", refund.get("state").getAsString());
        assertEquals("2 Nathan Road", refund.getAsJsonObject("data").get("refund_address").getAsString());
        assertTrue(AppRun.visibleTexts(detail).toString(), AppRun.visibleTexts(detail).contains(detail.getString(R.string.refund_detail_processing_title)));
    }
}
