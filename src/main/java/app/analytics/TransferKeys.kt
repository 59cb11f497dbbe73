/*
 * Builds lowercase, dash-joined lookup keys from transfers and corridor rates, and turns amount
 * strings and quote fees into Double values.
 */
package app.analytics

import com.fenritro.emqapp2.data.api.`in`.CorridorRate
import com.fenritro.emqapp2.data.api.`in`.QuoteResult
import com.fenritro.emqapp2.data.api.`in`.Transfer
import java.math.BigDecimal
import java.util.Locale

/**
 * The key has seven parts: source country, currency and type, then destination country, the
 * currency of dest_amount, destination type and partner.
 */
internal fun transferKey(t: Transfer): String {
    return String.format("%s-%s-%s-%s-%s-%s-%s", t.source.country.lowercase(Locale.getDefault()), t.source.currency.lowercase(Locale.getDefault()), t.source.type.lowercase(Locale.getDefault()), t.dest.country.lowercase(Locale.getDefault()), t.dest_amount.currency.lowercase(Locale.getDefault()), t.dest.type.lowercase(Locale.getDefault()), t.dest.partner.lowercase(Locale.getDefault()))
}

/**
 * The key has four parts, so source SG/SGD and destination PH/PHP give sg-sgd-ph-php. Lowercasing
 * follows the device's default locale.
 */
internal fun corridorKey(c: CorridorRate): String {
    return String.format("%s-%s-%s-%s", c.source.country.lowercase(Locale.getDefault()), c.source.currency.lowercase(Locale.getDefault()), c.dest.country.lowercase(Locale.getDefault()), c.dest.currency.lowercase(Locale.getDefault()))
}

internal fun corridorTypeKey(c: CorridorRate): String {
    return String.format("%s-%s-%s-%s-%s-%s-%s", c.source.country.lowercase(Locale.getDefault()), c.source.currency.lowercase(Locale.getDefault()), c.source.type.lowercase(Locale.getDefault()), c.dest.country.lowercase(Locale.getDefault()), c.dest.currency.lowercase(Locale.getDefault()), c.dest.type.lowercase(Locale.getDefault()), c.dest.partner.lowercase(Locale.getDefault()))
}

/**
 * Commas are stripped first, so 1,234.50 becomes 1234.5, while any other non-numeric text makes
 * BigDecimal throw NumberFormatException.
 */
internal fun parseAmount(amount: String): Double {
    return BigDecimal(amount.replace(",", "")).toDouble()
}

internal fun payoutFee(quoteResult: QuoteResult): Double {
    for (i in 0 until quoteResult.quote.quote.fees.size) {
        val fee = quoteResult.quote.quote.fees[i]
        // The first fee whose type is payout wins; if there is none, the loop ends and 0.0 is
        // returned.
        if (fee.type == "payout") {
            return fee.amount.units.toDouble()
        }
    }
    return 0.0
}
