/*
 * Checks corridor lookup and selection in CorridorRepository and its CorridorMatcher, using
 * corridors loaded once from a seed JSON file plus hand-built single-fee rates. The shared static
 * list is filled by the class-level setup before any test runs and is only read afterwards, so the
 * tests can run in any order. Expected ids and country orders follow from the seed file's
 * contents.
 */
package com.fenritro.emqapp.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.util.Arrays;
import java.util.List;

import app.util.CorridorRepository;
import app.util.CorridorRepository.CorridorMatcher;

/** Corridor filtering in CorridorRepository, on the stand-in's corridors (stubs/data/seed.json). */
@RunWith(RobolectricTestRunner.class)
public class CorridorRulesTest {

    /**
     * Shared by every test, set once in seed() and only read afterwards.
     */
    private static List<CorridorRate> corridors;

    @BeforeClass
    public static void seed() throws Exception {
        try (FileReader in = new FileReader("stubs/data/seed.json")) {
            JsonObject seed = JsonParser.parseReader(in).getAsJsonObject();
            // The TypeToken keeps the generic element type, which a plain List.class would lose,
            // so Gson builds CorridorRate objects rather than maps.
            corridors = new Gson().fromJson(seed.get("corridors"), new TypeToken<List<CorridorRate>>() { }.getType());
        }
    }

    /**
     * Builds a one-corridor HKG to PHL rate with a single fee, varying only pay-in type, partner,
     * rate and fee. Values are spliced into the JSON unescaped, so they must not contain quotes.
     */
    private static CorridorRate rate(String sourceType, String partner, String rate, String fee, String feeCurrency) {
        return new Gson().fromJson("{\"corridor_id\":1,\"source\":{\"country\":\"HKG\",\"currency\":\"HKD\",\"type\":\"" + sourceType
                + "\"},\"dest\":{\"country\":\"PHL\",\"currency\":\"PHP\",\"type\":\"bank_account\",\"partner\":\"" + partner
                + "\"},\"rate\":\"" + rate + "\",\"fees\":[{\"units\":\"" + fee + "\",\"currency\":\"" + feeCurrency + "\"}]}", CorridorRate.class);
    }

    @Test
    public void noPayoutCountryPicksThePreferredOneAndTheFirstMethod() {
        // TWN prefers IDN; four pay-in methods tie on the fee, hilife-payin sorts first.
        assertEquals(11, CorridorMatcher.findRateByCountries(corridors, "TWN", null).getId());
        // HKG prefers PHL; circlek sorts before jetco-hkg.
        assertEquals(18, CorridorMatcher.findRateByCountries(corridors, "hkg", "").getId());
    }

    @Test
    public void payoutCountryFiltersAndFallsBackToThePreferredOne() {
        assertEquals(19, CorridorMatcher.findRateByCountries(corridors, "HKG", "IND").getId());
        // VNM finds no matching corridor, so the preferred PHL corridor, id 18, is returned
        // instead.
        assertEquals(18, CorridorMatcher.findRateByCountries(corridors, "HKG", "VNM").getId());
        // An unmatched pair gives null, and so does a null corridor list rather than throwing.
        assertNull(CorridorMatcher.findRateByCountries(corridors, "SGP", "PHL"));
        assertNull(CorridorMatcher.findRateByCountries(null, "HKG", "PHL"));
    }

    @Test
    public void findRateMatchesMethodPartnerAndCurrency() {
        // The currency matches despite lower case, but the partner must match too: emq_bank finds
        // nothing.
        assertEquals(2, CorridorRepository.findCorridorRate(corridors, "ibon-payin", "ewallet", "emq_partner_gcash", "php").getId());
        assertNull(CorridorRepository.findCorridorRate(corridors, "ibon-payin", "ewallet", "emq_bank", "PHP"));
    }

    @Test
    public void cheapestRateCountsAFeeInAnotherCurrencyAtTheRate() {
        CorridorRate hkdFee = rate("jetco-hkg", "emq_bank", "7.1502", "30", "HKD");
        // 100 PHP at 7.1502 is 13.99 HKD.
        CorridorRate phpFee = rate("jetco-hkg", "emq_partner", "7.1502", "100", "PHP");
        // Converted, the PHP fee of 13.99 HKD is below the other rate's 30 HKD fee, so it wins
        // despite its larger number.
        assertEquals("emq_partner", CorridorMatcher.selectCheapestRate(Arrays.asList(hkdFee, phpFee)).getDest().getPartner());
    }

    @Test
    public void sourceCountriesInFirstSeenOrder() {
        // Countries come back in order of first appearance in the seed list, not sorted.
        assertEquals(Arrays.asList("TWN", "HKG"), CorridorRepository.groupByCountry(corridors));
    }
}
