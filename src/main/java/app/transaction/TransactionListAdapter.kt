/*
 * Shows one RecyclerView list of typed rows: reminders first, then refunds, then transfers under
 * month headers. Callers set transfers, refunds, kycReminders and otherReminders, then call
 * buildItems, which flattens them into items. Each entry pairs a TransferRowType with its payload,
 * and that type's ordinal is the view type that links onCreateViewHolder to onBindViewHolder.
 * Binding casts the payload for its row type, fills the layout through synthetic view accessors
 * and attaches click listeners that open detail, refund, password or promo screens. buildItems
 * only replaces items; it does not notify the RecyclerView.
 */
package app.transaction

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.util.AppHelper
import app.promo.PromoCodeFragment
import app.common.utils.AppUtils

import com.bumptech.glide.Glide
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.RefundDetail
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.ui.auth.changePassword.ChangePasswordActivity
import com.fenritro.emqapp2.ui.profile.ReSubmissionActivity
import com.fenritro.emqapp2.ui.refund.RefundDetailActivity
import com.fenritro.emqapp2.ui.tabview.BottomTabMenu
import com.fenritro.emqapp2.ui.tabview.TabViewActivity
import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity

import kotlinx.android.synthetic.main.listitem_landing_date.view.landingItemDate
import kotlinx.android.synthetic.main.listitem_refund.view.amount
import kotlinx.android.synthetic.main.listitem_refund.view.appliedDate
import kotlinx.android.synthetic.main.listitem_reminder.view.arrow
import kotlinx.android.synthetic.main.listitem_reminder.view.content
import kotlinx.android.synthetic.main.listitem_reminder.view.icon
import kotlinx.android.synthetic.main.listitem_reminder.view.noArrowMargin
import kotlinx.android.synthetic.main.listitem_reminder.view.reminderWrapper
import kotlinx.android.synthetic.main.listitem_transaction.view.listitem_transaction_container
import kotlinx.android.synthetic.main.listitem_transaction.view.listitem_transaction_img_avatar
import kotlinx.android.synthetic.main.listitem_transaction.view.listitem_transaction_img_type
import kotlinx.android.synthetic.main.listitem_transaction.view.listitem_transaction_tv_amount
import kotlinx.android.synthetic.main.listitem_transaction.view.listitem_transaction_tv_date
import kotlinx.android.synthetic.main.listitem_transaction.view.listitem_transaction_tv_recipient_name
import kotlinx.android.synthetic.main.listitem_transaction.view.listitem_transaction_tv_status
import kotlinx.android.synthetic.main.listitem_transaction.view.status_error_icon
import kotlinx.android.synthetic.main.listitem_transaction.view.status_icon

import timber.log.Timber

