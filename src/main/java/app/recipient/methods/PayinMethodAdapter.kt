/*
 * Shows the pay-in corridors in a RecyclerView, one card per CorridorRate. The init block reorders
 * the list so corridors whose CorridorAnnouncement reports isWithinWindow(1) come last.
 * onBindViewHolder then fills each card from the corridor and the shared SendMoneyState: label,
 * logo, optional description, tutorial button, limit hint and background. Taps go through small
 * listener classes, and CorridorClickListener hands the corridor and its over-limit flag to
 * itemClickListener. Visibility, alpha, background and click listeners are set in both branches of
 * each choice, so a recycled row does not keep a previous corridor's look or action.
 */
package app.recipient.methods

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import app.common.utils.AppUtils
import app.core.sendmoney.PayinTutorialDialog
import app.core.sendmoney.SendMoneyState
import app.util.AppHelper
import app.util.SharePrefsUtil
import app.util.CorridorAnnouncement

import com.balysv.materialripple.MaterialRippleLayout
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.CorridorRate
import com.google.gson.Gson

import java.util.Locale

import timber.log.Timber

class PayinMethodAdapter(
    val context: Context,
    var sendMoneyModel: SendMoneyState,
    var corridorList: List<CorridorRate>,
    val itemClickListener: (corridor: CorridorRate, exceedLimit: Boolean) -> Unit
) :
    RecyclerView.Adapter<PayinMethodAdapter.MethodViewHolder>() {

    init {
        // A mutable copy is reordered, so the list passed in is not changed.
        val sortedList = corridorList.toMutableList()
        val announcementCorridors = mutableListOf<CorridorRate>()

        corridorList.forEach { corridor ->
            val announcement = CorridorAnnouncement(corridor, false)
            if (announcement.isWithinWindow(1)) {
                announcementCorridors.add(corridor)
            }
        }

        // Corridors under maintenance are moved to the end of the list
        sortedList.removeAll(announcementCorridors)
        // The relative order inside each group is kept. For example, [A, B, C] with only B in the
        // window becomes [A, C, B].
        sortedList.addAll(announcementCorridors)

        // The reordered copy replaces the constructor list, so getItemCount and binding both read
        // the new order.
        corridorList = sortedList
    }

    override fun getItemCount(): Int {
        return corridorList.size
    }

    override fun onBindViewHolder(holder: MethodViewHolder, position: Int) {
        val corridorRate = corridorList[position]
        val sourceType = corridorRate.source.type
        val sourceLimitVal = corridorRate.sourceLimit.toFloat()
        // Amount expressed in the source currency
        val sendAmount =
            sendMoneyModel.payoutCountry.replace(",", "").run {
                // If the payout method contains "source", the amount is used as is. Otherwise it
                // is divided by the rate: with "3,000" and rate 30, the commas are dropped and the
                // result is 100.
                if (sendMoneyModel.payoutMethod.contains("source"))
                    toFloat()
                else
                    toFloat() / corridorRate.rate.toFloat()
            }
        // The flag is true only when the amount is strictly above the limit, so an amount of
        // exactly 50 against a limit of 50 does not raise it.
        val isAlert = sendAmount > sourceLimitVal

        holder.methodName.text =
            AppUtils.getCorridorSourceLabel(corridorRate.source).first

        // The toggle counts as off when the stored version or its feature_toggle is null.
        val enable711Barcode = context.run {
            SharePrefsUtil.getInstance(context).version?.feature_toggle?.ibon_barcode
                ?: false
        }

        Timber.d("enable711Barcode: $enable711Barcode")
        if (enable711Barcode) {
            // The visible label is compared with the ibon string, so only that label is swapped
            // for the 7-Eleven one.
            if (holder.methodName.text == context.getString(R.string.payment_method_ibon)) {
                holder.methodName.text = context.getString(R.string.payment_method_seven_eleven)
            }

        }

        // Only the virtual-account source shows a description. For every other source the view is
        // hidden rather than cleared.
        if (sourceType == "scsb-virtual-account") {
            holder.methodDesc.text =
                context.getString(R.string.payment_method_virtual_account)
            holder.methodDesc.visibility = View.VISIBLE
        } else {
            holder.methodDesc.visibility = View.GONE
        }

        if (sourceType == "tsb-family-mart-payin" ||
            sourceType == "ibon-payin" ||
            sourceType == "hilife-payin"
        ) {
            holder.tutorialButton.visibility = View.VISIBLE
            holder.tutorialButton.setOnClickListener(InfoClickListener(this, sourceType))
        } else {
            holder.tutorialButton.visibility = View.GONE
            // The no-op listener replaces any tutorial listener left from a recycled row.
            holder.tutorialButton.setOnClickListener(DisabledClickListener)
        }

        @DrawableRes val logoIcon = when (sourceType) {
            "ibon-payin" -> {
                val enable711Barcode = context.run {
                    SharePrefsUtil.getInstance(context).version?.feature_toggle?.ibon_barcode
                        ?: false
                }

                Timber.d("enable711Barcode: $enable711Barcode")
                if (enable711Barcode) {
                    R.drawable.vector_7_eleven_logo
                } else {
                    R.drawable.vector_ibon_logo
                }
            }
            "hilife-payin" -> R.drawable.vector_hilife_logo
            "tsb-family-mart-payin" -> R.drawable.vector_familymart_logo
            "circlek" -> R.drawable.circle_k_logo_l
            "jetco-hkg" -> R.drawable.jetco_logo_l
            "scsb-virtual-account" -> R.drawable.vector_atm_logo
            else -> 0
        }
        // Source types not listed map to 0, which leaves the image view without a drawable.
        holder.methodImage.setImageResource(logoIcon)

        Timber.d("corridor: " + Gson().toJson(corridorRate))

        val withinWindow = CorridorAnnouncement(corridorRate, false).isWithinWindow(1)
        when {
            // Rows in the maintenance window are dimmed and show the maintenance title instead of
            // a limit. Their taps go to a listener that does nothing, so itemClickListener is not
            // called.
            withinWindow -> {
                holder.container.alpha = 0.5f
                holder.maxAmountHint.text =
                    context.getString(R.string.dialog_systme_maintenance_title)
                holder.container.setOnClickListener(MaintenanceClickListener)
                holder.container.setBackgroundResource(R.drawable.emq_card_valid)
            }
            else -> {
                // The full alpha undoes the dimming a recycled row may carry from a maintenance
                // corridor.
                holder.container.alpha = 1.0f

                val sourceLimit = corridorRate.sourceLimit ?: "0"
                val sourceCurrency =
                    corridorRate.source.currency ?: ""
                // The limit is formatted with its currency, and the currency code is uppercased
                // with the device locale.
                holder.maxAmountHint.text = String.format(
                    context.getString(R.string.payin_max_amount),
                    AppHelper.formatAmount(sourceLimit, sourceCurrency),
                    sourceCurrency.uppercase(Locale.getDefault())
                )
                // isAlert is captured when the row is bound, so a later change to sendMoneyModel
                // reaches the callback only after the row is bound again.
                holder.container.setOnClickListener(
                    CorridorClickListener(
                        this,
                        corridorRate,
                        isAlert
                    )
                )
                holder.container.isEnabled = true
                // An over-limit row stays clickable and only switches to the alert background.
                if (isAlert) {
                    holder.container.setBackgroundResource(R.drawable.emq_card_alert)
                } else {
                    holder.container.setBackgroundResource(R.drawable.emq_card_valid)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MethodViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.listitem_payin_method, parent, false)
        return MethodViewHolder(view)
    }

    class MethodViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each lookup runs once per holder, and the non-null assertion throws at creation if the
         * layout lacks the id.
         */
        val container = itemView.findViewById<MaterialRippleLayout>(R.id.containerLayout)!!
        val methodName = itemView.findViewById<TextView>(R.id.methodNameTv)!!
        val methodDesc = itemView.findViewById<TextView>(R.id.methodDescTv)!!
        val tutorialButton = itemView.findViewById<ImageButton>(R.id.tutorialIBtn)!!
        val maxAmountHint = itemView.findViewById<TextView>(R.id.maxAmountHintTv)!!
        val methodImage = itemView.findViewById<ImageView>(R.id.methodImg)!!
    }

}

/**
 * Passes the corridor and the alert flag fixed at bind time to the adapter's itemClickListener.
 */
class CorridorClickListener(
    private val adapter: PayinMethodAdapter,
    private val corridor: CorridorRate,
    private val isAlert: Boolean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.itemClickListener.invoke(corridor, isAlert)
    }
}

/**
 * Opens the tutorial dialog for the given source type, using the adapter's context.
 */
class InfoClickListener(
    private val adapter: PayinMethodAdapter,
    private val sourceType: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        PayinTutorialDialog(adapter.context, sourceType).show()
    }
}

/**
 * A shared object whose onClick does nothing, used for rows with no tutorial.
 */
object DisabledClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}

object MaintenanceClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
