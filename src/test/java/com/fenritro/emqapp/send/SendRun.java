package com.fenritro.emqapp.send;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.fenritro.emqapp2.ui.widget.view.PaymentInputEditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;
import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;
import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.time.Duration;

/** Shared steps: a KYC-approved customer signed in through the screens, and the calculator. */
final class SendRun {

    private SendRun() {
    }

    /** Registers through the stand-in's calls, has the back office approve the KYC, signs in; returns TabViewActivity. */
    static Activity signedIn(String phone, String nationality) throws IOException {
        return signedIn(phone, phone, nationality);
    }

    /** The same with another primary mobile number ("+852..." makes a Hong Kong sender). */
    static Activity signedIn(String phone, String mobile, String nationality) throws IOException {
        AppRun.registerAtStandIn(phone, mobile, "123456");
        AppRun.server.approveKyc(phone, nationality);
        return AppRun.signIn(phone, "123456");
    }

    /** Taps Send on the tab screen and lets the corridor quote arrive; returns the calculator. */
    static SendMoneyFragment calculator(Activity tabs) {
        tabs.findViewById(R.id.sendButton).performClick();
        Activity send = AppRun.settle(tabs);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        send = AppRun.settle(send);
        return (SendMoneyFragment) ((FragmentActivity) send).getSupportFragmentManager()
                .findFragmentByTag(SendMoneyFragment.class.getSimpleName());
    }

