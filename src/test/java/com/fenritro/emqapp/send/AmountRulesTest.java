/*
 * Checks AmountConverter's pay-in/payout conversion, rounding to each currency's minimum unit, fee
 * totals, minimum and limit statuses and money formatting, plus the text ResendCountdownTimer puts
 * on its button. Before each test the shared preferences are reset to fixed basic data: four
 * currencies with their minimum units, a minimum pay-in per country and HKG as the pay-in country.
 * Each quote is built from a JSON string through Gson. Each test then builds a converter from a
 * currency and that quote and feeds typed text to calculateAmounts, together with a field standing
 * for the side being filled.
 */
package com.fenritro.emqapp.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.BasicData;
import com.fenritro.emqapp2.data.api.in.Currency;
import com.fenritro.emqapp2.data.api.in.QuoteResult;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;
import com.fenritro.emqapp2.ui.widget.view.PaymentInputEditText;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import app.core.sendmoney.AmountConverter;
import app.core.sendmoney.AmountConverter.FeeStatus;
import app.transaction.ResendCountdownTimer;
import app.util.SharePrefsUtil;

/** The rules the calculator rests on: AmountConverter's conversions, rounding, fees, limits; the resend countdown. */
@RunWith(RobolectricTestRunner.class)
public class AmountRulesTest {

    /**
     * A payout fee of 30 HKD in the quote's fee form, shared by most tests as the fee taken before
     * conversion.
     */
    private static final String FEE_30_HKD = "{\"type\":\"payout\",\"amount\":{\"units\":\"30\",\"currency\":\"HKD\"}}";

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @Before
    public void basicData() {
        // The reset runs before every test, so a test that switches the pay-in country or the
        // minimum does not carry that change into the next.
        SharePrefsUtil prefs = SharePrefsUtil.getInstance(EmqApplication.instance);
        prefs.setBasicData(new Gson().fromJson("{\"currencies\":[{\"code\":\"TWD\",\"min_unit\":1},{\"code\":\"HKD\",\"min_unit\":0.1},"
                + "{\"code\":\"PHP\",\"min_unit\":0.01},{\"code\":\"IDR\",\"min_unit\":100}]}", BasicData.class));
        // commit writes synchronously, so a converter built right after reads the new minimums.
        prefs.preferences.edit().putString("key_version_json", "{\"default_minimum_pay_in_amount\":{\"HKG\":100.0,\"TWN\":1000.0}}").commit();
        prefs.setPayinCountryCode("HKG");
    }

    /**
     * The limit is passed as a raw JSON object and spliced in unquoted; fees are joined by commas,
     * so no fees gives an empty fees array.
     */
    private static QuoteResult quote(String input, String output, String rate, String limit, String... fees) {
        return new Gson().fromJson("{\"blob\":\"b\",\"quote\":{\"quote\":{\"input\":\"" + input + "\",\"output\":\"" + output
                + "\",\"rate\":\"" + rate + "\",\"limit\":" + limit + ",\"fees\":[" + String.join(",", fees) + "]}}}", QuoteResult.class);
    }

    private static Currency currency(String code, double minUnit) {
        Currency currency = new Currency();
        currency.code = code;
        currency.min_unit = minUnit;
        return currency;
    }

    /** The field being filled: 100 the pay-in field, 200 the payout field. */
    private static PaymentInputEditText field(int type, double minUnit) {
        PaymentInputEditText field = new PaymentInputEditText(ApplicationProvider.getApplicationContext());
        field.setPaymentType(type);
        field.setMinUnit(minUnit);
        return field;
    }

    /**
     * Returns the amount the converter worked out rather than the one typed: the pay-in amount
     * when payoutInput is set, else the payout amount.
     */
    private static String shown(AmountConverter.AmountResult result) {
        return result.payoutInput ? result.payinAmount : result.payoutAmount;
    }

    /**
     * HKD with a 0.1 unit converting to PHP at 7.1502; only the limit and fees vary between tests.
     */
    private static AmountConverter hkdToPhp(String limit, String... fees) {
        return new AmountConverter(currency("HKD", 0.1), quote("HKD", "PHP", "7.1502", limit, fees));
    }

