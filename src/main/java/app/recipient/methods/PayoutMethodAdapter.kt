/*
 * Lists a recipient's saved payout accounts, followed by one trailing footer row whose tap calls
 * createAction. Each account row builds a list of strings: an optional method name, then every
 * non-empty field value resolved for the destination country. The first string becomes the title
 * and the second the description, and tapping the row passes the account to selectedAction. ETA
 * text comes from a remote-config map keyed by lowercased destination country, method type, then
 * partner, with a "default" partner fallback. Its rules are tested against payoutAmount or the
 * account's bank code.
 */
package app.recipient.methods

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.utils.AppUtils
import app.recipient.RecipientFieldResolver
import app.util.HelpLinkClickListener
import com.fenritro.emqapp.R
import app.databinding.ListitemBottomSheetMethodBinding
import app.databinding.PaymentMethodCardFooterBinding
import com.fenritro.emqapp2.data.api.`in`.CorridorRate
import com.fenritro.emqapp2.data.api.`in`.EtaRule
import com.fenritro.emqapp2.data.api.`in`.QuoteResult
import com.fenritro.emqapp2.data.api.`in`.RecipientAccountInV4
import com.fenritro.emqapp2.firebase.FirebaseRemoteConfigManager
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method
import java.util.Locale

internal class PayoutMethodAdapter(
    val activity: Activity,
    private val destCountryCode: String,
    private val dataList: List<AccountMethod>,
    private val corridorList: List<CorridorRate>,
    private val fees: List<QuoteResult.Quote.InnerQuote.Fee>?,
    private val payoutAmount: Float,
    val createAction: () -> Unit,
    val selectedAction: (account: RecipientAccountInV4) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    data class AccountMethod(
        val method: Method,
        val account: RecipientAccountInV4
    )

    /**
     * getItemViewType returns TYPE_FOOTER only for the position just past the last account; every
     * other position is TYPE_ITEM.
     */
    private val TYPE_FOOTER = 0
    private val TYPE_ITEM = 1

    class FooterViewHolder(val binding: PaymentMethodCardFooterBinding): RecyclerView.ViewHolder(binding.root)

    class MethodViewHolder(val binding: ListitemBottomSheetMethodBinding): RecyclerView.ViewHolder(binding.root)

    private val context: Context = activity

    /**
     * Built once per adapter for the destination country and reused for every field value.
     */
    private val valueFormatter = RecipientFieldResolver(destCountryCode)

    /**
     * Read once when the adapter is built, so every later bind uses this same map.
     */
    private val payoutEtaMap = FirebaseRemoteConfigManager.getPayoutEtaMap()

    override fun getItemViewType(position: Int): Int {
        return if (position == dataList.size)
            TYPE_FOOTER
        else TYPE_ITEM
    }

    /**
     * With 3 accounts the count is 4 and position 3 is the footer; with no accounts, only the
     * footer is shown.
     */
    override fun getItemCount() = dataList.size + 1 // extra row is for footer

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Uses the same test as getItemViewType, so each cast below matches the holder type that
        // onCreateViewHolder made.
        if (position == dataList.size) {
            val footerViewHolder = holder as FooterViewHolder
            with (footerViewHolder) {
                itemView.setOnClickListener {
                    createAction()
                }
                binding.paymentMethodCardFooterTvAdd.text = context.getString(R.string.recipient_add_payment_info_title)
            }
        } else {
            val accountMethod = dataList[position]

            val viewHolder = holder as MethodViewHolder
            val bind = viewHolder.binding
            val method = accountMethod.method
            val account = accountMethod.account
            val accountData = account.data
            val displayText = arrayListOf<String>()
            // Only cash_delivery, cash_pickup and visa put a method name first; other types start
            // directly with field values.
            val methodName = if (method.type == "cash_delivery" || method.type == "cash_pickup" || method.type == "visa")
                AppUtils.resolvePaymentMethodName(method.type, method.partner, destCountryCode).first
            else ""
            if (!TextUtils.isEmpty(methodName)) {
                displayText.add(methodName)
            }
            // Empty values are skipped, so indexes 0 and 1 hold the first two non-empty strings. A
            // name "A" with field values "" and "123" gives title "A" and description "123".
            for (i in 0 until method.data.size) {
                val fieldConfig = method.data[i]
                val value = valueFormatter.resolveValue(fieldConfig, accountData, destCountryCode)
                if (!TextUtils.isEmpty(value)) {
                    displayText.add(value)
                }
            }

            // With zero or one string the description is hidden; with zero strings the title is
            // blank.
            if (displayText.size <= 1) {
                bind.methodNameTv.text = displayText.getOrElse(0) { "" }
                bind.methodDescTv.visibility = View.GONE
            } else {
                bind.methodNameTv.text = displayText[0]
                bind.methodDescTv.text = displayText[1]
                bind.methodDescTv.visibility = View.VISIBLE
            }

            val faqIcon = bind.faqIcon
            // The help listener is attached only when the icon is shown; otherwise the icon is
            // hidden.
            if (method.containFaq()) {
                faqIcon.visibility = View.VISIBLE
                faqIcon.setOnClickListener(HelpLinkClickListener(method, activity))
            }
            else {
                faqIcon.visibility = View.GONE
            }
            bind.spreadFeeTv.visibility = View.INVISIBLE

            viewHolder.itemView.setOnClickListener {
                selectedAction(account)
            }

            val iconId = AppUtils.getPaymentTypeIcon(method.type)
            // -1 means no icon was found for the type; in that case the image view is left
            // untouched.
            if (iconId != -1) {
                bind.methodTypeImg.setImageResource(iconId)
            }

            // get eta from payoutEtaMap
            val formatEta = { amount: Int, unit: String ->
                val placeholder = when (unit) {
                    "min" -> R.string.payout_eta_mins
                    "hour" -> R.string.payout_eta_hours
                    else -> R.string.payout_eta_days
                }
                String.format(context.getString(placeholder), amount)
            }

            // formatEta picks the minutes or hours string for "min" or "hour", uses the days
            // string for any other unit, and fills in the amount. resolveEta returns null whenever
            // a rule does not apply to this account or amount.
            val resolveEta = { etaRule: EtaRule ->
                when (etaRule.rule) {
                    "over_payout_amount" -> {
                        // The comparison is strict: with rule_amount 1000, a payout of exactly
                        // 1000 gives null, and 1000.5 gives an ETA.
                        if (payoutAmount > etaRule.rule_amount) {
                            formatEta(etaRule.eta_amount, etaRule.eta_unit)
                        } else null
                    }
                    "none" -> formatEta(etaRule.eta_amount, etaRule.eta_unit)
                    "group_bank_code" -> {
                        // 只有 bank_account 类型才检查 bank code
                        if (account.type.equals("bank_account", ignoreCase = true)) {
                            val bankCode = account.data.bank.code
                            // An empty group never matches, even when a bank code is present.
                            if (etaRule.group.isNotEmpty() && etaRule.group.contains(bankCode)) {
                                formatEta(etaRule.eta_amount, etaRule.eta_unit)
                            } else null
                        } else null
                    }
                    else -> null
                }
            }
            
            // Tries the partner-specific rule list first, then the "default" list for the same
            // country and type. A missing country or type yields null.
            val etaRules = payoutEtaMap[destCountryCode.lowercase(Locale.getDefault())]?.get(method.type)?.get(method.partner)
                ?: payoutEtaMap[destCountryCode.lowercase(Locale.getDefault())]?.get(method.type)?.get("default")

            // A missing or empty rule list means no ETA.
            val etaText = if (etaRules != null && etaRules.isNotEmpty()) {
                // With a single rule, its result is used as is, including null.
                if (etaRules.size == 1) {
                    resolveEta(etaRules[0])
                } else {
                    // Rules are tried in order and the first non-empty text wins. For example,
                    // [over_payout_amount 500, none] with a payout of 200 skips the first rule and
                    // uses the "none" rule.
                    etaRules.firstNotNullOfOrNull { rule -> resolveEta(rule)?.takeIf { it.isNotEmpty() } }
                }
            } else {
                null
            }

            // Set on every bind, so a recycled row never keeps the previous ETA text.
            bind.etaTv.text = etaText ?: ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the activity context rather than the parent's context.
        val inflater = LayoutInflater.from(context)
        // Only the footer type gets the footer layout; every other view type gets the method row
        // layout.
        if (viewType==TYPE_FOOTER) {
            val view = inflater.inflate(R.layout.payment_method_card_footer, parent, false)
            val footerBinding = PaymentMethodCardFooterBinding.bind(view)
            return FooterViewHolder(footerBinding)

        }
        val view = inflater.inflate(R.layout.listitem_bottom_sheet_method, parent, false)
        val rippleViewBinding = ListitemBottomSheetMethodBinding.bind(view)
        return MethodViewHolder(rippleViewBinding)
    }
}