    /** Settles, lets a second pass (the app's delayed progress dialogs and animations), settles again. */
    static Activity later(Activity activity) {
        activity = AppRun.settle(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return AppRun.settle(activity);
    }

    /** Taps the row at index of the list dialog on top (purpose, relation, fund source). */
    static void pick(int index) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The non-empty texts shown inside a view (a home-screen widget's), top to bottom. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The text field inside a view whose hint is the given text, or null. */
    static EditText field(View view, String hint) {
        if (view instanceof EditText && hint.contentEquals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    /** Pulls the list down to refresh: the listener the swipe gesture calls. */
    static void pullToRefresh(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        later((Activity) swipe.getContext());
    }

    /** Adds an IDN recipient with a BCA bank account through the stand-in's recipient call, as the customer's app would. */
    static JsonObject addRecipient(String phone) throws IOException {
        return addRecipient(phone, "IDN", "bca");
    }

    /** The same in another country, with an account at that country's bank. */
    static JsonObject addRecipient(String phone, String country, String bank) throws IOException {
        return call(phone, "recipients", "{legal_name_first: 'Budi', legal_name_last: 'Hartono', country: '" + country + "',"
                + " mobile_number: '0812345678', address_state: 'DKI Jakarta', address_city: 'Jakarta', accounts: [{type: 'bank_account', partner: 'emq_bank',"
                + " data: {account_number: '8800112233', bank: {code: '" + bank + "', name: 'Bank'}}}]}").getAsJsonObject();
    }

    /** Adds a VNM recipient paid in cash at Sacombank's counters (the seed's cash-pickup corridors) through the same call. */
    static JsonObject addCashPickupRecipient(String phone) throws IOException {
        return call(phone, "recipients", "{legal_name_first: 'Linh', legal_name_last: 'Tran', country: 'VNM', mobile_number: '0912345678',"
                + " address_line: '1 Le Loi, Ho Chi Minh City', accounts: [{type: 'cash_pickup', partner: 'emq_partner_sbr', data: {}}]}").getAsJsonObject();
    }

    /**
     * Sends the amount through the screens to the first recipient's first account, paying in by the pay-in chooser's row
     * with that label (purpose, relation and fund source confirmed), taps See detail on the created screen and returns
     * the transfer's detail.
     */
    static TransactionDetailActivity send(Activity tabs, String amount, String payin) {
        SendMoneyFragment calculator = calculator(tabs);
        type(calculator, calculator.payinAmountEdText, amount);
        AppRun.click(calculator.sendMoneyBtn);
        Activity chooser = AppRun.settle(calculator.getActivity());
        AppRun.click(((RecyclerView) chooser.findViewById(R.id.recycler_view)).getChildAt(0));
        later(chooser);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.bottomSheetListView)).getChildAt(0).performClick();
        later(chooser);
        RecyclerView payins = chooser.findViewById(R.id.recycler_view);
        for (int i = 0; i < payins.getChildCount(); i++) {
            if (texts(payins.getChildAt(i)).contains(payin)) AppRun.click(payins.getChildAt(i).findViewById(R.id.containerLayout));
        }
        later(chooser);
        ConfirmationFragment confirmation = (ConfirmationFragment) ((FragmentActivity) chooser).getSupportFragmentManager()
                .findFragmentByTag(ConfirmationFragment.class.getSimpleName());
        AppRun.touch(confirmation.purposeSpinnerLayout.dataEditTv);
        pick(0);
        AppRun.touch(confirmation.relationshipSpinnerLayout.dataEditTv);
        pick(0);
        confirmation.sourceOfFundHintCheckBox.setChecked(true);
        AppRun.click(confirmation.submitBtn);
        later(chooser);
        AppRun.click(chooser.findViewById(R.id.see_detail));
        return (TransactionDetailActivity) later(chooser);
    }

    /** The text of the QR code an image shows, read as a scanner at the store would. */
    static String qr(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** Commits 5000 TWD by FamilyMart to the recipient's first account through the stand-in's quote and commit calls. */
    static JsonObject commitTransfer(String phone, JsonObject recipient) throws IOException {
        String blob = call(phone, "quotes", "{source: {type: 'tsb-family-mart-payin', currency: 'TWD', country: 'TWN'},"
                + " destination: {type: 'recipient', recipient_id: " + recipient.get("id") + ", account_id: "
                + recipient.getAsJsonArray("accounts").get(0).getAsJsonObject().get("id") + ", currency: 'IDR'}}").getAsJsonObject().get("blob").getAsString();
        call(phone, "/transfers", "{blob: '" + blob + "', amount: '5000', amount_type: 'source', payin_country: 'TW',"
                + " compliance: {purpose: '01', relationship: {code: '01', name: 'Family'}}}");
        return AppRun.server.transfersOf(AppRun.server.customerByUsername(phone).get("code").getAsString()).get(0);
    }

    /** Posts to the stand-in as the signed-in customer (a path without a leading slash is the customer's own). */
    private static JsonElement call(String phone, String path, String json) throws IOException {
        JsonObject login = new JsonObject();
        login.addProperty("username", phone);
        login.addProperty("password", Base64.getEncoder().encodeToString(new byte[128])); // the form of an encrypted password
        String token = AppRun.post("token/refresh", login).get("token").getAsString();
        String code = AppRun.server.customerByUsername(phone).get("code").getAsString();
        String url = AppRun.server.url() + (path.startsWith("/") ? path.substring(1) : "customers/" + code + "/" + path);
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.setRequestProperty("X-Access-Token", token);
        try (OutputStream out = http.getOutputStream()) {
            out.write(JsonParser.parseString(json).toString().getBytes(StandardCharsets.UTF_8));
        }
        if (http.getResponseCode() >= 400) {
            throw new IOException(path + ": " + http.getResponseCode());
        }
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    /** Taps the amount field after its last typeable digit, clears it (long press on delete) and types the digits on the calculator's keys. */
    static void type(SendMoneyFragment calculator, PaymentInputEditText field, String digits) {
        field.requestFocus();
        field.setSelection(field.getSelectionByMinUnit()); // tapped after the last digit one can type
        ViewGroup keys = calculator.calculatorKeyboardView;
        ((ViewGroup) keys.getChildAt(3)).getChildAt(2).performLongClick();
        for (char c : digits.toCharArray()) {
            int key = c == '0' ? 10 : c == '.' ? 9 : c - '1';
            ((ViewGroup) keys.getChildAt(key / 3)).getChildAt(key % 3).performClick();
        }
        AppRun.settle(calculator.getActivity());
    }
}
