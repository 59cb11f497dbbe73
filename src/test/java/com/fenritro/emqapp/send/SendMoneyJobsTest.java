package com.fenritro.emqapp.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppUtils;
import app.corridor.rate.TransactionListItem;
import app.corridor.rate.TransactionWidget;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp.account.Session;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;
import com.fenritro.emqapp2.ui.sendmoney.CountryChooserFragment;
import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;
import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity;
import com.fenritro.emqapp2.ui.widget.appwidget.RateWidgetProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.fenritro.emqapp2.firebase.FirebaseRemoteConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Sending money from a session signed in through the app's screens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class SendMoneyJobsTest {

    /** Inside the announcement window of the corridor's pay-in country the calculator shows the maintenance notice. */
    @Test
    public void calculatorShowsTheMaintenanceNoticeInsideItsWindow() throws Exception {
        JsonObject version = JsonParser.parseString(FirebaseRemoteConfig.getInstance().getString("version")).getAsJsonObject();
        JsonObject notice = new JsonObject();
        long now = Calendar.getInstance().getTimeInMillis();
        notice.addProperty("id", "m1");
        notice.addProperty("notice_at", now - 3_600_000);
        notice.addProperty("start_at", now);
        notice.addProperty("end_at", now + 3_600_000);
        notice.addProperty("pay_in_country", "TWN");
        for (String filter : new String[]{"payout_country", "pay_in_method", "payout_method"}) {
            notice.addProperty(filter, "");
        }
        notice.addProperty("label", "Payouts pause tonight.");
        JsonArray announcements = new JsonArray();
        announcements.add(notice);
        version.add("announcements", announcements);
        FirebaseRemoteConfig.publish("version", version.toString());
        try {
            FirebaseRemoteConfigManager.INSTANCE.fetchData(); // as the app does at its start
            SendRun.calculator(SendRun.signedIn("0914000090", "IDN"));
            assertTrue(Session.windowTexts().toString(), Session.windowTexts().contains("Payouts pause tonight."));
        } finally {
            FirebaseRemoteConfig.publish("version", null);
            FirebaseRemoteConfigManager.INSTANCE.fetchData();
        }
    }

    /**
     * Send is off with no amount; the calculator quotes the stand-in's corridor rate and fee, typed on either
     * side; over the limit, Send says so; the corridor changes from the bottom sheet (to PHP), re-quoted, and Send
     * there says the customer may only send to the own country.
     */
    @Test
    public void calculatorQuotesBothWaysAcrossCorridorsAndChecksTheTransfer() throws Exception {
        SendMoneyFragment calculator = SendRun.calculator(SendRun.signedIn("0914000001", "IDN"));
        Activity send = calculator.getActivity();
        assertFalse(calculator.sendMoneyBtn.isEnabled()); // no amount yet: Send is off
        // The TWN customer's default corridor: TWD to IDR at 502.31, fee 150 TWD (stubs/data/seed.json).
        SendRun.type(calculator, calculator.payinAmountEdText, "5000");
        assertEquals("2,436,200", calculator.payoutAmountEdText.getText().toString()); // (5000 - 150) x 502.31, to IDR's 100
        SendRun.type(calculator, calculator.payoutAmountEdText, "10000"); // IDR is typed in hundreds: 1,000,000
        assertEquals("2,141", calculator.payinAmountEdText.getText().toString()); // 1,000,000 / 502.31 to TWD's 1, + 150
        SendRun.type(calculator, calculator.payinAmountEdText, "60000");
        AppRun.click(calculator.sendMoneyBtn);
        AppRun.settle(send);
        assertTrue(Session.windowTexts().contains(send.getString(R.string.send_money_max_transfer, "50,000", "TWD")));
        AppRun.click(calculator.payoutCurrencyLayout);
        SendRun.later(send);
        RecyclerView corridors = ShadowDialog.getLatestDialog().findViewById(R.id.bottomSheetListView);
        assertEquals(Arrays.asList("Philippines - PHP"), SendRun.texts(corridors.getChildAt(1)));
        AppRun.click(corridors.getChildAt(1));
        SendRun.later(send);
        assertEquals("PHP", calculator.payoutCurrencyTv.getText().toString());
        SendRun.type(calculator, calculator.payinAmountEdText, "5001");
        assertEquals("8,656.61", calculator.payoutAmountEdText.getText().toString()); // (5001 - 150) x 1.7845
        AppRun.click(calculator.sendMoneyBtn); // a TWN customer may send only to the KYC nationality's country
        SendRun.later(send);
        assertTrue(Session.windowTexts().contains(send.getString(R.string.confirmation_error_sendbox_scope_desc)));
    }

    /**
     * On the country and method chooser: once the calculator's corridor (Hi-Life to IDN) closes after start-up,
     * the calculator opens the chooser; Viet Nam tapped and SCSB chosen as pay-in there, the calculator quotes that
     * corridor's rate.
     */
    @Test
    public void closedCorridorIsReplacedOnTheChooserScreen() throws Exception {
        Activity tabs = SendRun.signedIn("0914500003", "IDN");
        AppRun.server.setCorridorOpen(11, false);
        try {
            tabs.findViewById(R.id.sendButton).performClick();
            Activity send = AppRun.settle(tabs);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Activity chooser = AppRun.settle(send);
            CountryChooserFragment countries = (CountryChooserFragment) ((FragmentActivity) chooser).getSupportFragmentManager()
                    .findFragmentByTag(CountryChooserFragment.class.getSimpleName());
            for (int i = 0; i < countries.mRecyclerView.getChildCount(); i++) {
                if (SendRun.texts(countries.mRecyclerView.getChildAt(i)).contains("VND")) AppRun.click(countries.mRecyclerView.getChildAt(i));
            }
            SendRun.later(chooser);
            AppRun.click(countries.payinSpinnerLayout);
            SendRun.later(chooser);
            ListView payins = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
            String scsb = AppUtils.getPaymentMethodLabel("scsb-virtual-account").first;
            for (int i = 0; i < payins.getCount(); i++) {
                if (SendRun.texts(payins.getAdapter().getView(i, null, payins)).contains(scsb)) SendRun.pick(i);
            }
            assertTrue(SendRun.texts(countries.payinSpinnerLayout).contains(scsb));
            AppRun.click(countries.nextBtn);
            SendRun.later(chooser);
            SendMoneyFragment calculator = (SendMoneyFragment) ((FragmentActivity) send).getSupportFragmentManager()
                    .findFragmentByTag(SendMoneyFragment.class.getSimpleName());
            AppRun.back(chooser, send);
            SendRun.later(send);
            assertEquals("VND", calculator.payoutCurrencyTv.getText().toString());
            SendRun.type(calculator, calculator.payinAmountEdText, "5000");
            assertEquals("3,742,000", calculator.payoutAmountEdText.getText().toString()); // (5000 - 150) x 771.5, to VND's 1000
        } finally {
            AppRun.server.setCorridorOpen(11, true);
        }
    }

    /**
     * With the amount typed on the payout side, recipient, payout account and pay-in method chosen (the
     * rate moved meanwhile: the rate-change dialog shows both rates and the pay-in worked out at the new one);
     * confirmation with purpose, fund source and relation commits the transfer the
     * stand-in then holds (without a purpose it says what is missing), and the pulled-down transaction list
     * shows it.
     */
    @Test
    public void confirmedTransferIsHeldByTheStandInAndListed() throws Exception {
        Activity tabs = SendRun.signedIn("0914000002", "IDN");
        SendRun.addRecipient("0914000002");
        SendMoneyFragment calculator = SendRun.calculator(tabs);
        SendRun.type(calculator, calculator.payoutAmountEdText, "24362"); // 2,436,200 IDR: 5,000 TWD
        AppRun.click(calculator.sendMoneyBtn);
        Activity chooser = AppRun.settle(calculator.getActivity());
        RecyclerView recipients = chooser.findViewById(R.id.recycler_view);
        AppRun.click(recipients.getChildAt(0));
        SendRun.later(chooser);
        RecyclerView accounts = ShadowDialog.getLatestDialog().findViewById(R.id.bottomSheetListView);
        AppRun.server.setRate(11, "510"); // the calculator's corridor (Hi-Life to IDN) moves meanwhile
        try {
            accounts.getChildAt(0).performClick();
            SendRun.later(chooser);
        } finally {
            AppRun.server.setRate(11, "502.31");
        }
        Dialog rateChange = ShadowDialog.getLatestDialog();
        assertEquals(chooser.getString(R.string.dialog_rate_change_send_amount_string_format, "TWD", "502.31", "IDR"),
                ((TextView) rateChange.findViewById(R.id.dialog_rate_change_tv_rate_before)).getText().toString());
        assertEquals(chooser.getString(R.string.dialog_rate_change_receive_amount_string_format, "TWD", "510", "IDR"),
                ((TextView) rateChange.findViewById(R.id.dialog_rate_change_tv_rate_after)).getText().toString());
        assertEquals(chooser.getString(R.string.dialog_rate_change_to_placeholer, "4,927", "TWD", "2,436,200", "IDR"), // 2,436,200 / 510 + 150
                ((TextView) rateChange.findViewById(R.id.dialog_rate_change_tv_final_amount)).getText().toString());
        rateChange.findViewById(R.id.dialog_rate_change_btn_cancel).performClick(); // goes on with the new quote
        SendRun.later(chooser);
        RecyclerView payins = chooser.findViewById(R.id.recycler_view);
        AppRun.click(payins.getChildAt(0).findViewById(R.id.containerLayout));
        SendRun.later(chooser);
        ConfirmationFragment confirmation = (ConfirmationFragment) ((FragmentActivity) chooser).getSupportFragmentManager()
                .findFragmentByTag(ConfirmationFragment.class.getSimpleName());
        AppRun.click(confirmation.submitBtn); // no purpose yet
        SendRun.later(chooser);
        assertTrue(Session.windowTexts().contains(chooser.getString(R.string.input_error_fill_require_info)));
        AppRun.touch(confirmation.purposeSpinnerLayout.dataEditTv);
        SendRun.pick(0);
        AppRun.touch(confirmation.relationshipSpinnerLayout.dataEditTv);
        SendRun.pick(0);
        confirmation.sourceOfFundHintCheckBox.setChecked(true);
        AppRun.click(confirmation.submitBtn);
        Activity top = SendRun.later(chooser);
        assertTrue(AppRun.visibleTexts(top).contains(top.getString(R.string.confirmation_commit_success_title)));
        List<JsonObject> held = AppRun.server.transfersOf(AppRun.server.customerByUsername("0914000002").get("code").getAsString());
        assertEquals(1, held.size());
        assertEquals("5000", held.get(0).getAsJsonObject("source_amount").get("units").getAsString());
        assertEquals("2436200", held.get(0).getAsJsonObject("dest_amount").get("units").getAsString());
        assertEquals("Budi Hartono", held.get(0).getAsJsonObject("dest").getAsJsonObject("recipient_data").get("full_name").getAsString());
        SendRun.pullToRefresh(tabs.findViewById(R.id.transaction_list_swipe_refresh_view));
        assertTrue(AppRun.visibleTexts(tabs).containsAll(Arrays.asList("Budi Hartono", "5,000 TWD")));
    }

    /**
     * A transfer paid in at FamilyMart (chosen in the pay-in chooser), its detail from the list (flow,
     * recipient, amounts), FamilyMart's instruction view with the transfer's own codes and expiry; cancel (no reason:
     * the screen says what is missing), the stand-in holds it cancelled and the list marks it.
     */
    @Test
    public void transferDetailShowsItsStoreCodeAndCancels() throws Exception {
        Activity tabs = SendRun.signedIn("0914000003", "IDN");
        SendRun.addRecipient("0914000003");
        SendRun.send(tabs, "5000", AppUtils.getPaymentMethodLabel("tsb-family-mart-payin").first).finish();
        JsonObject transfer = AppRun.server.transfersOf(AppRun.server.customerByUsername("0914000003").get("code").getAsString()).get(0);
        JsonObject info = transfer.getAsJsonObject("info");
        SendRun.pullToRefresh(tabs.findViewById(R.id.transaction_list_swipe_refresh_view));
        RecyclerView list = tabs.findViewById(R.id.transaction_list_recyclerview);
        AppRun.click(list.getChildAt(list.getChildCount() - 1));
        TransactionDetailActivity detail = (TransactionDetailActivity) SendRun.later(tabs);
        List<String> texts = AppRun.visibleTexts(detail);
        assertTrue(texts.containsAll(Arrays.asList(detail.getString(R.string.transaction_detail_flow_waiting), "Budi Hartono", "2,436,200 IDR")));
        assertTrue(texts.contains(info.getAsJsonArray("orig_codes").get(0).getAsString()));
        assertTrue(texts.contains(detail.getString(R.string.expire_date_string_prefix, AppUtils.formatTimestamp(info.get("expiry_time").getAsString()))));
        AppRun.click(detail.cancelBtn);
        Activity cancel = SendRun.later(detail);
        AppRun.click(cancel.findViewById(R.id.cancelBtn)); // no reason ticked
        SendRun.later(cancel);
        assertTrue(Session.windowTexts().contains(cancel.getString(R.string.input_error_fill_require_info)));
        ((RadioGroup) cancel.findViewById(R.id.reasonGroup)).check(((RadioGroup) cancel.findViewById(R.id.reasonGroup)).getChildAt(0).getId());
        AppRun.click(cancel.findViewById(R.id.cancelBtn));
        SendRun.later(cancel);
        assertEquals("cancelled", transfer.get("state").getAsString());
        SendRun.pullToRefresh(tabs.findViewById(R.id.transaction_list_swipe_refresh_view));
        assertFalse(AppRun.visibleTexts(tabs).contains(tabs.getString(R.string.transaction_detail_flow_waiting)));
        assertEquals(View.VISIBLE, list.getChildAt(list.getChildCount() - 1).findViewById(R.id.status_error_icon).getVisibility());
    }

    /**
     * A cash pickup at Sacombank in Viet Nam sent through the screens (the recipient's account quoted with
     * the calculator's Hi-Life pay-in) and paid out by the back office; its detail shows the control code, which is shared
     * as text, with the method and agent, through the system's chooser.
     */
    @Test
    public void transferDetailSharesACashPickupsControlCode() throws Exception {
        Activity tabs = SendRun.signedIn("0914600001", "VNM");
        SendRun.addCashPickupRecipient("0914600001");
        SendRun.send(tabs, "5000", AppUtils.getPaymentMethodLabel("hilife-payin").first).finish();
        JsonObject transfer = AppRun.server.transfersOf(AppRun.server.customerByUsername("0914600001").get("code").getAsString()).get(0);
        String code = transfer.getAsJsonObject("info").get("code").getAsString();
        AppRun.server.setTransferState(transfer.get("id").getAsString(), "payout", "payout");
        SendRun.pullToRefresh(tabs.findViewById(R.id.transaction_list_swipe_refresh_view));
        RecyclerView list = tabs.findViewById(R.id.transaction_list_recyclerview);
        AppRun.click(list.getChildAt(list.getChildCount() - 1));
        TransactionDetailActivity detail = (TransactionDetailActivity) SendRun.later(tabs);
        TextView controlCode = detail.findViewById(R.id.controlCodeTv);
        assertEquals(code, controlCode.getText().toString());
        controlCode.performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Linh Tran") && text.contains("Cash pickup (Sacombank)") && text.contains(code));
    }

    /**
     * The detail's resend: once the back office fails a bank payout (a payback able to resend), the list reminds of it and
     * the detail offers edit-and-resend; with the recipient confirmed the stand-in holds the resend, and the original
     * then offers no second resend and its reminder is gone.
     */
    @Test
    public void transferDetailResendsAFailedPayout() throws Exception {
        Activity tabs = SendRun.signedIn("0914000101", "IDN");
        String customer = AppRun.server.customerByUsername("0914000101").get("code").getAsString();
        String id = SendRun.commitTransfer("0914000101", SendRun.addRecipient("0914000101")).get("id").getAsString();
        AppRun.server.failPayout(customer, id);
        SendRun.pullToRefresh(tabs.findViewById(R.id.transaction_list_swipe_refresh_view));
        RecyclerView list = tabs.findViewById(R.id.transaction_list_recyclerview);
        String reminder = tabs.getString(R.string.transaction_list_reminder_tx_failed).split("%")[0]; // "Your transfer of "
        assertTrue(AppRun.visibleTexts(tabs).toString(), AppRun.visibleTexts(tabs).stream().anyMatch(t -> t.startsWith(reminder)));
        AppRun.click(list.getChildAt(list.getChildCount() - 1));
        TransactionDetailActivity detail = (TransactionDetailActivity) SendRun.later(tabs);
        assertTrue(AppRun.visibleTexts(detail).contains(detail.getString(R.string.transaction_detail_action_title_failed)));
        AppRun.click(detail.actionBtn); // edit and resend
        SendRun.later(detail);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_two_button_btn_left).performClick(); // yes, update the recipient
        Activity editor = SendRun.later(detail);
        AppRun.click(editor.findViewById(R.id.add_edit_recipient_btn_save)); // the editor clears the account number to retype
        SendRun.later(editor);
        assertTrue(Session.windowTexts().contains(editor.getString(R.string.recipient_data_not_completed)));
        SendRun.field(editor.getWindow().getDecorView(), "Account number").setText("8800112233");
        AppRun.click(editor.findViewById(R.id.add_edit_recipient_btn_save));
        SendRun.later(editor);
        Activity resent = SendRun.later(AppRun.back(editor, detail));
        List<JsonObject> held = AppRun.server.transfersOf(customer);
        assertEquals(2, held.size());
        assertEquals("resend", held.get(0).get("type").getAsString());
        assertEquals(id, held.get(1).get("id").getAsString());
        // the resent transfer's own detail: its three-step flow, at review
        assertTrue(AppRun.visibleTexts(resent).containsAll(Arrays.asList(held.get(0).get("digest_code").getAsString(),
                resent.getString(R.string.transaction_detail_flow_review), resent.getString(R.string.transaction_detail_action_title_review))));
        // the original, from the list again: no reminder, no second resend
        SendRun.pullToRefresh(tabs.findViewById(R.id.transaction_list_swipe_refresh_view));
        assertFalse(AppRun.visibleTexts(tabs).toString(), AppRun.visibleTexts(tabs).stream().anyMatch(t -> t.startsWith(reminder)));
        AppRun.click(list.getChildAt(list.getChildCount() - 1));
        Activity original = SendRun.later(tabs);
        List<String> shown = AppRun.visibleTexts(original);
        assertTrue(shown.toString(), shown.contains(held.get(1).get("digest_code").getAsString()));
        assertFalse(shown.toString(), shown.contains(original.getString(R.string.transaction_detail_action_title_failed)));
        assertFalse(shown.toString(), shown.stream().anyMatch(t -> t.startsWith(original.getString(R.string.btn_edit_and_resend))));
    }

    /** The rates widget shows the stand-in's TWD to IDR rate and follows it when it moves; the transaction widget lists the transfer. */
    @Test
    public void widgetsUpdateFromTheStandIn() throws Exception {
        Activity tabs = SendRun.signedIn("0914000004", "IDN");
        JsonObject transfer = SendRun.commitTransfer("0914000004", SendRun.addRecipient("0914000004"));
        AppWidgetManager manager = AppWidgetManager.getInstance(tabs);
        int rates = shadowOf(manager).createWidget(RateWidgetProvider.class, R.layout.rate_widget_layout);
        SendRun.later(tabs);
        assertTrue(SendRun.texts(shadowOf(manager).getViewFor(rates)).containsAll(Arrays.asList("TWD", "502.31", "IDR")));
        int[] twdToIdr = {3, 7, 11, 15};
        try {
            for (int corridor : twdToIdr) AppRun.server.setRate(corridor, "505.5");
            new RateWidgetProvider().onUpdate(tabs, manager, new int[] {rates}); // the home screen's periodic update
            SendRun.later(tabs);
            assertTrue(SendRun.texts(shadowOf(manager).getViewFor(rates)).contains("505.5"));
        } finally {
            for (int corridor : twdToIdr) AppRun.server.setRate(corridor, "502.31");
            new RateWidgetProvider().onDeleted(tabs, new int[] {rates}); // removed again: its state is cached app-wide
        }
        TransactionWidget.InstanceHolder.instance.loadData(true);
        SendRun.later(tabs);
        List<TransactionListItem> items = TransactionWidget.InstanceHolder.instance.items;
        assertEquals(2, items.size()); // the month's header and the transfer
        assertEquals(transfer.get("id").getAsString(), items.get(1).transfer.id);
    }
}