class TransactionListAdapter(val context: Context)
	: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	
	/**
	 * Binding a refund row also reads this list to find the refund's recipient by transfer id, so
	 * changing it after buildItems affects refund rows too.
	 */
	var transfers: List<Transfer>? = null
	var refunds: List<RefundHolder>? = null
	
	/**
	 * Flat row model read by getItemCount, getItemViewType and onBindViewHolder; second is an Int
	 * string resource for TITLE, a String for DATE, and a Transfer, RefundHolder or ReminderHolder
	 * for the other rows.
	 */
	var items  = ArrayList<Pair<TransferRowType, Any?>>()
	
	/**
	 * Non-null and listed before otherReminders under the shared reminders header.
	 */
	var kycReminders = ArrayList<ReminderHolder>()
	
	var otherReminders: ArrayList<ReminderHolder>? = null
	
	// Rebuilds the flat row list: reminders, then refunds, then transfers grouped by month.
	fun buildItems() {
		// Local copies let the nullable properties be smart-cast inside the lambdas below and keep
		// one snapshot for the whole build.
		val reminders = kycReminders
		val othReminders = otherReminders
		val refunds = refunds
		val transfers = transfers
		val allElements = ArrayList<Pair<TransferRowType, Any?>>().apply {
			val remindersElements = ArrayList<Pair<TransferRowType, Any?>>().apply {
				// The header appears if either reminder source has entries; for example, an empty
				// kycReminders and two otherReminders give one TITLE row followed by two REMINDER
				// rows.
				if (reminders.isNotEmpty() || othReminders != null && othReminders.isNotEmpty()) {
					add(Pair(TransferRowType.TITLE, R.string.list_label_reminders))
					reminders.forEach { reminder ->
						add(Pair(TransferRowType.REMINDER, reminder))
					}
					othReminders?.forEach { reminder ->
						add(Pair(TransferRowType.REMINDER, reminder))
					}
				}
			}
			addAll(remindersElements)
			
			val refundsElements = ArrayList<Pair<TransferRowType, Any?>>().apply {
				// A null or empty refunds list adds nothing, not even its title.
				refunds?.takeIf { it.isNotEmpty() }?.let { ref ->
					add(Pair(TransferRowType.TITLE, R.string.list_label_refunds))
					ref.sortedWith(CreatedDescComparator())
							.forEach { holder ->
								add(Pair(TransferRowType.REFUND, holder))
							}
				}
			}
			addAll(refundsElements)
			
			val transfersElements = ArrayList<Pair<TransferRowType, Any?>>().apply {
				if(transfers != null && transfers.isNotEmpty()) {
					add(Pair(TransferRowType.TITLE, R.string.drawer_item_transactions))
					// groupBy keeps months in the order each month first appears in transfers, and
					// only rows inside a month are sorted; transfers from March, January, March
					// yield the March group with two rows, then January. The "MMM, yyyy" key is
					// also the text of the DATE row.
					transfers.groupBy { AppUtils.formatUtcDate(it.created, "MMM, yyyy") }.forEach { (date, transfers) ->
						add(Pair(TransferRowType.DATE, date))
						transfers.sortedWith(TransferCreatedComparator()).forEach { transfer ->
							add(Pair(TransferRowType.TRANSFER, transfer))
						}
					}
				}
			}
			addAll(transfersElements)
		}
		
		// A new list replaces the old one, so positions from the previous build no longer apply.
		items = allElements
	}
	
	override fun getItemCount(): Int = items.size
	
	override fun getItemViewType(position: Int): Int {
		// Both view creation and binding use the enum ordinal, so the mapping stays consistent as
		// long as both sides keep using ordinal.
		return items[position].first.ordinal
	}
	
	override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
		
		val item = items[position].second
		val viewType = getItemViewType(position)
		
		when (viewType){
			TransferRowType.TITLE.ordinal -> {
				// Only an Int payload is treated as a string resource; any other payload leaves
				// the TextView unchanged.
				item.let {
					if(it is Int) {
						vh.itemView.findViewById<TextView>(R.id.landingItemTitle).apply {
							text = this@TransactionListAdapter.context.getText(it)
						}
					}
					
				}
			}
			TransferRowType.DATE.ordinal -> {
				item.let { date ->
					vh.itemView.apply {
						// The cast requires the DATE payload to be the String month key built in
						// buildItems.
						landingItemDate.text = date as String
					}
				}
			}
			TransferRowType.TRANSFER.ordinal -> {
				item.let { o ->
					val transfer = o as Transfer
					vh.itemView.apply {
						
						listitem_transaction_tv_recipient_name.text =
								AppUtils.getTransferRecipientName(transfer.dest.recipient_data)
						
						listitem_transaction_tv_amount.text = context.getString(R.string.transaction_listitem_amount,
								AppHelper.formatAmount(
										transfer.source_amount.units,
										transfer.source_amount.currency),
								transfer.source_amount.currency)
						
						// Only the day of month is shown, because the month and year sit in the
						// DATE header above.
						listitem_transaction_tv_date.text = AppUtils.formatUtcDate(transfer.created, "dd")
						
						val url = EmqApplication.instance!!.getRecipientAvatar(transfer.dest.recipient_id)
						// A null or empty URL clears the avatar, so a recycled row does not keep
						// the previous row's picture.
						if (!TextUtils.isEmpty(url)) {
							Glide.with(vh.itemView.context)
									.load(url)
									.into(vh.itemView.listitem_transaction_img_avatar)
						}
						else {
							vh.itemView.listitem_transaction_img_avatar.setImageBitmap(null)
						}
						
						val typeIcon = AppUtils.getPaymentTypeIcon(transfer.dest.type)
						// getPaymentTypeIcon returns -1 for "no icon", and then no image is set.
						if (typeIcon != -1)
							vh.itemView.listitem_transaction_img_type.setImageResource(typeIcon)
						
						// This waiting label depends on state, while the checks below use
						// simplified_state for the expiry case.
						if (transfer.state.equals("payin", ignoreCase = true)) {
							listitem_transaction_tv_status.visibility = View.VISIBLE
							listitem_transaction_tv_status.setText(R.string.transaction_detail_flow_waiting)
							listitem_transaction_tv_status.setTextColor(
									ContextCompat.getColor(vh.itemView.context, R.color.colorError)
							)
						}
						else
							listitem_transaction_tv_status.visibility = View.GONE
						
						val state = transfer.state
						val info = transfer.info
						// The checks run in priority order: cancelled or expired state, then an
						// expired payin, then a reversed transfer, otherwise the normal status
						// icon. For example, simplified_state "payin" with a past expiry_time
						// shows the error icon and hides the waiting label set above.
						if (state?.equals("cancelled", ignoreCase = true) == true ||
								state?.equals("expired", ignoreCase = true) == true) {
							status_error_icon.visibility = View.VISIBLE
						}
						else if (transfer.simplified_state?.equals("payin", ignoreCase = true) == true &&
								info != null &&
								!TextUtils.isEmpty(info.expiry_time) &&
								AppUtils.isExpired(transfer.info?.expiry_time)
						) {
							status_error_icon.visibility = View.VISIBLE
							listitem_transaction_tv_status.visibility = View.GONE
						}
						else if (transfer.metadata?.reversed == true) {
							status_error_icon.visibility = View.VISIBLE
						}
						else {
							// INVISIBLE keeps the error icon's space in the layout; status_icon is
							// only updated in this branch.
							status_error_icon.visibility = View.INVISIBLE
							status_icon.setImageResource(AppUtils.getTransferStatusIcon(transfer.simplified_state))
						}
						
						listitem_transaction_container.setOnClickListener(TransferClickListener(this, o))
					}
				}
			}
			TransferRowType.REFUND.ordinal -> {
				item.let { o ->
					val holder = o as RefundHolder
					val refund = holder.refundDetail
					vh.itemView.apply {
						// The recipient comes from the transfer with the refund's transfer_id;
						// with no match, null goes to getTransferRecipientName, and its result
						// fills the appliedDate view.
						val recipientData =
								transfers?.find {
									it.id == refund.transfer_id
								}?.dest?.recipient_data
						
						appliedDate.text = AppUtils.getTransferRecipientName(recipientData)
						// The text is the formatted amount, then the upper-cased currency code,
						// for example the formatted value followed by " USD".
						amount.text = "${AppHelper.formatAmount(refund.refund_amount, refund.currency)} ${refund.currency.toUpperCase()}"
						setOnClickListener(RefundClickListener(this, this@TransactionListAdapter, refund, o))
						// This changes the RefundDetail object itself, so the status switch below
						// and the refund detail screen opened later both see "in_transit".
						if (refund.data?.tracking_number?.isNotEmpty() == true
								&& refund.state == "processing")
							refund.state = "in_transit"
						
						// An unknown refund method clears the icon with resource 0.
						when (refund.refund_method) {
							"check" -> icon.setImageResource(R.drawable.vector_ic_email_24dp)
							"bank" -> icon.setImageResource(R.drawable.vector_ic_bank_24dp)
							else -> icon.setImageResource(0)
						}
						vh.itemView.findViewById<ImageView>(R.id.status_icon_background)
								.setBackgroundResource(R.drawable.bg_refund_flow_icon_complete)
						
						// failed and rejected show only the error icon, while processing and
						// in_transit show their own status icons; any other state clears both.
						when (refund.state) {
							"failed", "rejected" -> {
								status_error_icon.visibility = View.VISIBLE
								status_icon.setImageResource(0)
							}
							"processing" -> {
								status_error_icon.visibility = View.INVISIBLE
								status_icon.setImageResource(R.drawable.vector_ic_review_24px)
							}
							"in_transit" -> {
								status_error_icon.visibility = View.INVISIBLE
								status_icon.setImageResource(R.drawable.vector_ic_in_transit_24dp)
							}
							else -> {
								status_error_icon.visibility = View.INVISIBLE
								status_icon.setImageResource(0)
							}
						}
					}
				}
			}
			TransferRowType.REMINDER.ordinal -> {
				item.let { o ->
					val reminder = o as ReminderHolder
					
					// Both stylers are built for every bind, but each branch applies at most one
					// of them.
					val styler1 = ReminderStyler(1, vh.itemView)
					val styler2 = ReminderStyler(2, vh.itemView)
					
					Timber.d("reminderString REMINDER")
					vh.itemView.apply {
						content.text = reminder.message
						
						val kyc = reminder.kycReminder
						// The reminder's source is chosen in this order: kycReminder, then
						// payback, then refundDetail, and otherwise the idle branch.
						if (kyc != null) {
							// A kyc type other than the four below leaves the row's icon, colours
							// and click listener as they were.
							when (kyc.type) {
								"warning" -> {
									icon.setImageResource(R.drawable.vector_ic_name_24dp)
									styler1.applyStyle()
									
									// Opens ReSubmissionActivity from the adapter's context rather
									// than the row's context.
									content.setOnClickListener {
										val intent = Intent(this@TransactionListAdapter.context, ReSubmissionActivity::class.java)
										this@TransactionListAdapter.context.startActivity(intent)
									}
								}
								"pwd_expired" -> {
									icon.setImageResource(R.drawable.vector_ic_name_24dp)
									styler1.applyStyle()
									
									content.setOnClickListener(
											ChangePasswordClickListener(
													vh.itemView))
								}
								"promo" -> {
									// styler2 sets the promo icon itself, so no icon is set here.
									styler2.applyStyle()
									val promoCode = reminder.action
									
									// Without a promo code the arrow is hidden and the click
									// listener is cleared.
									if (promoCode.isNullOrEmpty()) {
										arrow.visibility = View.GONE
										noArrowMargin.visibility = View.VISIBLE
										content.setOnClickListener(null)
									}
									else {
										arrow.visibility = View.VISIBLE
										noArrowMargin.visibility = View.GONE
										
										content.setOnClickListener(
												PromoClickListener(vh.itemView,
														this@TransactionListAdapter, o)
										)
									}
								}
								"normal" -> {
									// The "normal" style is applied inline instead of through
									// ReminderStyler: a neutral background, title text colour, no
									// arrow and no click action.
									icon.setImageResource(R.drawable.vector_ic_name_24dp)
									vh.itemView.reminderWrapper.apply {
										this.setBackgroundResource(R.color.bg_send_money_container_payout)
									}
									vh.itemView.content.setTextColor(ContextCompat.getColor(vh.itemView.context,
											R.color.textColorTitle))
									vh.itemView.content.setOnClickListener(null)
									vh.itemView.arrow.visibility = View.GONE
									vh.itemView.noArrowMargin.visibility = View.VISIBLE
									vh.itemView.icon.setColorFilter(ContextCompat.getColor(vh.itemView.context,
											R.color.textColorTitle), PorterDuff.Mode.SRC_IN)
								}
							}
						}
						else if (reminder.payback != null) {
							styler1.applyStyle()
							icon.setImageResource(R.drawable.vector_ic_send_money_drawer_24dp)
							vh.itemView.content.setOnClickListener(
									ReminderTransferClickListener(vh.itemView,
											this@TransactionListAdapter, o)
							)
						}
						else if (reminder.refundDetail != null) {
							styler1.applyStyle()
							val refundDetail = reminder.refundDetail!!
							// An open refund opens the transfer detail, rejected and failed
							// refunds open the refund detail, and any other state gets the shared
							// no-op listener.
							when (refundDetail.state) {
								"open" -> {
									icon.setImageResource(R.drawable.vector_ic_send_money_drawer_24dp)
									vh.itemView.content.setOnClickListener(
											RefundTransferClickListener(vh.itemView,
													refundDetail)
									)
								}
								"rejected" -> {
									icon.setImageResource(R.drawable.ic_emq_refund_60px)
									vh.itemView.content.setOnClickListener(
											RejectedRefundClickListener(vh.itemView, refundDetail)
									)
								}
								"failed" -> {
									icon.setImageResource(R.drawable.ic_emq_refund_60px)
									vh.itemView.content.setOnClickListener(
											FailedRefundClickListener(vh.itemView, refundDetail)
									)
								}
								else -> {
									icon.setImageResource(0)
									vh.itemView.content.setOnClickListener(NoOpClickListener.instance)
								}
							}
						}
						else {
							// With none of the sources set, the row gets the error style, no icon
							// and the shared idle listener.
							icon.setImageResource(0)
							styler1.applyStyle()
							vh.itemView.content.setOnClickListener(IdleClickListener.instance)
						}
					}
				}
			}
		}
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		// TITLE and any unmatched view type fall through to the title layout.
		return when (viewType) {
			TransferRowType.TRANSFER.ordinal -> {
				EmptyViewHolder(inflater.inflate(R.layout.listitem_transaction, parent, false))
			}
			TransferRowType.REFUND.ordinal -> {
				RefundViewHolder(inflater.inflate(R.layout.listitem_refund, parent, false))
			}
			TransferRowType.REMINDER.ordinal -> {
				ReminderViewHolder(inflater.inflate(R.layout.listitem_reminder, parent, false))
			}
			TransferRowType.DATE.ordinal -> {
				ItemViewHolder2(inflater.inflate(R.layout.listitem_landing_date, parent, false))
			}
			else -> {
				ItemViewHolder(inflater.inflate(R.layout.listitem_landing_title, parent, false))
			}
		}
	}
	
	/**
	 * Opens TransactionDetailActivity with the whole Transfer plus its id and transfer_type 0.
	 */
	private class TransferClickListener(private val view: View, private val item: Any?) : View.OnClickListener {
		override fun onClick(v: View?) {
			val context = view.context
			val transfer = item as Transfer
			val transactionDetailActivity = Intent(context, TransactionDetailActivity::class.java)
			transactionDetailActivity.putExtra("transfer", transfer)
			transactionDetailActivity.putExtra("transfer_id", transfer.id)
			transactionDetailActivity.putExtra("transfer_type", 0)
			context.startActivity(transactionDetailActivity)
		}
	}
	
	/**
	 * Opens the transaction detail with only the payback's transfer id; the !! below relies on
	 * this listener being attached only in the branch where payback is non-null.
	 */
	private class ReminderTransferClickListener(private val view: View, adapter: TransactionListAdapter, private val item: Any?) : View.OnClickListener {
		override fun onClick(v: View?) {
			val context = view.context
			val transferId = (item as ReminderHolder).payback!!.transfer_id
			val transactionDetailActivity = Intent(context, TransactionDetailActivity::class.java)
			transactionDetailActivity.putExtra("transfer_id", transferId)
			transactionDetailActivity.putExtra("transfer_type", 0)
			context.startActivity(transactionDetailActivity)
		}
	}
	
	/**
	 * Like ReminderTransferClickListener, but takes the transfer id from an open refund's detail.
	 */
	private class RefundTransferClickListener(private val view: View, private val refund: RefundDetail) : View.OnClickListener {
		
		override fun onClick(v: View?) {
			val context = view.context
			val transferId = refund.transfer_id
			val transactionDetailActivity = Intent(context, TransactionDetailActivity::class.java)
			transactionDetailActivity.putExtra("transfer_id", transferId)
			transactionDetailActivity.putExtra("transfer_type", 0)
			context.startActivity(transactionDetailActivity)
		}
	}
	
	/**
	 * Opens RefundDetailActivity with the given refund detail; FailedRefundClickListener does the
	 * same for failed refunds.
	 */
	private class RejectedRefundClickListener(private val view: View, private val detail: RefundDetail) : View.OnClickListener {
		override fun onClick(v: View?) {
			val context = view.context
			val refundActivity = Intent(context, RefundDetailActivity::class.java)
			refundActivity.putExtra("refund_detail", detail)
			context.startActivity(refundActivity)
		}
	}
	
	private class FailedRefundClickListener(val view: View, private val detail: RefundDetail) : View.OnClickListener {
		override fun onClick(p0: View?) {
			val context = view.context
			val refundActivity = Intent(context, RefundDetailActivity::class.java)
			refundActivity.putExtra("refund_detail", detail)
			context.startActivity(refundActivity)
		}
	}
	
	private class PromoClickListener(private val view: View, adapter: TransactionListAdapter, private val item: Any?): View.OnClickListener {
		override fun onClick(p0: View?) {
			// The action must contain at least one ':'; the part after the first one is the code,
			// so "promo:ABC" yields "ABC".
			val promoCode = (item as ReminderHolder).action!!.split(":")[1]
			val context = view.context
			// The promo screen opens only inside TabViewActivity; from any other context the click
			// just logs.
			if(context is TabViewActivity) {
				context.apply {
					val promoFragment = PromoCodeFragment()
					promoFragment.arguments = Bundle().apply {
						putString("promo_code", promoCode)
					}
					showFragment(R.string.promo_code_section_title_reward, R.drawable.vector_ic_reward_drawer, 6, promoFragment)
					// Selects the gift tab so the bottom menu matches the fragment that was just
					// shown.
					findViewById<BottomTabMenu>(R.id.bottomTabMenu)?.selectTab(findViewById(R.id.itemGift))
				}
			}
			else Timber.d("context mismatch")
		}
	}
	
	/**
	 * A shared singleton whose click does nothing; it replaces any listener a recycled row had
	 * before.
	 */
	private class NoOpClickListener private constructor() : View.OnClickListener {
		
		override fun onClick(view: View?) {
		}
		
		companion object {
			val instance: View.OnClickListener = NoOpClickListener()
		}
	}
	
	/**
	 * A shared singleton whose click does nothing, used by reminders that have no source.
	 */
	private class IdleClickListener private constructor() : View.OnClickListener {
		
		override fun onClick(view: View) {
		}
		
		companion object {
			val instance: View.OnClickListener = IdleClickListener()
		}
	}
	
	/**
	 * Opens RefundDetailActivity with the refund detail taken from the RefundHolder row item.
	 */
	private class RefundClickListener(private val view: View, adapter: TransactionListAdapter, private val detail: RefundDetail, private val item: Any?) : View.OnClickListener {
		override fun onClick(v: View?) {
			val context = view.context
			val refundDetail = (item as RefundHolder).refundDetail
			val refundActivity = Intent(context, RefundDetailActivity::class.java)
			refundActivity.putExtra("refund_detail", refundDetail)
			context.startActivity(refundActivity)
		}
	}
	
	/**
	 * Opens ChangePasswordActivity from the row's context.
	 */
	class ChangePasswordClickListener(private val view: View) : View.OnClickListener {
		override fun onClick(v: View?) {
			val context = view.context
			val changePwdActivity = Intent(context, ChangePasswordActivity::class.java)
			context.startActivity(changePwdActivity)
		}
	}
	
	// type 1 applies the error style, type 2 the highlighted (promo) style
	private class ReminderStyler(private val type: Int, private val view: View) {
		/**
		 * Returns the same view it styled. Type 1 also shows the arrow, but type 2 leaves arrow
		 * visibility alone, so the promo branch sets it; any other type throws
		 * NullPointerException.
		 */
		fun applyStyle(): View {
			when(type) {
				2 -> {
					view.reminderWrapper.apply {
						setBackgroundResource(R.color.colorHighlight)
					}
					view.content.setTextColor(ContextCompat.getColor(view.context, android.R.color.white))
					view.icon.setColorFilter(ContextCompat.getColor(view.context, R.color.colorHighlight), PorterDuff.Mode.SRC_IN)
					view.icon.setImageResource(R.drawable.vector_ic_promote_drawer_24dp)
					return view
				}
				1 -> {
					view.reminderWrapper.apply {
						setBackgroundResource(R.color.colorError)
					}
					view.content.setTextColor(ContextCompat.getColor(view.context, android.R.color.white))
					view.arrow.visibility = View.VISIBLE
					view.noArrowMargin.visibility = View.GONE
					view.icon.setColorFilter(ContextCompat.getColor(view.context, R.color.colorError), PorterDuff.Mode.SRC_IN)
					return view
				}
				else -> {
					throw NullPointerException()
				}
			}
		}
	}
}
