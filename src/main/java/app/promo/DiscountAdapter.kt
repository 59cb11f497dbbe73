/*
 * Feeds a RecyclerView whose position 0 is a promo code entry header and whose other rows are
 * discount cards from the adapter's list. updateDiscounts replaces that list, active codes first,
 * and refreshes the view. getItemViewType steers onCreateViewHolder and onBindViewHolder to the
 * header or card layout. The header's clear, redeem, text watcher and terms listeners reach back
 * here for the context and view model.
 */
package app.promo

import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.common.utils.AppUtils
import app.util.AppHelper

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.data.api.`in`.Discount

import timber.log.Timber

/**
 * prefillCode is put into the input on the first header bind that finds it non-empty, then
 * cleared.
 */
class DiscountAdapter(val context: Context, val viewModel: PromoCodeViewModel, var prefillCode: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds only the discount rows, so a row's list index is its adapter position minus one;
     * position 1 reads index 0.
     */
    private var discounts = mutableListOf<Discount>()

    /**
     * Sorts by expiry, then splits the list into key "a" for unexpired codes with uses left and
     * key "b" for the rest. The groups are joined in key order, and groupBy keeps the sorted order
     * inside each group. Example: active X, used-up Y and active Z expiring before X give Z, X, Y.
     */
    fun updateDiscounts(dataList: List<Discount>) {
        // sort by expiry, with active codes placed before non-active codes
        val map = dataList
                .sortedWith(ExpiresComparator())
                .groupBy { if (!it.expired && it.uses > 0) "a" else "b" }
        val sortedMap = map.toSortedMap()
        // A fresh list replaces the old contents; an empty input leaves only the header row.
        discounts = mutableListOf<Discount>()
        for (entry in sortedMap) {
            discounts.addAll(entry.value)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // One extra row for the header, so an empty discount list still gives a count of 1.
        return discounts.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            val viewHolder = holder as PromoCodeViewHolder
            viewHolder.clearButton.setOnClickListener(ClearClickListener(viewHolder))
            viewHolder.redeemButton.setOnClickListener(RedeemClickListener(viewHolder, this))
            val promoCodeInput = viewHolder.promoCodeInput
            promoCodeInput.addTextChangedListener(ButtonEnableWatcher(viewHolder))
            // The prefill is used once, so later rebinds of the header do not overwrite what the
            // user typed.
            if (!TextUtils.isEmpty(prefillCode)) {
                promoCodeInput.setText(prefillCode)
                prefillCode = ""
                viewHolder.redeemButton.isEnabled = true
            } else {
                viewHolder.redeemButton.isEnabled = !viewHolder.promoCodeInput.editableText.isNullOrEmpty()
            }
            // A count of 1 means there are no discount rows, so the hint is hidden.
            if (itemCount == 1) {
                viewHolder.hintView.visibility = View.GONE
            } else {
                viewHolder.hintView.visibility = View.VISIBLE
            }
            
            with (viewHolder.termsView) {
                val code = EmqApplication.getInstance()!!.countryCode.toLowerCase()
                // The terms text is shown only when the app's country code matches
                // Country.CODE_TWN; any other country hides it.
                if (code.equals(Country.CODE_TWN, ignoreCase = true)) {
                    EmqApplication.getInstance()?.resources?.getString(R.string.api_header_accept_language)?.let {
                        if (it.isNotEmpty()) {
                        // Tags beginning with "zh-" collapse to "zh", e.g. "zh-TW" becomes "zh";
                        // other values such as "en" pass through unchanged.
                        val locale = if (it.startsWith("zh-")) "zh" else it
                        visibility = View.VISIBLE
                        movementMethod = LinkMovementMethod.getInstance()
                        // Clicking the span opens the help page through PromoHelpLinkListener,
                        // which gets this locale and the lowercased country code.
                        text = AppHelper.makeClickableSpan(this@DiscountAdapter.context.getString(R.string.promo_code_terms),
                            this@DiscountAdapter.context.getString(R.string.promo_code_terms_hyperlink),false, PromoHelpLinkListener(this@DiscountAdapter, locale, code))
                        }
                    }
                } else {
                    visibility = View.GONE
                }
            }
            Timber.d("onBindViewHolder 0")
        } else if (position > 0 && holder.itemViewType == 2) {
            val viewHolder = holder as DiscountViewHolder
            val discount = discounts[position - 1]
            val number: String
            val desc: String
            // The effect picks the big number and the description; an unknown effect shows the
            // label as the number and hides the content line.
            when (discount.effect) {
                "special_rate" -> {
                    number = discount.uses.toString()
                    desc = context.getString(R.string.promo_code_redeem_result_success_detail_super_rate)
                }
                "free_transfer" -> {
                    number = discount.uses.toString()
                    desc = context.getString(R.string.promo_code_redeem_result_success_detail_free_transfer_plural)
                    viewHolder.content.visibility = View.VISIBLE
                }
                "transfer_discount" -> {
                    number = ""
                    // A single use gets the singular message; uses of 3, for example, pick the
                    // list form, with the count as its first argument.
                    desc = if (discount.uses == 1) {
                        context.getString(R.string.promo_code_redeem_result_success_detail_transfer_discount, discount.units, discount.currency)
                    } else {
                        context.getString(R.string.promo_code_redeem_result_success_detail_transfer_discount_list, discount.uses, discount.units, discount.currency)
                    }
                    viewHolder.content.visibility = View.VISIBLE
                }
                else -> {
                    number = discount.label
                    desc = ""
                    viewHolder.content.visibility = View.GONE
                }
            }
            // Appends the referral code in parentheses only for referee referrals, e.g. label
            // "WELCOME" with code "AB12" gives "WELCOME (AB12)".
            val code = discount.label + (discount.info?.takeIf { referral -> referral.referral_type == "referee"}?.let {" (${it.referral_code})"}?:"")
            viewHolder.content.text = code
            viewHolder.number.text = number
            viewHolder.desc.text = desc
            // Colors and status are reset on every bind, because recycled holders keep the
            // previous row's styling.
            viewHolder.number.setTextColor(context.resources.getColor(R.color.textColorContent))
            viewHolder.desc.setTextColor(context.resources.getColor(R.color.textColorContent))
            viewHolder.status.visibility = View.INVISIBLE
            // The expired flag counts only when an expiry string is present, and it takes
            // precedence over the used-up case.
            if (!discount.expires.isNullOrEmpty() && discount.expired) {
                viewHolder.status.text = context.getString(R.string.promo_code_status_expired)
                viewHolder.status.visibility = View.VISIBLE
                viewHolder.container.setBackgroundResource(R.drawable.emq_card_expired)
            } else if (discount.uses == 0) {
                viewHolder.status.text = context.getString(R.string.promo_code_status_used)
                viewHolder.status.setTextColor(context.resources.getColor(R.color.colorError))
                viewHolder.status.visibility = View.VISIBLE
                viewHolder.container.setBackgroundResource(R.drawable.emq_card_expired)
            } else {
                viewHolder.number.setTextColor(context.resources.getColor(R.color.material_drawer_selected_text))
                viewHolder.desc.setTextColor(context.resources.getColor(R.color.material_drawer_selected_text))
                viewHolder.container.setBackgroundResource(R.drawable.emq_card_valid)
            }
            // Rows without an expiry hide the date line; otherwise AppUtils formats the date for
            // display.
            if (discount.expires.isNullOrEmpty()) {
               viewHolder.expireDate.visibility = View.GONE
            } else {
                viewHolder.expireDate.text = context.getString(R.string.promocode_expire_date_string_prefix,AppUtils.formatDateForDisplay(context, discount.expires))
                viewHolder.expireDate.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 inflates the header layout; every other type gets a discount card.
        return if (viewType == 1) {
            val view = LayoutInflater.from(context).inflate(R.layout.listitem_discount_header, parent, false)
            PromoCodeViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.listitem_discount, parent, false)
            DiscountViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 1 else 2
    }
}
