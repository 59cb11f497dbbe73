/*
 * Converts an amount typed into either the payin or the payout field of a quote into the other
 * side's amount, and classifies it against the quote's limit and a minimum send amount. The
 * constructor reads the rate, both currency scales, the summed fees, the country's default minimum
 * and the limit from a QuoteResult. It also replaces the static separators and formatters that
 * every instance and formatMoney share. calculateAmounts then fills and returns the one
 * AmountResult held by the instance, using formatForField to render the computed side.
 */
package app.core.sendmoney;

import timber.log.Timber;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.Currency;
import com.fenritro.emqapp2.data.api.in.QuoteResult;
import com.fenritro.emqapp2.ui.widget.view.PaymentInputEditText;
import com.google.gson.internal.LinkedTreeMap;
import app.util.AppHelper;
import app.util.SharePrefsUtil;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class AmountConverter {
    /**
     * Static and replaced by each constructor call. Grouping is fixed to ',' and the decimal point
     * to '.' whatever the device locale, which matches the comma stripping done before parsing.
     */
    public static DecimalFormatSymbols symbols;
    public BigDecimal exchangeRate;
    public Integer inScale;
    /**
     * True when the limit's currency equals the quote's input currency, ignoring case. The payin
     * amount is then checked against maxLimit; otherwise the payout amount is.
     */
    public boolean limitInPayinCurrency;
    public BigDecimal maxLimit = null;
    /**
     * Static, and taken from the country default before it is raised to the fee, so it can be
     * lower than sendMinLimit.
     */
    public static String minimumPayinText = "";
    public static DecimalFormat payinFormat;
    public static DecimalFormat payoutFormat;
    public static boolean payoutInputSelected;
    public Integer outScale;
    /**
     * The larger of the country's default minimum payin and totalFee; payin amounts below it get
     * LESS_THEN_FEE.
     */
    public BigDecimal sendMinLimit = null;
    /**
     * One object reused by every calculateAmounts call and returned to the caller, so each call
     * overwrites the previous result in place.
     */
    public AmountResult result = new AmountResult();
    public BigDecimal totalFee;

    public class AmountResult {
        public String payinAmount;
        public String payoutAmount;
        public boolean payoutInput;
        public FeeStatus status;

        public AmountResult() {
            this.payinAmount = "0";
            this.payoutAmount = "0";
            this.status = FeeStatus.NONE;
        }
    }

    /**
     * calculateAmounts sets LAGER_THEN_LIMIT above maxLimit, LESS_THEN_FEE below sendMinLimit and
     * NONE otherwise; this class never sets LARGER_THEN_BALANCE.
     */
    public enum FeeStatus {
        NONE,
        LESS_THEN_FEE,
        LAGER_THEN_LIMIT,
        LARGER_THEN_BALANCE
    }

    /**
     * Strips commas, parses the text and formats it through payinFormat via a double, so "1234.5"
     * gives "1,234.50"; null or unparsable text gives "0.00". payinFormat is static and set by the
     * constructor, so one must have run first.
     */
    public static String formatMoney(String str) {
        if (str == null) {
            return "0.00";
        }
        try {
            return payinFormat.format(new BigDecimal(str.replace(",", "")).doubleValue());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "0.00";
        }
    }

    public AmountConverter(Currency currency, QuoteResult quoteResult) {
        this.exchangeRate = new BigDecimal(quoteResult.quote.quote.rate);
        this.inScale = AppHelper.getCurrencyScale(quoteResult.quote.quote.input);
        this.outScale = AppHelper.getCurrencyScale(quoteResult.quote.quote.output);
        BigDecimal bigDecimal = new BigDecimal(0);
        // Only fees of type payout, free_transfer, percentage_reward_discount or transfer_discount
        // count, ignoring case. A fee in the given currency is added as is; any other fee is
        // divided by the rate and rounded half up to decimalPlaces(min_unit) places, so 50 at rate
        // 25 with min_unit 0.01 adds 2.00.
        for (int i = 0; i < quoteResult.quote.quote.fees.size(); i++) {
            QuoteResult.Quote.InnerQuote.Fee fee = quoteResult.quote.quote.fees.get(i);
            if (fee.type.equalsIgnoreCase("payout") || fee.type.equalsIgnoreCase("free_transfer") || fee.type.equalsIgnoreCase("percentage_reward_discount") || fee.type.equalsIgnoreCase("transfer_discount")) {
                if (fee.amount.currency.equalsIgnoreCase(currency.code)) {
                    bigDecimal = bigDecimal.add(new BigDecimal(fee.amount.units));
                } else {
                    bigDecimal = bigDecimal.add(new BigDecimal(fee.amount.units).divide(new BigDecimal(quoteResult.quote.quote.rate), decimalPlaces(currency.min_unit), RoundingMode.HALF_UP));
                }
            }
        }
        this.totalFee = bigDecimal;
        Timber.d("totalFee: " + this.totalFee.toString(), new Object[0]);
        Timber.d("exchangeRate: " + this.exchangeRate.toString(), new Object[0]);
        Timber.d("inScale: " + this.inScale.toString(), new Object[0]);
        Timber.d("outScale: " + this.outScale.toString(), new Object[0]);
        // default_minimum_pay_in_amount is read as an untyped Gson map keyed by the upper-cased
        // country code and holding Double values; a missing key unboxes null and throws
        // NullPointerException. new BigDecimal(double) keeps the exact binary value, so 10.0
        // becomes 10.
        this.sendMinLimit = new BigDecimal(((Double) ((LinkedTreeMap<String, Object>) SharePrefsUtil.getInstance(EmqApplication.instance).getVersion().default_minimum_pay_in_amount).get(EmqApplication.instance.getCountryCode().toUpperCase())).doubleValue());
        minimumPayinText = this.sendMinLimit.toString();
        this.maxLimit = new BigDecimal(quoteResult.quote.quote.limit.units);
        if (quoteResult.quote.quote.limit.currency.equalsIgnoreCase(quoteResult.quote.quote.input)) {
            this.limitInPayinCurrency = true;
        } else {
            this.limitInPayinCurrency = false;
        }
        Timber.d("getMaxLimit: " + this.maxLimit.toString(), new Object[0]);
        Timber.d("sendMinLimit: " + this.sendMinLimit.toString(), new Object[0]);
        // compareTo returns 1 only when the fee is greater, so the minimum becomes the fee: a
        // default of 10 and a fee of 15 give 15, and a payin at the minimum never falls below the
        // fees.
        int compareTo = this.totalFee.compareTo(this.sendMinLimit);
        if (compareTo == 1) {
            Timber.d("fee > sendMinLimit", new Object[0]);
            this.sendMinLimit = this.totalFee;
        }
        Timber.d("sendMinLimit: " + this.sendMinLimit.toString(), new Object[0]);
        DecimalFormatSymbols instance = DecimalFormatSymbols.getInstance();
        symbols = instance;
        instance.setGroupingSeparator(',');
        symbols.setDecimalSeparator('.');
        payinFormat = new DecimalFormat("###,##0.00", symbols);
        payoutFormat = new DecimalFormat("###,##0", symbols);
    }

    /**
     * Turns a power-of-ten minimum unit into a place count usable as a BigDecimal scale. 1 gives
     * 0, 0.01 gives 2 because 1/0.01 = 100, and 100 gives -2, which rounds to hundreds. Below 1
     * with a reciprocal not divisible by 10 it returns 1; above 1 and not divisible by 10 it
     * returns -1.
     */
    public static int decimalPlaces(double d) {
        if (d == 1.0d) {
            return 0;
        }
        int i = 1;
        if (d < 1.0d) {
            double d2 = 1.0d / d;
            if (d2 % 10.0d == 0.0d) {
                while (d2 / Math.pow(10.0d, i) != 1.0d) {
                    i++;
                }
            }
            return i;
        }
        if (d % 10.0d == 0.0d) {
            while (d / Math.pow(10.0d, i) != 1.0d) {
                i++;
            }
        }
        return -i;
    }

    public AmountResult calculateAmounts(String text, PaymentInputEditText paymentInputEditText) {
        boolean payinTyped;
        AmountResult amountResult;
        if (paymentInputEditText.getType() == 100) {
            this.result.payoutInput = true;
            payinTyped = false;
        } else {
            this.result.payoutInput = false;
            payinTyped = true;
        }
        try {
            // Null or empty text counts as zero and commas are stripped. Text that is still not a
            // number throws, and the catch then resets both amounts to "0".
            BigDecimal typed = new BigDecimal((text == null || text.length() == 0) ? "0" : text.replace(",", ""));
            if (typed.signum() == 0) {
                amountResult = this.result;
                amountResult.payoutAmount = "0";
                amountResult.payinAmount = "0";
            } else {
                // Rounds the entry half up to its field's currency scale.
                BigDecimal scale = typed.setScale(payinTyped ? this.inScale.intValue() : this.outScale.intValue(), RoundingMode.HALF_UP);
                // If the payin was typed, payout = (payin − totalFee) × rate at outScale. If the
                // payout was typed, payin = payout ÷ rate at inScale, plus totalFee. With rate 25,
                // fee 2, inScale 2 and outScale 0, a payin of 100 gives 98 × 25 = 2450, and a
                // payout of 2450 gives 98.00 + 2 = 100.00.
                BigDecimal divide = payinTyped ? scale.subtract(this.totalFee).multiply(this.exchangeRate).setScale(this.outScale.intValue(), RoundingMode.HALF_UP) : scale.divide(this.exchangeRate, this.inScale.intValue(), RoundingMode.HALF_UP).add(this.totalFee);
                Timber.d("amount: " + scale, new Object[0]);
                Timber.d("fee: " + this.totalFee, new Object[0]);
                Timber.d((payinTyped ? "will send: " : "will get: ") + divide, new Object[0]);
                // After this, scale holds the payin amount and limitChecked the amount checked against the limit
                BigDecimal limitChecked = payinTyped ? divide : scale;
                if (!payinTyped) {
                    scale = divide;
                }
                if (this.limitInPayinCurrency) {
                    limitChecked = scale;
                }
                // The limit is tested first, so an amount that is both over the limit and under
                // the minimum reports LAGER_THEN_LIMIT. The minimum is always tested on the payin
                // amount.
                if (this.maxLimit != null && limitChecked.compareTo(this.maxLimit) > 0) {
                    this.result.status = FeeStatus.LAGER_THEN_LIMIT;
                } else if (scale.compareTo(this.sendMinLimit) < 0) {
                    this.result.status = FeeStatus.LESS_THEN_FEE;
                } else {
                    this.result.status = FeeStatus.NONE;
                }
                // A payin below the fee makes the payout negative; a payin of 1 with fee 2 at rate
                // 25 gives -25, which is shown as 0.
                if (divide.compareTo(new BigDecimal("0")) < 0) {
                    divide = new BigDecimal(0);
                }
                String formatForField = formatForField(divide, paymentInputEditText);
                if (payinTyped) {
                    this.result.payinAmount = text;
                    this.result.payoutAmount = formatForField;
                } else {
                    this.result.payoutAmount = text;
                    this.result.payinAmount = formatForField;
                }
                Timber.d("%s success errorMsg:[" + this.result.status + "]...", payinTyped ? "setPayoutAmount" : "setPayAmount");
                Timber.d("%s success payinAmount:[" + this.result.payinAmount + "]...", payinTyped ? "setPayoutAmount" : "setPayAmount");
                Timber.d("%s success payoutAmount:[" + this.result.payoutAmount + "]...", payinTyped ? "setPayoutAmount" : "setPayAmount");
                amountResult = this.result;
            }
            return amountResult;
        } catch (Exception e) {
            e.printStackTrace();
            Timber.d("%s fail payoutAmount:[" + this.result.payoutAmount + "]...", payinTyped ? "setPayoutAmount" : "setPayAmount");
            Timber.d("%s fail payinAmount:[" + this.result.payinAmount + "]...", payinTyped ? "setPayoutAmount" : "setPayAmount");
            Timber.d("%s fail  with error:[" + e + "]", payinTyped ? "setPayoutAmount" : "setPayAmount");
            this.result.payoutAmount = "0";
            this.result.payinAmount = "0";
            return this.result;
        }
    }

    /**
     * Renders a computed amount in one of three ways. A field whose minimum unit is below one gets
     * a pattern built from the field's hint; a value under the field's minimum unit gets the hint
     * itself; anything else is rounded and formatted without decimals. A bad pattern or a negative
     * precision throws IllegalArgumentException, and the hint is returned.
     */
    public String formatForField(BigDecimal bigDecimal, PaymentInputEditText paymentInputEditText) {
        try {
            if (paymentInputEditText.isMinUnitBelowOne()) {
                String format = String.format("###,##%s", paymentInputEditText.getHintString());
                DecimalFormat decimalFormat = new DecimalFormat(format, symbols);
                String format2 = decimalFormat.format(bigDecimal);
                if (bigDecimal.doubleValue() > 0.0d) {
                    // One trailing '0' is cut from positive results only, so with a hint of 0.00
                    // the value 12.50 becomes "12.5" while zero keeps "0.00".
                    if (format2.lastIndexOf("0") == format2.length() - 1) {
                        format2 = format2.substring(0, format2.length() - 1);
                    }
                }
                return format2;
            } else if (bigDecimal.doubleValue() < paymentInputEditText.getDoubleMinUnit()) {
                return paymentInputEditText.getHintString();
            } else {
                BigDecimal bigDecimal2 = new BigDecimal(bigDecimal.doubleValue());
                // The precision is the value's string length minus the hint length plus one
                // significant digits. 12345 with a three-character hint keeps 3 digits, rounds
                // half up to 12300 and prints "12,300".
                return payoutFormat.format(bigDecimal2.round(new MathContext(bigDecimal.toString().length() - paymentInputEditText.getHintString().length() + 1, RoundingMode.HALF_UP)).doubleValue());
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return paymentInputEditText.getHintString();
        }
    }
}
