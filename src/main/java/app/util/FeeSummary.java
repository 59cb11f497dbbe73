package app.util;

import android.content.Context;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.in.QuoteResult;

import java.math.BigDecimal;
import java.util.List;

/**
 * The fee lines of a quote in one currency: the regular (pay-out) fee, and the fee left after the
 * discounts (free transfer, transfer discount, reward discount), which come as negative amounts.
 */
public class FeeSummary {
    public final Context context;
    public final String currency;
    public BigDecimal regularFee = BigDecimal.ZERO;
    public BigDecimal discount = BigDecimal.ZERO;

    public FeeSummary(Context context, List<QuoteResult.Quote.InnerQuote.Fee> fees, String currency) {
        this.context = context;
        this.currency = currency.toUpperCase();
        for (QuoteResult.Quote.InnerQuote.Fee fee : fees) {
            BigDecimal amount = new BigDecimal(fee.amount.units);
            if (fee.type.equalsIgnoreCase(QuoteResult.Quote.InnerQuote.Fee.TYPE_PAYOUT)) {
                regularFee = regularFee.add(amount);
            } else if (fee.type.equalsIgnoreCase(QuoteResult.Quote.InnerQuote.Fee.TYPE_FREE_TRANSFER)
                    || fee.type.equalsIgnoreCase(QuoteResult.Quote.InnerQuote.Fee.TYPE_TRANSFER_DISCOUNT)
                    || fee.type.equalsIgnoreCase(QuoteResult.Quote.InnerQuote.Fee.TYPE_PERCENTAGE_REWARD_DISCOUNT)) {
                discount = discount.add(amount);
            }
        }
    }

    public boolean hasDiscount() {
        return discount.signum() != 0;
    }

    /**
     * "Regular fee" when a discount applies (that line is then struck through), otherwise "Fee".
     */
    public String feeLabel() {
        return context.getString(hasDiscount() ? R.string.send_money_regular_fee : R.string.send_money_fee);
    }

    public String feeText() {
        return format(regularFee);
    }

    /**
     * The fee to pay once the discounts are taken off; never below zero.
     */
    public String discountText() {
        BigDecimal total = regularFee.add(discount);
        return format(total.signum() < 0 ? BigDecimal.ZERO : total);
    }

    public String format(BigDecimal value) {
        return context.getString(R.string.transaction_listitem_amount,
                AppHelper.formatAmount(value.toPlainString(), currency), currency);
    }
}
