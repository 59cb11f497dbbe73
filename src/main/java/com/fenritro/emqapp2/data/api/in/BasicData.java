/*
 * Holds reference lists of countries and currencies, plus the codes allowed for pay-in and
 * pay-out, and answers lookups by code. The country and currency lookups build a map keyed by
 * lowercased code on their first call and reuse it, so matching ignores case. The pay-in and
 * pay-out getters build on getCountryByCode and cache their own results too. Each cache is built
 * once, so the lists must be filled before the first lookup, and later changes to them go unseen.
 */
package com.fenritro.emqapp2.data.api.in;

import app.util.CountryCurrencyMap;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicData {

    public List<Country> countries;
    public List<Currency> currencies;

    public List<String> payin_countries;

    public List<String> payout_countries;
    /**
     * Cached results of getPayinCountries and getPayoutCountries; both are null until the first
     * call.
     */
    private List<Country> mPayinCountries, mPayoutCountries;

    /**
     * Maps from lowercased code to object, built on demand. Both country lookups share
     * mCodeCountriesMap, so whichever runs first builds it.
     */
    private Map<String, Country> mCodeCountriesMap;
    private Map<String, Currency> mCodeCurrenciesMap;

    public BasicData() {
    }

    public String getCallingCodeByCountryCode(String countryCode) {
        if (countries == null || countries.size() == 0) {
            return null;
        }

        if (mCodeCountriesMap == null) {
            mCodeCountriesMap = new HashMap<>(countries.size());

            for (Country c : countries) {
                // Logs each lowercased code while the map is filled; this happens only on the
                // first build.
                Timber.d(c.code.toLowerCase(), new Object[0]);
                mCodeCountriesMap.put(c.code.toLowerCase(), c);
            }
        }

        // Both the keys and the query are lowercased, so "PHL" and "phl" reach the same country;
        // the first entry of its calling_codes is returned.
        return mCodeCountriesMap.get(countryCode.toLowerCase()).calling_codes.get(0);
    }

    public Country getCountryByCode(String countryCode) {

        if (countries == null || countries.size() == 0) {
            return null;
        }

        if (mCodeCountriesMap == null) {
            mCodeCountriesMap = new HashMap<>(countries.size());

            for (Country c : countries) {
                mCodeCountriesMap.put(c.code.toLowerCase(), c);
            }
        }

        return mCodeCountriesMap.get(countryCode.toLowerCase());
    }

    public Currency getCurrencyByCode(String currencyCode) {

        if (currencies == null || currencies.size() == 0) {
            return null;
        }

        if (mCodeCurrenciesMap == null) {
            mCodeCurrenciesMap = new HashMap<>(currencies.size());

            for (Currency c : currencies) {
                mCodeCurrenciesMap.put(c.code.toLowerCase(), c);
            }
        }

        return mCodeCurrenciesMap.get(currencyCode.toLowerCase());
    }

    public List<Country> getPayinCountries() {
        // A missing or empty pay-in list is replaced by a one-element list holding the default
        // country code. Unlike getPayoutCountries, this getter therefore returns a list, not null.
        if (payin_countries == null || payin_countries.size() == 0) {
            payin_countries = Arrays.asList(new String[]{CountryCurrencyMap.defaultCountry});
        }
        if (mPayinCountries == null) {

            mPayinCountries = new ArrayList<>(payin_countries.size());
            for (String s : payin_countries) {
                // Codes with no matching country are skipped, so the result can be shorter than
                // payin_countries.
                if (getCountryByCode(s) != null)
                    mPayinCountries.add(getCountryByCode(s));
            }
        }
        return mPayinCountries;
    }

    public List<Country> getPayoutCountries() {
        if (payout_countries == null || payout_countries.size() == 0) {
            // Returns null, not an empty list, when no payout codes are present, so callers must
            // check for it.
            return null;
        }

        if (mPayoutCountries == null) {

            mPayoutCountries = new ArrayList<>(payout_countries.size());
            for (String s : payout_countries) {
                if (getCountryByCode(s) != null)
                    mPayoutCountries.add(getCountryByCode(s));
            }
        }
        return mPayoutCountries;
    }
}