    @Test
    public void payinTypedGivesPayoutAfterTheFeeAtTheRate() {
        AmountConverter.AmountResult result = hkdToPhp("{\"units\":\"8000\",\"currency\":\"HKD\"}", FEE_30_HKD)
                .calculateAmounts("1,000", field(200, 0.01));
        // (1000 - 30) x 7.1502 = 6935.694, rounded to PHP's 0.01.
        assertEquals("6,935.69", shown(result));
        assertEquals(FeeStatus.NONE, result.status);
    }

    @Test
    public void payoutTypedGivesPayinAtTheRatePlusTheFee() {
        // 7001 / 7.1502 = 979.13, rounded to 979.1, plus the 30 fee gives 1009.1.
        AmountConverter.AmountResult result = hkdToPhp("{\"units\":\"8000\",\"currency\":\"HKD\"}", FEE_30_HKD)
                .calculateAmounts("7001", field(100, 0.1));
        // 7001 / 7.1502 = 979.13.. rounded to HKD's 0.1, plus the fee.
        assertEquals("1,009.1", shown(result));
    }

    @Test
    public void typedAmountIsRoundedHalfUpToTheCurrencyUnitFirst() {
        // No fees here, so the rounded amount is converted whole.
        AmountConverter.AmountResult result = hkdToPhp("{\"units\":\"8000\",\"currency\":\"HKD\"}")
                .calculateAmounts("100.05", field(200, 0.01));
        // 100.05 becomes 100.1; 100.1 x 7.1502 = 715.735.. gives 715.74.
        assertEquals("715.74", shown(result));
    }

    @Test
    public void wholeHundredsCurrencyRoundsToHundreds() {
        // TWN takes the 1000 minimum from the reset data; the next test's reset restores HKG.
        SharePrefsUtil.getInstance(EmqApplication.instance).setPayinCountryCode("TWN");
        AmountConverter converter = new AmountConverter(currency("TWD", 1),
                quote("TWD", "IDR", "502.31", "{\"units\":\"50000\",\"currency\":\"TWD\"}",
                        "{\"type\":\"payout\",\"amount\":{\"units\":\"150\",\"currency\":\"TWD\"}}"));
        // (5000 - 150) x 502.31 = 2436203.5, to hundreds.
        assertEquals("2,436,200", shown(converter.calculateAmounts("5000", field(200, 100))));
    }

    @Test
    public void feesAndDiscountsMakeTheTotalFee() {
        // The rate of 25 also converts the 50 PHP payout fee: 50 / 25 = 2 HKD, and 30 - 10 - 20 +
        // 2 = 2.
        AmountConverter converter = new AmountConverter(currency("HKD", 0.1), quote("HKD", "PHP", "25",
                "{\"units\":\"8000\",\"currency\":\"HKD\"}", FEE_30_HKD,
                "{\"type\":\"transfer_discount\",\"amount\":{\"units\":\"-10\",\"currency\":\"HKD\"}}",
                "{\"type\":\"free_transfer\",\"amount\":{\"units\":\"-20\",\"currency\":\"HKD\"}}",
                "{\"type\":\"payin\",\"amount\":{\"units\":\"15\",\"currency\":\"HKD\"}}",
                "{\"type\":\"payout\",\"amount\":{\"units\":\"50\",\"currency\":\"PHP\"}}"));
        // 30 - 10 - 20 + 50 PHP / 25; the pay-in fee is not counted.
        assertEquals(0, new BigDecimal("2.0").compareTo(converter.totalFee));
    }

    @Test
    public void minimumIsRaisedToTheFee() {
        // Lowers HKG's minimum to 10, below the 15 fee.
        SharePrefsUtil.getInstance(EmqApplication.instance).preferences.edit()
                .putString("key_version_json", "{\"default_minimum_pay_in_amount\":{\"HKG\":10.0}}").commit();
        AmountConverter converter = hkdToPhp("{\"units\":\"8000\",\"currency\":\"HKD\"}",
                "{\"type\":\"payout\",\"amount\":{\"units\":\"15\",\"currency\":\"HKD\"}}");
        // The static minimum text is checked after construction and stays 10 although the fee is
        // 15; the statuses below show that 12 still counts as under the fee and 16 as over it.
        assertEquals("10", AmountConverter.minimumPayinText);
        assertEquals(FeeStatus.LESS_THEN_FEE, converter.calculateAmounts("12", field(200, 0.01)).status);
        assertEquals(FeeStatus.NONE, converter.calculateAmounts("16", field(200, 0.01)).status);
    }

