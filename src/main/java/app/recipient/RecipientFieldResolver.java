/*
 * Builds display text for a recipient's saved payout-method fields, using the layout configuration
 * from LayoutModelRepository. Either constructor fills methodsByKey with each Method under type +
 * "_" + partner, and findMethod rebuilds that key from its two arguments to look a method up.
 * resolveValue reads an account field by reflection, using the item's key. It then replaces or
 * keeps that value according to the item's source, and masks it when the item is marked PII. The
 * static helpers and createDataTextView prepare the views that show these values.
 */
package app.recipient;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppHelper;
import app.util.SharePrefsUtil;
import app.common.utils.AppUtils;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.in.RecipientAccountInV4;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.LayoutModel;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.RecipientDataItem;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public class RecipientFieldResolver {

    /**
     * For example, type "bank_account" with partner "abc" is stored under "bank_account_abc". A
     * later Method with the same key replaces the earlier one.
     */
    public HashMap<String, Method> methodsByKey = new HashMap<>();

    /**
     * Both comparisons ignore case; a null country or method type throws NullPointerException.
     */
    public static boolean isIndianBankAccount(String country, String methodType) {
        return country.equalsIgnoreCase(Country.CODE_IND) &&
                methodType.equalsIgnoreCase("bank_account");
    }

    /**
     * Checked in order: an ewallet in CODE_IND gets the partner hint in content color, and any
     * method in CODE_CHN gets the restriction notice in error color. Everything else hides the
     * view.
     */
    public static void bindHintView(TextView textView, String methodName, String country, Context context) {

        if (methodName.equalsIgnoreCase("ewallet")
                && country.equalsIgnoreCase(Country.CODE_IND)) {
            textView.setText(EmqApplication.instance.getString(R.string.recipient_method_data_ewallet_id_hint_ind_emq_partner_paytm));
            textView.setTextColor(context.getResources().getColor(R.color.textColorContent));
            textView.setVisibility(View.VISIBLE);
        } else if (country.equalsIgnoreCase(Country.CODE_CHN)) {
            textView.setText(EmqApplication.instance.getString(R.string.payout_method_data_china_kyc_country_restriction));
            textView.setTextColor(context.getResources().getColor(R.color.colorError));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }

    }

    public RecipientFieldResolver(String country) {
        List<LayoutModel> models = LayoutModelRepository.getInstance().getStructure().getData();

        /* select the models by search */
        LayoutModel model = null;

        // Unlike findLayoutModel, this loop does not stop at a match, so the last equal country
        // wins. If none matches, model stays null and the next loop throws NullPointerException.
        for (LayoutModel each : models) {
            if (each.getCountry().equals(country)) {
                model = each;
            }
        }

        for (Method each : model.getMethods()) {
            methodsByKey.put(methodKey(each), each);
        }
    }

    /**
     * Skips the repository and indexes the given methods directly.
     */
    public RecipientFieldResolver(List<Method> methods) {
        for (Method each : methods) {
            methodsByKey.put(methodKey(each), each);
        }
    }

    public final String methodKey(Method method) {
        // String concatenation turns a null type or partner into "null", for example
        // "ewallet_null".
        return method.getType() + "_" + method.getPartner();
    }

    /**
     * One value line of a payment method card. Every line but the last keeps a small gap below it.
     */
    public TextView createDataTextView(Context context, String text, boolean isLast) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(context.getResources().getColor(R.color.textColorContent));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 4dp gap is converted to pixels, so at density 2.0 it becomes 8 px. The last line
        // gets no gap.
        params.bottomMargin = isLast ? 0 : (int) (4 * context.getResources().getDisplayMetrics().density);
        textView.setLayoutParams(params);
        return textView;
    }

    public Method findMethod(String methodType, String partner) {

        // Uses the same format as methodKey so the keys match; it returns null when no method is
        // stored under the key.
        String key = methodType + "_" + partner;
        return methodsByKey.get(key);
    }

    /* reads the account field named by the item's key, then adjusts the value according to the item's source */
    public String resolveValue(RecipientDataItem item, RecipientAccountInV4.AccountDataV4 account, String country) {
        String content;

        try {
            // getField finds only public fields, inherited ones included. A missing field, a null
            // key or a non-String value is caught below and yields "".
            Field field = account.getClass().getField(item.getKey());
            content = (String) field.get(account);
        } catch (Exception e) {
            e.printStackTrace();
            content = "";
        }

        // A null or empty source keeps the reflected value unchanged.
        if (!TextUtils.isEmpty(item.getSource())) {
            switch (item.getSource()) {

                // fpo and fix both show the method's display name for the country instead of the
                // stored value.
                case "fpo":
                case "fix":
                    content = AppUtils.getMethodDisplayName(item, country);
                    break;
                case "api":
                    if (item.getKey().equals("bank")) {
                        // Requires account.bank to be non-null.
                        content = account.bank.name;
                    } else if (item.getKey().equals("branch")) {
                        // An Indian bank-account branch keeps the reflected value. Other branches
                        // use the branch object's name when it exists and otherwise keep the
                        // reflected value.
                        if (isIndianBankAccount(country, item.getMethodType())) {
                            /* keep the raw field value */
                        } else {
                            if (account.branch != null) {
                                content = account.branch.name;
                            }
                        }

                    } else if (item.getKey().equals("nationality")) {
                        SharePrefsUtil preferences = SharePrefsUtil.getInstance(EmqApplication.instance);
                        // Shows the CHN country name from the stored basic data, whatever the
                        // account holds.
                        content = preferences.getBasicData().getCountryByCode(Country.CODE_CHN).name;
                    }
                    break;
                case "data_list":
                    // The reflected value serves as the key into the item's data list; a key with
                    // no entry yields null.
                    content = (String) item.getDataList().get(content);
                    break;
                case "composed":
                    // composed always shows the account's IFSC code, whatever the item key is.
                    content = account.ifsc_code;
                    break;
                case "number_keyboard":
                case "phone_keyboard":
                    // The keyboard sources keep the reflected value as it is.
                    break;
                default:
                    // Any other non-empty source replaces the value with the item's fixed content.
                    content = item.getContent();
                    break;
            }
        }

        // Masking runs after all source handling, so replaced values are masked as well.
        if (item.isPii()) {
            return AppHelper.maskString(content);
        } else {
            return content;
        }

    }
}
