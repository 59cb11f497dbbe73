/*
 * Orders payout countries by code and breaks code ties by currency only when both currencies are
 * non-empty, so PH/USD sorts after PH/PHP while PH with no currency ties with PH/USD.
 */
package app.recipient.methods;

import android.text.TextUtils;

import app.core.sendmoney.PayoutCountryItem;

import java.util.Comparator;

public final class CountryComparator implements Comparator<PayoutCountryItem> {

    public static final CountryComparator instance = new CountryComparator();

    @Override
    public final int compare(PayoutCountryItem o1, PayoutCountryItem o2) {
        int compared = o1.code.compareTo(o2.code);
        if (compared == 0 && !TextUtils.isEmpty(o1.currency) && !TextUtils.isEmpty(o2.currency)) {
            return o1.currency.compareTo(o2.currency);
        }
        return compared;
    }
}
