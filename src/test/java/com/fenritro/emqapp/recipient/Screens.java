package com.fenritro.emqapp.recipient;

import static com.fenritro.emqapp.AppRun.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.inputfiled.TextInputField;
import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Helpers of the recipient job tests: the tab, taps by text, the form's fields and choosers, dialogs, stand-in data. */
final class Screens {

    private Screens() {
    }

    /** Taps the Recipients tab of TabViewActivity and returns the activity on top once idle. */
    static Activity recipientsTab(Activity tabs) {
        AppRun.click(tabs.findViewById(R.id.itemRecipientList));
        return AppRun.settle(tabs);
    }

    /** Lays the window out as a phone screen does (so lists bind their rows) and returns the texts shown. */
    static List<String> texts(Activity activity) {
        layout(activity);
        return AppRun.visibleTexts(activity);
    }

    static View layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return decor;
    }

    /** Taps the nearest clickable view around the text shown, and settles. */
    static Activity tap(Activity activity, String text) {
        if (find(layout(activity), text) == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppRun.visibleTexts(activity));
        }
        AppRun.tap(layout(activity), text);
        return AppRun.settle(activity);
    }



    /** Swipes the form's country strip until the country shows, and taps it. */
    static void country(Activity form, String name) {
        RecyclerView strip = form.findViewById(R.id.add_edit_recipient_recyclerview_country);
        for (int i = 0; find(layout(form), name) == null && i < strip.getAdapter().getItemCount(); i++) {
            strip.scrollToPosition(i);
        }
        tap(form, name);
    }

    /** The form's field for the layout key (the form names each field's view by its key). */
    static TextView field(Activity form, String key) {
        ArrayList<View> found = new ArrayList<>();
        layout(form).findViewsWithText(found, key, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (found.isEmpty()) {
            throw new AssertionError("no field " + key + " in " + AppRun.visibleTexts(form));
        }
        return (TextView) found.get(found.size() - 1);
    }

    /** True while the form shows a field for the key. */
    static boolean shows(Activity form, String key) {
        ArrayList<View> found = new ArrayList<>();
        layout(form).findViewsWithText(found, key, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return !found.isEmpty();
    }

    static void type(Activity form, String key, String text) {
        field(form, key).setText(text);
    }

    /** Taps the form's chooser field for the key with a finger, picks the row with the text and returns to the form. */
    static void pick(Activity form, String key, String text) {
        layout(form);
        AppRun.touch(field(form, key));
        Activity chooser = AppRun.await(form, a -> a != form && find(layout(a), text) != null);
        tap(chooser, text);
        AppRun.back(chooser, form);
    }

    /** Taps the button of the one-button dialog that is showing. */
    static Activity gotIt(Activity activity) {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_one_button_btn).performClick();
        return AppRun.settle(activity);
    }

    /** Taps the item with the text in the popup menu that is showing (a window of its own). */
    static void choose(String text) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Method rootView = global.getMethod("getRootView", String.class);
        shadowOf(Looper.getMainLooper()).idle();
        for (String name : (String[]) global.getMethod("getViewRootNames").invoke(instance)) {
            View root = (View) rootView.invoke(instance, name);
            if (root.getWidth() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
            View view = find(root, text);
            while (view != null && !(view.getParent() instanceof AdapterView)) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view != null) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no menu item \"" + text + "\" in " + Arrays.toString((String[]) global.getMethod("getViewRootNames").invoke(instance)));
    }

    /** Types the password on the password sheet that is showing and taps OK; returns the activity on top. */
    static Activity password(Activity activity, String password) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextInputField field = sheet.findViewById(R.id.passwordEditText);
        ((TextView) field.findViewById(R.id.editTv)).setText(password);
        AppRun.click(sheet.findViewById(R.id.okBtn));
        return AppRun.settle(activity);
    }

    /** Taps the right-hand button of the two-button dialog that is showing. */
    static Activity confirm(Activity activity) {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_two_button_btn_right).performClick();
        return AppRun.settle(activity);
    }

    /** A customer registered at the stand-in whose KYC the back office approved (an IDN national), signed in; returns TabViewActivity. */
    static Activity kycApproved(String phone) throws IOException {
        AppRun.registerAtStandIn(phone, "123456");
        AppRun.server.approveKyc(phone, "IDN");
        return AppRun.signIn(phone, "123456");
    }

    /** Send on the tab screen, the amount typed on the calculator's keys after its last digit, Send; returns the recipient chooser's activity. */
    static Activity recipientChooser(Activity tabs, String digits) {
        tabs.findViewById(R.id.sendButton).performClick();
        Activity send = AppRun.settle(tabs);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the corridor's quote
        SendMoneyFragment calculator = (SendMoneyFragment) ((FragmentActivity) AppRun.settle(send)).getSupportFragmentManager()
                .findFragmentByTag(SendMoneyFragment.class.getSimpleName());
        calculator.payinAmountEdText.requestFocus();
        calculator.payinAmountEdText.setSelection(calculator.payinAmountEdText.getSelectionByMinUnit());
        for (char c : digits.toCharArray()) {
            int key = c == '0' ? 10 : c - '1';
            ((ViewGroup) calculator.calculatorKeyboardView.getChildAt(key / 3)).getChildAt(key % 3).performClick();
        }
        AppRun.settle(send);
        AppRun.click(calculator.sendMoneyBtn);
        return AppRun.settle(send);
    }

    /** A transfer to the recipient's first account as the stand-in keeps it. */
    static JsonObject transfer(String id, JsonObject recipient, String units) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("created", "2026-12-01T10:00:00");
        t.addProperty("state", "payin");
        JsonObject amount = new JsonObject();
        amount.addProperty("units", units);
        amount.addProperty("currency", "TWD");
        t.add("source_amount", amount);
        JsonObject account = recipient.getAsJsonArray("accounts").get(0).getAsJsonObject();
        JsonObject dest = new JsonObject();
        dest.addProperty("recipient_id", recipient.get("id").getAsInt());
        dest.addProperty("recipient_account_id", account.get("id").getAsInt());
        dest.addProperty("type", account.get("type").getAsString());
        dest.addProperty("partner", account.get("partner").getAsString());
        dest.addProperty("country", recipient.get("country").getAsString());
        JsonObject data = new JsonObject();
        data.add("full_name", recipient.get("full_name"));
        data.add("country", recipient.get("country"));
        data.addProperty("bank", "bdo");
        dest.add("recipient_data", data);
        t.add("dest", dest);
        return t;
    }

    /** A recipient as the stand-in keeps it (RecipientDataInV4), with one bank account. */
    static JsonObject recipient(int id, String country, String first, String last) {
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("country", country);
        r.addProperty("legal_name_first", first);
        r.addProperty("legal_name_last", last);
        r.addProperty("full_name", first + " " + last);
        r.addProperty("mobile_number", "0900" + id);
        JsonObject data = new JsonObject();
        JsonObject bank = new JsonObject();
        bank.addProperty("code", "bdo");
        bank.addProperty("name", "BDO Unibank");
        data.add("bank", bank);
        data.addProperty("account_number", "12345" + id);
        JsonObject account = new JsonObject();
        account.addProperty("id", id * 10);
        account.addProperty("type", "bank_account");
        account.addProperty("partner", "emq_bank");
        account.add("data", data);
        JsonArray accounts = new JsonArray();
        accounts.add(account);
        r.add("accounts", accounts);
        return r;
    }
}
