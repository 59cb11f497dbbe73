/*
 * Static helpers shared across screens; those that need resources or loaded data get them from the
 * application instance. The text helpers attach bold, color and click spans to SpannableStrings,
 * and makeClickableSpan is the single implementation behind both link-building aliases. encrypt
 * and decrypt are a matched pair that derive a PBE key from the device serial and the shared salt,
 * so a value only decrypts on a device reporting the same serial. formatAmount gets its decimal
 * places from getCurrencyScale, which reads each currency's minimum unit from the basic data. The
 * remaining helpers mask numbers, check foreground and network state, toggle clickable views and
 * compare dotted version strings.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.common.utils.AppUtils;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.in.Currency;
import com.fenritro.emqapp2.data.api.in.Customer;

import timber.log.Timber;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class AppHelper {

    static {
        new DecimalFormat("###,##0.00");
    }

    /**
     * Mutates ss in place and returns the same object so calls can be chained. Both spans cover
     * [start, end) with exclusive bounds, so text inserted at either edge is not styled. The color
     * resource is resolved through the application context. start and end must lie within ss, or
     * setSpan throws IndexOutOfBoundsException.
     */
    public static SpannableString applyBoldColorSpan(SpannableString ss, int start, int end, int colorId) {
        ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(EmqApplication.instance, colorId)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    // 8-byte PBE salt
    public static final byte[] salt = new byte[]{
            0, 0, 0, 0,
            0, 0, 0, 0,
    };

    /**
     * Inverse of encrypt: key derivation, salt and iteration count must match encrypt exactly, or
     * doFinal throws a GeneralSecurityException. Input that is not valid Base64 returns null
     * instead of throwing, but a wrong key or corrupted ciphertext still throws.
     */
    public static String decrypt(String encryptedBase64) throws GeneralSecurityException, IOException {
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
        // The key comes from Build.SERIAL, so stored ciphertext cannot be read back on a device
        // with a different serial.
        SecretKey key = keyFactory.generateSecret(new PBEKeySpec(Build.SERIAL.toCharArray()));
        Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");

        pbeCipher.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec(salt, 20));
        byte[] cipherText = null;
        try {
            // Base64.DEFAULT accepts the line breaks that encrypt's DEFAULT encoding inserts.
            cipherText = Base64.decode(encryptedBase64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (cipherText != null) {
            // Decodes the plaintext as UTF-8, matching the encoding encrypt uses.
            return new String(pbeCipher.doFinal(cipherText), "UTF-8");
        } else {
            return null;
        }
    }

    /**
     * Encodes the text as UTF-8 bytes, encrypts it with a PBE key derived from the device serial,
     * and returns the result as Base64. A null argument throws NullPointerException.
     */
    public static String encrypt(String unencrypted) throws GeneralSecurityException, UnsupportedEncodingException {
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
        SecretKey key = keyFactory.generateSecret(new PBEKeySpec(Build.SERIAL.toCharArray()));
        Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");

        pbeCipher.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(salt, 20));
        byte[] cipherText = pbeCipher.doFinal(unencrypted.getBytes("UTF-8"));
        // DEFAULT wraps long output with newlines, so the result may span several lines; decrypt
        // accepts that form.
        return Base64.encodeToString(cipherText, Base64.DEFAULT);
    }

    /**
     * Returns "" for an empty amount; a null amount throws and a non-numeric one throws
     * NumberFormatException. Commas are removed before parsing, and the value is rounded half-up
     * to the currency's scale. For example, with scale 2, "1,234.567" becomes 1234.57 and then
     * "1,234.57". With scale -1, "1234" rounds to 1.23E+3 and formats as "1,230".
     */
    public static String formatAmount(String amountStr, String currencyCode) {

        int scale = getCurrencyScale(currencyCode);
        String sFormattedAmount = "";
        if (!amountStr.isEmpty()) {
            // Fixes the separators to ',' and '.' so the output does not follow the device
            // locale's grouping and decimal marks.
            DecimalFormatSymbols formatSymbols = DecimalFormatSymbols.getInstance();
            formatSymbols.setGroupingSeparator(',');
            formatSymbols.setDecimalSeparator('.');
            BigDecimal amount = new BigDecimal(amountStr.replace(",", "")).
                    setScale(scale, BigDecimal.ROUND_HALF_UP);

            DecimalFormat decimalFormat = null;
            if (scale > 0) {
                String sDecimalFormat = "###,##0.";
                // Appends one '0' per decimal place, so scale 3 gives "###,##0.000" and always
                // shows three decimals.
                for (int i = 0; i < scale; i++) sDecimalFormat += "0";
                decimalFormat = new DecimalFormat(sDecimalFormat, formatSymbols);
            } else {
                decimalFormat = new DecimalFormat("###,##0", formatSymbols);
            }
            sFormattedAmount = decimalFormat.format(amount);
        }
        return sFormattedAmount;
    }

    /**
     * Numbers without a '.' are returned as they are, so "100" keeps its zeros. Otherwise trailing
     * zeros are removed, then a dangling dot: "12.500" becomes "12.5", and "12.000" becomes "12."
     * and then "12".
     */
    public static String trimTrailingZeros(String number) {

        if (!number.contains("."))
            return number;
        String s = number.replaceAll("0*$", "").replaceAll("\\.$", "");
        return s;
    }

    /**
     * Converts a currency's min_unit into a decimal scale for formatAmount. Codes are matched
     * case-insensitively against the basic data's currency list. A positive result is the number
     * of decimal places; a negative one rounds to tens or hundreds.
     */
    public static int getCurrencyScale(String currencyCode) {
        double minUnit = 0;
        boolean found = false;
        EmqApplication.instance.getBasicData();
        for (Currency currency : EmqApplication.instance.getBasicData().currencies) {
            if (currency.code.equals(currencyCode) || currency.code.toUpperCase().equals(currencyCode.toUpperCase())) {
                minUnit = currency.min_unit;
                found = true;
                break;
            }
        }
        if (!found) {
            Timber.d(AppHelper.class.getSimpleName(), "Not found match currency , so return default value 0");
        }
        Timber.d("getScaleValue: minUnit: " + minUnit);
        // A minimum unit of 1 means whole units, with no decimals.
        if (minUnit == 1) return 0;
        // For fractional units the reciprocal gives the decimal count. For 0.01 the reciprocal is
        // 100: at i=1, 100/10 = 10 > 1, and at i=2, 100/100 = 1, so the result is 2. A reciprocal
        // that is not a multiple of 10 returns 1; for example, 0.5 gives 2, which returns 1.
        if (minUnit < 1) {
            double invert = 1 / minUnit;
            if (invert % 10 != 0) return 1;
            for (int i = 1; ; i++) {
                if (invert / (Math.pow(10, i)) <= 1) return i;
            }
        }
        // A unit above 1 that is not a multiple of 10, such as 5, gives -1.
        if (minUnit % 10 != 0) return -1;

        // Counts powers of ten: 10 gives -1, and 100 gives -2 because 100/100 = 1 < 10 at i=2.
        for (int i = 1; ; i++) {
            if (minUnit / (Math.pow(10, i)) < 10) return -i;
        }
    }

    public static String getString(int resId) {
        return EmqApplication.instance.getString(resId);
    }

    /**
     * Wraps a plain View.OnClickListener so it can be used as a text span. ClickableSpan's
     * onClick(View) also satisfies OnClickListener, so one method serves both types. A null
     * listener throws only when the span is clicked.
     */
    public static class ClickListenerSpan extends ClickableSpan implements View.OnClickListener {
        public final View.OnClickListener listener;

        public ClickListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }
    }

    /**
     * Spans the last occurrence of clickText. For "Tap here or here" with "here", the span is [12,
     * 16). If clickText is missing, spanStart is -1 and setSpan throws; the catch then leaves the
     * text without spans. A null clickText is caught the same way.
     */
    public static SpannableString makeClickableSpan(String wholeText, String clickText, boolean togleBold, View.OnClickListener clickListener) {
        SpannableString clickableRegisterText = new SpannableString(wholeText);
        try {
            int spanStart = wholeText.lastIndexOf(clickText);
            int spanEnd = spanStart + clickText.length();

            clickableRegisterText.setSpan(new ClickListenerSpan(clickListener),
                    spanStart, spanEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The link color comes from the highlight color resource, resolved through the
            // application context.
            clickableRegisterText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                    EmqApplication.instance, R.color.highlight_color_selector)),
                    spanStart, spanEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (togleBold) {

                clickableRegisterText.setSpan(new StyleSpan(Typeface.BOLD),
                        spanStart, spanEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally means callers always get the SpannableString, even when a
            // span could not be applied.
            return clickableRegisterText;
        }
    }

    /** The same link text as makeClickableSpan, under the names callers use. */
    public static SpannableString buildLinkText(String wholeText, String clickText, boolean togleBold, View.OnClickListener clickListener) {
        return makeClickableSpan(wholeText, clickText, togleBold, clickListener);
    }

    /**
     * Same behavior as buildLinkText; both delegate unchanged to makeClickableSpan.
     */
    public static SpannableString getStringWithHyperLink(String wholeText, String clickText, boolean togleBold, View.OnClickListener clickListener) {
        return makeClickableSpan(wholeText, clickText, togleBold, clickListener);
    }

    /** A number shown on screen with all but its last three characters masked. */
    public static String formatDisplayText(String text) {
        return maskString(text);
    }

    /** The string resource whose name is the given key. */
    public static String getStringByName(String name) {
        return EmqApplication.instance.getString(AppUtils.getStringResId(name));
    }

    /**
     * Null gives "". Otherwise every character except the last three becomes '*' and the length is
     * kept, so "12345678" becomes "*****678". Strings of three characters or fewer are returned
     * unchanged because the loop bound is zero or negative.
     */
    public static String maskString(String text) {

        if (text == null) return "";
        StringBuilder maskedString = new StringBuilder(text);
        int NUMBER_STAR = 3;
        for (int i = 0; i < text.length() - NUMBER_STAR; i++) {

            maskedString.setCharAt(i, '*');
        }
        return maskedString.toString();
    }

    /**
     * Returns 4 only for a customer whose KYC nationality is CODE_CHN sending to CODE_TWN, with
     * both codes compared case-insensitively; every other case returns 0.
     */
    public static int getCorridorDiscount(String payoutCountry) {

        Customer customer = EmqApplication.instance.getCustomer();
        if (customer == null) {
            // Without a customer, the entry activity is started but the method still continues and
            // returns 0.
            EmqApplication.instance.startEntryActivity();
        }

        if (customer != null) {
            if (customer.kyc != null) {
                if (!TextUtils.isEmpty(customer.kyc.getNationality())) {
                    if (customer.kyc.getNationality().equalsIgnoreCase(Country.CODE_CHN)
                            && payoutCountry.equalsIgnoreCase(Country.CODE_TWN)) {
                        return 4;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * True only when a process whose name equals the package name has FOREGROUND importance.
     * Processes with a suffixed name such as ":remote" do not count, and a null process list gives
     * false.
     */
    public static boolean isAppInForeground(Context context) {

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();

        if (appProcesses == null) {
            return false;
        }

        final String packageName = context.getPackageName();

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(packageName)) {

                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        boolean available = false;
        // A connection that is still being established also counts as available.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            available = true;
        }
        Timber.d(AppHelper.class.getSimpleName(), "Is Network Available ? " + available);
        return available;
    }

    /**
     * Alias for setViewGroupEnabled.
     */
    public static void setTouchEnabled(ViewGroup layout, boolean enable) {
        setViewGroupEnabled(layout, enable);
    }

    /**
     * Walks the hierarchy depth-first and changes only clickable leaf views. ViewGroups themselves
     * are never enabled or disabled, and non-clickable leaves keep their state.
     */
    public static void setViewGroupEnabled(final ViewGroup layout, boolean enable) {

        for (int i = 0; i < layout.getChildCount(); i++) {

            if (layout.getChildAt(i) instanceof ViewGroup) {
                setViewGroupEnabled((ViewGroup) layout.getChildAt(i), enable);
            } else {
                View v = layout.getChildAt(i);
                if (v.isClickable()) {

                    v.setEnabled(enable);
                }
            }
        }
    }

    /**
     * Returns -1, 0 or 1. Equal leading segments are skipped by string comparison, and the first
     * differing pair is compared numerically: "1.10" vs "1.9" gives 1, and "1.01" vs "1.1" gives
     * 0. If one version is a prefix of the other, the longer is greater, so "1.2" vs "1.2.0" gives
     * -1. A non-numeric differing segment throws NumberFormatException.
     */
    public static int compareVersions(String version1, String version2) {
        String[] str1 = version1.split("\\.");
        String[] str2 = version2.split("\\.");

        int i = 0;
        while (i < str1.length && i < str2.length && str1[i].equals(str2[i])) i++;

        if (i < str1.length && i < str2.length)
            return Integer.signum(Integer.valueOf(str1[i]).compareTo(Integer.valueOf(str2[i])));
        else
            return Integer.signum(str1.length - str2.length);
    }
}
