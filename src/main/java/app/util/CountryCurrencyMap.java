/*
 * Maps the two supported country codes to their currency constants, with TWN as the default
 * country; the public map is filled by an instance initializer.
 */
package app.util;

import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.in.Currency;

import java.util.HashMap;

public class CountryCurrencyMap {
    public static final String defaultCountry = Country.CODE_TWN;
    public static final HashMap<String, String> currencyByCountry = new HashMap<String, String>() {
        {
            put(Country.CODE_HKG, Currency.COUNTRY_CODE_HKG);
            put(Country.CODE_TWN, Currency.COUNTRY_CODE_TWN);
        }
    };
}
