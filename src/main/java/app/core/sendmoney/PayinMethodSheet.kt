/*
 * Shows a bottom sheet listing the recipient's saved accounts that can be paid out through a
 * corridor the sender supports. On construction it looks up the layout model for the recipient's
 * country. It keeps only the payout methods whose type and partner match some supported corridor,
 * and also the currency when a target currency is given. It then pairs each kept method with its
 * matching accounts through MethodMatcher and AccountItemMapper. These items, with the fees, rate
 * and both callbacks, feed a PayoutMethodAdapter, and the list gets an inset divider.
 */
package app.core.sendmoney

import android.app.Activity
import android.graphics.drawable.InsetDrawable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recipient.LayoutModelRepository
import app.recipient.methods.PayoutMethodAdapter
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.CorridorRate
import com.fenritro.emqapp2.data.api.`in`.QuoteResult
import com.fenritro.emqapp2.data.api.`in`.RecipientAccountInV4
import com.fenritro.emqapp2.data.api.`in`.RecipientDataInV4
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.LayoutModel
import com.google.android.material.bottomsheet.BottomSheetDialog

class PayinMethodSheet(activity: Activity,
                        private val dataInV4: RecipientDataInV4,
                        private val feeList: List<QuoteResult.Quote.InnerQuote.Fee>,
                        private val supportedCorridorList: List<CorridorRate>,
                        private val accountList: List<RecipientAccountInV4>,
                        private val targetCurrency: String,
                        private val exchangeRate: Float,
                        private val createAction: () -> Unit,
                        private val selectedAction: (RecipientAccountInV4) -> Unit) : BottomSheetDialog(activity) {
    init {
        // The layout must be set here, before findViewById further down, or that lookup returns
        // null and its !! throws.
        setContentView(R.layout.dialog_list_bottom_sheet)
        // keep only methods that match a supported corridor
        val countryLayoutModel: LayoutModel =
                LayoutModelRepository.getInstance().findLayoutModel(dataInV4.country)!!
        // A method survives if at least one corridor matches it, compared without regard to case.
        // For example, type "bank" and partner "X" match a corridor with dest type "BANK" and
        // partner "x"; with targetCurrency "php", that corridor's currency must also equal "PHP".
        val methods = countryLayoutModel.methods.filter { method ->
            supportedCorridorList.any { corridor ->
                if (targetCurrency.isNotEmpty()) {
                    // use targetCurrency to filter
                    method.type.equals(corridor.dest.type, true)
                            && method.partner.equals(corridor.dest.partner, true)
                            && targetCurrency.equals(corridor.dest.currency, true)
                } else {
                    // An empty targetCurrency skips the currency check, so a corridor in any
                    // currency qualifies.
                    method.type.equals(corridor.dest.type, true)
                            && method.partner.equals(corridor.dest.partner, true)
                }
            }
        }
        // map to account items
        val accountItems = methods.flatMap { method ->
            accountList.filter(MethodMatcher(method)).map(AccountItemMapper(method))
        }

        val methodsSheetListView = findViewById<RecyclerView>(R.id.bottomSheetListView)!!
        methodsSheetListView.layoutManager = LinearLayoutManager(context)
        methodsSheetListView.adapter = PayoutMethodAdapter(activity, dataInV4.country, accountItems,
                supportedCorridorList, feeList, exchangeRate, createAction, selectedAction)

        val commonMargin = context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_common_margin)
        // The left and right insets of commonMargin keep each divider short of the sheet's edges.
        val dividerDrawable = InsetDrawable(context.getDrawable(R.drawable.divider_line_gray)!!,
                commonMargin, 0, commonMargin, 0)
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(dividerDrawable)
        methodsSheetListView.addItemDecoration(itemDecoration)
    }
}
