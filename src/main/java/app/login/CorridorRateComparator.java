/*
 * Orders corridor rates by destination country, then by destination currency when the countries
 * match and both currencies are non-empty.
 */
package app.login;

import android.text.TextUtils;

import com.fenritro.emqapp2.data.api.in.CorridorRate;

import java.util.Comparator;

public final class CorridorRateComparator implements Comparator {
    public static final CorridorRateComparator INSTANCE = new CorridorRateComparator();

    public CorridorRateComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        CorridorRate c1 = (CorridorRate) obj;
        CorridorRate c2 = (CorridorRate) obj2;
        int ret = c1.getDest().getCountry().compareTo(c2.getDest().getCountry());
        // Example: two rates to the same country where one currency is empty compare as 0, so
        // their order is left to the sort.
        if (ret != 0 || TextUtils.isEmpty(c1.getDest().getCurrency()) || TextUtils.isEmpty(c2.getDest().getCurrency())) {
            return ret;
        }
        return c1.getDest().getCurrency().compareTo(c2.getDest().getCurrency());
    }
}