    @Test
    public void payinBelowTheFeeShowsZeroPayout() {
        AmountConverter.AmountResult result = hkdToPhp("{\"units\":\"8000\",\"currency\":\"HKD\"}", FEE_30_HKD)
                .calculateAmounts("20", field(200, 0.01));
        // 20 is below the 30 fee, so the payout is zero, formatted to PHP's two places.
        assertEquals("0.00", shown(result));
        assertEquals(FeeStatus.LESS_THEN_FEE, result.status);
    }

    @Test
    public void limitIsCheckedInTheLimitsCurrency() {
        AmountConverter inPayin = hkdToPhp("{\"units\":\"8000\",\"currency\":\"HKD\"}", FEE_30_HKD);
        // The limit is in HKD, so 9000 typed is compared with 8000 directly.
        assertEquals(FeeStatus.LAGER_THEN_LIMIT, inPayin.calculateAmounts("9000", field(200, 0.01)).status);
        // The same fee and rate, but the limit is 50000 PHP, so a typed pay-in is judged by the
        // payout it yields.
        AmountConverter inPayout = hkdToPhp("{\"units\":\"50000\",\"currency\":\"PHP\"}", FEE_30_HKD);
        // 7000 HKD is under 50000 but pays out 49838.89 PHP; 7100 HKD pays out 50553.91.
        assertEquals(FeeStatus.NONE, inPayout.calculateAmounts("7000", field(200, 0.01)).status);
        assertEquals(FeeStatus.LAGER_THEN_LIMIT, inPayout.calculateAmounts("7100", field(200, 0.01)).status);
    }

    @Test
    public void emptyOrBadEntryGivesZero() {
        AmountConverter converter = hkdToPhp("{\"units\":\"8000\",\"currency\":\"HKD\"}", FEE_30_HKD);
        // An empty entry and one with a letter both give an unformatted "0".
        assertEquals("0", shown(converter.calculateAmounts("", field(200, 0.01))));
        assertEquals("0", shown(converter.calculateAmounts("12a", field(200, 0.01))));
    }

    @Test
    public void decimalPlacesAndMoneyFormat() {
        // decimalPlaces gives the count of decimals for a unit: 0.01 gives 2, 1 gives 0, and a
        // unit of 100 gives -2.
        assertEquals(2, AmountConverter.decimalPlaces(0.01));
        assertEquals(0, AmountConverter.decimalPlaces(1));
        assertEquals(-2, AmountConverter.decimalPlaces(100));
        assertEquals(1, AmountConverter.decimalPlaces(0.5));
        assertEquals(-1, AmountConverter.decimalPlaces(5));
        // The converter is built only for its construction and its result is discarded, before the
        // static formatMoney checks that expect two decimal places.
        hkdToPhp("{\"units\":\"8000\",\"currency\":\"HKD\"}");
        assertEquals("1,234.50", AmountConverter.formatMoney("1,234.5"));
        assertEquals("0.00", AmountConverter.formatMoney(null));
    }

    @Test
    public void resendCountdownShowsHoursMinutesSecondsThenEnds() {
        Context context = ApplicationProvider.getApplicationContext();
        LoadingProgressButton button = new LoadingProgressButton(context, null);
        // 3,725,000 ms is 1 hour, 2 minutes and 5 seconds; onTick is called directly, not through
        // a running timer.
        ResendCountdownTimer timer = new ResendCountdownTimer(3_725_000L, 1000L, java.util.Collections.emptyList(), context, button);
        timer.onTick(3_725_000L);
        assertEquals("Edit and resend (01:02:05)", button.getButtonText().getText().toString());
        // Finishing the countdown leaves the button disabled.
        timer.onFinish();
        assertFalse(button.isEnabled());
    }
}
