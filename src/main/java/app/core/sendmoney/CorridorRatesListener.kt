/*
 * Turns the corridor-rate response into the bottom sheet's country list. Rates are grouped by
 * destination country and currency, filtered to known payout countries, sorted by name and bound
 * to a RecyclerView in the dialog. Any error instead dismisses the dialog and shows the message as
 * a heads-up notification. Row taps go to CorridorSelectHandler together with the full rate list.
 */
package app.core.sendmoney

import android.graphics.drawable.InsetDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recipient.methods.CountryAdapter
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.CorridorRate
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView

class CorridorRatesListener(private val dialog: CorridorBottomSheetDialog) : DataListener<Any> {

    //network error
    override fun onNetworkError(errorMsg: String) {
        // Dismiss dialog first
        dialog.dismiss()
        HeadsUpNotificationView.make(dialog.context, errorMsg).show()
    }

    //server error
    override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
        // Dismiss dialog first
        dialog.dismiss()
        HeadsUpNotificationView.make(dialog.context, errorMsg).show()
    }

    override fun onSuccess(data: Any) {

        val rates = data as List<CorridorRate>

        // Builds one row per distinct country and currency pair. For example, rates SG/SGD, SG/USD
        // and PH/PHP give SG → [SG SGD, SG USD] and PH → [PH PHP]. A currency yields no row when
        // basicData has no country for the code or payout_countries lacks it.
        val payoutCountrys = rates.groupBy {
            it.dest.country
        }.mapValues {
            // Split currency
            it.value.groupBy { rate ->   rate.dest.currency }.keys
                // Find country name
                .asSequence().mapNotNull { currency ->
                    EmqApplication.instance?.basicData?.getCountryByCode(it.key)
                            ?.takeIf { _ ->
                                EmqApplication.instance?.basicData?.payout_countries!!.contains(it.key)
                            }?.let { country -> PayoutCountryItem(country, currency) }
                }.toList()
        }.values

        // Rows from the same country stay next to each other after the stable name sort, in the
        // order their currencies first appeared.
        val payoutCountryItems = payoutCountrys.flatMap {
            it
        }.sortedWith(CountryComparator())

        // The handler gets all rates, not just the displayed rows, so it can choose among every
        // corridor for the picked pair.
        val adapter = CountryAdapter(payoutCountryItems, CorridorSelectHandler(dialog, rates))

        dialog.findViewById<RecyclerView>(R.id.bottomSheetListView)!!.apply {
            this.adapter = adapter
            //layout  manager
            layoutManager = LinearLayoutManager(dialog.context, RecyclerView.VERTICAL, false)
            //adding divider line
            val leftMargin = dialog.context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_common_margin)
            val drawable = ContextCompat.getDrawable(dialog.context, R.drawable.divider_line_gray)!!
            val inset = InsetDrawable(drawable,leftMargin,0,leftMargin,0)
            val mDividerItemDecoration = DividerItemDecoration(dialog.context, DividerItemDecoration.VERTICAL)
            mDividerItemDecoration.setDrawable(inset)
            addItemDecoration(mDividerItemDecoration)
        }
    }

    //loading
    override fun onLoading(loading: Boolean) {
    }
}
