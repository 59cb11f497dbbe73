package app.util;

import android.content.Context;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.BasicData;
import com.fenritro.emqapp2.data.api.in.Country;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.PatternValidator;
import unnamed.TextValidator;

/**
 * The input checks of the sign-up, KYC and phone screens.
 */
public class AppValidators {

    /** Names: Latin letters, digits, spaces and common punctuation. */
    public static boolean isValidAddressText(CharSequence text) {
        return PatternValidator.ADDRESS_TEXT.invoke(text.toString());
    }

    /** Address lines and cities: Latin letters, digits, spaces, "-", "," and ".". */
    public static boolean isValidAlphanumericText(CharSequence text) {
        return PatternValidator.NOTE_TEXT.invoke(text.toString());
    }

    /** User names: at least eight Latin letters or digits. */
    public static boolean isValidName(CharSequence text) {
        return TextValidator.USERNAME.invoke(text.toString());
    }

    /**
     * The password rule of the version settings: rule_1 is six digits, any other rule 8 to 20
     * Latin letters and digits with at least one of each.
     */
    public static boolean isValidPassword(CharSequence text) {
        String rule = SharePrefsUtil.getInstance(EmqApplication.instance).getPasswordRule();
        String pattern = "rule_1".equals(rule) ? "^[0-9]{6}$" : "^(?=.*[0-9])(?=.*[a-zA-Z])(?!.*[\\W])(?!.*[_]).{8,20}$";
        return Pattern.compile(pattern).matcher(text).matches();
    }

    /** Whether the customer sends from Taiwan. */
    public static boolean isTaiwanCustomer(Context context) {
        return Country.CODE_TWN.equalsIgnoreCase(SharePrefsUtil.getInstance(context).getPayinCountryCode());
    }

    /**
     * A mobile number of the customer's pay-in country: Taiwan 09 and eight digits (or 9 and eight),
     * Hong Kong eight digits from 4 to 9. withCallingCode: the number may start with "+" and the
     * country's calling code.
     */
    public static boolean isValidPhoneNumber(Context context, String number, boolean withCallingCode) {
        boolean taiwan = isTaiwanCustomer(context);
        String local = number.trim();
        if (withCallingCode) {
            BasicData basicData = EmqApplication.instance.getBasicData();
            String callingCode = basicData == null ? null
                    : basicData.getCallingCodeByCountryCode(taiwan ? Country.CODE_TWN : Country.CODE_HKG);
            if (callingCode != null && local.startsWith("+" + callingCode)) {
                local = local.substring(callingCode.length() + 1);
            }
        }
        return local.matches(taiwan ? "0?9[0-9]{8}" : "[4-9][0-9]{7}");
    }

    /** The countries money can be sent to, also offered as nationalities. */
    public static List<Country> getPayoutCountries() {
        BasicData basicData = EmqApplication.instance.getBasicData();
        return basicData == null ? new ArrayList<>() : basicData.getPayoutCountries();
    }
}
