/*
 * Renders refund wrappers as reminder rows inside the transfer items dialog. Rows come from the
 * constructor's list rather than from ArrayAdapter storage, so count and item lookup are
 * overridden. Each row describes one failed payment. The amount and currency come from a Payback
 * or a RefundDetail, depending on the wrapper's type, and the recipient name comes from the single
 * transfer shared by all rows.
 */
package app.refund.form

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.utils.AppUtils
import app.util.AppHelper
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Payback
import com.fenritro.emqapp2.data.api.`in`.RefundDetail
import com.fenritro.emqapp2.data.api.`in`.RefundWrapper
import com.fenritro.emqapp2.data.api.`in`.Transfer
import java.util.Locale

class TransferItemAdapter(
        context: Context,
        private val transfer: Transfer,
        private val items: List<RefundWrapper>,
        private val layoutId: Int
) : ArrayAdapter<RefundWrapper>(context, 0) {
    private var inflater: LayoutInflater? = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Overridden because the superclass was built with no items of its own.
     */
    override fun getCount(): Int = items.size

    override fun getItem(position: Int): RefundWrapper = items[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = inflater!!.inflate(layoutId, parent, false)
        val item = items[position]
        view?.let {
            val amount: String
            val currency: String
            // Type 0 means the data is a Payback; any other type is cast to RefundDetail, and a
            // mismatch throws ClassCastException.
            if (item.type == 0) {
                val payBack = item.data as Payback
                amount = AppHelper.formatAmount(payBack.pay_amount, payBack.currency)
                // Uppercased with the default locale, so a currency of hkd shows as HKD.
                currency = payBack.currency.uppercase(Locale.getDefault())
            } else {
                val refundDetail = item.data as RefundDetail
                amount = AppHelper.formatAmount(refundDetail.pay_amount, refundDetail.currency)
                currency = refundDetail.currency.uppercase(Locale.getDefault())
            }
            // The same recipient name appears on every row, since the adapter holds one transfer.
            val transferName = AppUtils.getRecipientLegalName(transfer.dest.recipient_data)
            // The resource string is filled in order with the amount, the currency and the
            // recipient name.
            val message = String.format(
                    EmqApplication.getInstance()!!.getString(R.string.transaction_list_reminder_tx_failed),
                    amount,
                    currency,
                    transferName
            )
            view.findViewById<TextView>(R.id.content).text = message
            view.findViewById<TextView>(R.id.content).setTextColor(
                    ContextCompat.getColor(view.context, R.color.textColorTitle)
            )
            // The arrow is shown and tinted, and the margin used for rows without an arrow is
            // hidden.
            view.findViewById<ImageView>(R.id.arrow).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.arrow).setColorFilter(ContextCompat.getColor(view.context, R.color.gray_color_selector), PorterDuff.Mode.SRC_IN)
            view.findViewById<LinearLayout>(R.id.noArrowMargin).visibility = View.GONE
            view.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.vector_ic_send_money_drawer_24dp)
            view.findViewById<ImageView>(R.id.icon).setColorFilter(
                    ContextCompat.getColor(view.context, android.R.color.white),
                    PorterDuff.Mode.SRC_IN
            )
            view.findViewById<LinearLayout>(R.id.iconBackground).setBackgroundResource(R.drawable.bg_transaction_flow_icon_complete)
        }

        return view!!
    }
}
