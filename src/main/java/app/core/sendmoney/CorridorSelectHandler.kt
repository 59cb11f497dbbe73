/*
 * Resolves a tapped country and currency row to one corridor and hands it to the dialog's
 * onCountrySelected after dismissing the sheet. The saved previous corridor wins when it has the
 * same destination country and currency, compared case-insensitively. Otherwise the candidates are
 * narrowed by the previous corridor's source type, falling back to all matches for the pair when
 * none share it.
 */
package app.core.sendmoney

import app.util.SharePrefsUtil
import app.util.CorridorRepository
import com.fenritro.emqapp2.data.api.`in`.CorridorRate

class CorridorSelectHandler(private val dialog: CorridorBottomSheetDialog,
                            private val corridors: List<CorridorRate>): (PayoutCountryItem) -> Unit {
    override fun invoke(payoutCountryItem: PayoutCountryItem) {
        // Callback
        dialog.dismiss()
        val callback = dialog.onCountrySelected
        // Previous corridor wins when it matches country & currency
        val prevCorridor = SharePrefsUtil.getInstance(dialog.context).prevCorridor
        if (prevCorridor.dest.country.equals(payoutCountryItem.code, true) &&
            prevCorridor.dest.currency.equals(payoutCountryItem.currency, true)) {
            callback(prevCorridor)
            return
        }
        // Layers ranking
        // First layer: country & currency
        val matchedCorridors = corridors.filter {
            (it.dest.country.equals(payoutCountryItem.code, true) &&
            it.dest.currency.equals(payoutCountryItem.currency, true))
        }
        // Second layer: type
        val matchedSourceType = matchedCorridors.filter {
            it.source.type.equals(prevCorridor.source.type, true)
        }
        // Return rate
        val rate = if (matchedSourceType.isNotEmpty())
            CorridorRepository.CorridorMatcher.selectRate(matchedSourceType)
        else
            CorridorRepository.CorridorMatcher.selectRate(matchedCorridors)
        // A null from selectRate ends in an exception here rather than a callback.
        callback(rate!!)
    }
}
