/*
 * Holds one quote's amounts, currencies, rate and fees, and turns them into display strings. The
 * constructor scans the fee list once, storing an amount for each of four fee types and the labels
 * for the two discount types, and builds a FeeSummary from the same list. remittanceText subtracts
 * the four stored amounts from the source amount. The other text methods format the given values
 * directly. All of them pass through formatWithPlaceholder, which adds the currency code only when
 * asked.
 */
package app.core.sendmoney

import android.content.Context
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.QuoteResult
import app.util.FeeSummary
import app.util.AppHelper as Util
import java.util.Locale
import timber.log.Timber

class QuoteSummary(
    private val context: Context,
    private val sourceAmount: String,
    private val sourceCurrency: String,
    private val destAmount: String,
    private val destCurrency: String,
    private val rate: String,
    feeList: List<QuoteResult.Quote.InnerQuote.Fee>) {

    /**
     * Every amount starts as "0", so a fee type missing from the list adds nothing to the
     * subtraction and counts as no discount.
     */
    private val initialAmount = "0"
    private var payoutFee = "0"
    private var freeTransferFee = "0"
    private var percentageRewardDiscount = "0"
    private var transferDiscount = "0"

    private var freeTransferLabel = ""
    private var transferDiscountLabel = ""

    @JvmField val feeSummary : FeeSummary;

    init {
        // pick out fee amounts and labels by fee type
        feeList.forEach { fee ->
            when (fee.type ?: return@forEach) {
                "free_transfer" -> {
                    freeTransferLabel = fee.label
                    freeTransferFee = fee.amount.units
                }
                "transfer_discount" -> {
                    transferDiscountLabel = fee.label
                    transferDiscount = fee.amount.units
                }
                "payout" -> payoutFee = fee.amount.units
                "percentage_reward_discount" -> {
                    percentageRewardDiscount = fee.amount.units
                }
            }
        }
        feeSummary = FeeSummary(context, feeList, sourceCurrency)
    }

    fun remittanceText(withCurrency: Boolean): String {

        // For example, source "100" with payout "5", percentage discount "1", transfer discount
        // "2" and free transfer "0" gives "92". BigDecimal keeps decimal amounts exact, and
        // toPlainString avoids exponent notation. A non-numeric amount throws
        // NumberFormatException.
        val formatAmount = (sourceAmount.toBigDecimal() - payoutFee.toBigDecimal() -
                percentageRewardDiscount.toBigDecimal() - transferDiscount.toBigDecimal() - freeTransferFee.toBigDecimal()).toPlainString()
        Timber.d("remittanceAmount: $formatAmount")
        val sourceCurrencyCode = getSenderAmountCurrency()
        val formatSourceAmount = Util.formatAmount(formatAmount, sourceCurrencyCode)
        return formatWithPlaceholder(formatSourceAmount, sourceCurrencyCode, withCurrency,
            R.string.transaction_listitem_amount)
    }

    fun discountLabel(): String {
        return when {
            // Amounts are compared as floats, so "0.00" counts as zero. A free transfer label wins
            // over a transfer discount label when both amounts are non-zero.
            freeTransferFee.toFloat() != initialAmount.toFloat() -> freeTransferLabel
            transferDiscount.toFloat() != initialAmount.toFloat() -> transferDiscountLabel
            else -> ""
        }
    }

    fun rateText(withCurrency: Boolean) : String {
        // This local rate shadows the constructor property.
        val rate = Util.trimTrailingZeros(rate)
        return formatWithPlaceholder(rate, destCurrencyCode(), withCurrency,
            R.string.transaction_listitem_amount)
    }

    fun sourceAmountText(withCurrency: Boolean) : String {
        val sourceCurrencyCode = getSenderAmountCurrency()
        return formatWithPlaceholder(Util.formatAmount(sourceAmount, sourceCurrencyCode),
            sourceCurrencyCode, withCurrency, R.string.transaction_listitem_amount)
    }

    fun destAmountText(withCurrency: Boolean) : String {
        val formatDestAmount = Util.formatAmount(destAmount, destCurrencyCode())
        return formatWithPlaceholder(formatDestAmount, destCurrencyCode(), withCurrency,
            R.string.transaction_listitem_amount)
    }

    fun getSenderAmountCurrency() = sourceCurrency.uppercase(Locale.getDefault())

    fun destCurrencyCode() = destCurrency.uppercase(Locale.getDefault())

    companion object {
        // The template receives the value first and the currency second. The string comes from the
        // application instance rather than the stored context, and the !! throws if no instance
        // exists.
        fun formatWithPlaceholder(value: String, currency: String,
                                  withCurrency: Boolean, placeholder: Int): String {
            var formatAmount = value
            if (withCurrency) {
                val template = EmqApplication.getInstance()!!.getString(placeholder)
                formatAmount = template.format(formatAmount, currency)
            }
            return formatAmount
        }
    }
}
