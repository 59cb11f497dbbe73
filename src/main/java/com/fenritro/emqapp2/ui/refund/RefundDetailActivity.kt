/*
 * Shows the detail screen for one refund. It takes a refund or a workflow id from the launching
 * intent, asks RefundViewModel to fetch, and renders each transferResult (the refund paired with
 * its original transfer) into a three-step progress flow, a state-specific action panel, a
 * transfer summary row, an amount breakdown and a list of submitted refund fields. Network and
 * server errors both replace the content with an error text and allow a swipe to refetch, and a
 * successful render swaps the content back. Views are looked up through findViewCached, which
 * memoizes findViewById per id, and the field list comes from a raw JSON form config read through
 * reflective getter calls on RefundData.
 */
package com.fenritro.emqapp2.ui.refund

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Pair
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.common.utils.AppUtils
import app.sendmoney.base.SessionAwareActivity
import app.refund.form.FormListType
import app.refund.form.RefundToTransactionListener
import app.refund.form.RefundViewModel
import app.refund.form.RetryFormClickListener
import app.refund.form.ShowResubmitDialogListener
import app.core.sendmoney.QuoteSummary
import app.transaction.TransactionBreakdownView
import app.util.AppHelper
import app.util.CustomerNameFormatter
import app.util.RawResourceUtil
import com.bumptech.glide.Glide
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Form
import com.fenritro.emqapp2.data.api.`in`.RefundData
import com.fenritro.emqapp2.data.api.`in`.RefundDetail
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.ui.transaction.TransactionFlowIcon
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView
import com.mikhaellopez.circularimageview.CircularImageView

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import timber.log.Timber

class RefundDetailActivity : SessionAwareActivity() {
    companion object {
        /**
         * Reads the lateinit refundDetail, so calling it before the intent extra or a fetched
         * result has set the field throws UninitializedPropertyAccessException.
         */
        fun requireRefundDetail(activity: RefundDetailActivity): RefundDetail {
            return activity.refundDetail
        }

        /**
         * error = true shows errorTv and hides the scroll content, and false does the reverse. In
         * both cases the refresh spinner is stopped.
         */
        fun showErrorState(activity: RefundDetailActivity, error: Boolean) {
            val errorTv: TextView = activity.findViewCached(R.id.errorTv) as TextView
            errorTv.setVisibility(if (error) View.VISIBLE else View.GONE)
            val scrollView: ScrollView = activity.findViewCached(R.id.scrollView) as ScrollView
            val visibility = !error
            scrollView.setVisibility(if (visibility) View.VISIBLE else View.GONE)
            val swipeRefreshLayout: SwipeRefreshLayout =
                activity.findViewCached(R.id.swipeRefreshLayout) as SwipeRefreshLayout
            swipeRefreshLayout.setRefreshing(false)
            val swipeRefreshLayout2: SwipeRefreshLayout =
                activity.findViewCached(R.id.swipeRefreshLayout) as SwipeRefreshLayout
            // Swipe-to-refresh is enabled only while the error text is shown, so a successful
            // render turns pull-to-refresh off again.
            swipeRefreshLayout2.setEnabled(error)
        }
    }

    /**
     * Created lazily on first lookup and kept for the activity's life. A stored null is treated as
     * a miss and looked up again.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private lateinit var viewModel: RefundViewModel
    /**
     * Set from the intent extra when present, and replaced by every transferResult emission.
     */
    private lateinit var refundDetail: RefundDetail
    /**
     * Every fetch uses this id. If the intent carries neither extra, the first fetch in onCreate
     * reads it uninitialized and throws.
     */
    private lateinit var workflowId: String
    private lateinit var nameTv: TextView
    private lateinit var amountTv: TextView
    private lateinit var statusTv: TextView
    private lateinit var avatarImg: CircularImageView
    private lateinit var methodTypeImg: ImageView
    private lateinit var dateTv: TextView
    private lateinit var statusIcon: ImageView
    private lateinit var statusErrorIcon: ImageView
    /**
     * Set only when fee_amount is exactly the string "0", so a value such as "0.00" leaves it
     * false even though the fee row then uses the plain template.
     */
    private var feeIsZero = false

    /**
     * Any emitted message, whatever its text, switches the screen to the error state. Both the
     * network and the server error streams use this observer.
     */
    class ErrorStateObserver(
        private val kind: Int,
        private val activity: RefundDetailActivity,
    ) : Observer<String> {
        override fun onChanged(error: String?) {
            RefundDetailActivity.showErrorState(
                activity,
                true,
            )
        }
    }

    /**
     * Order matters here: extras are read first, then views are bound, then all observers are
     * registered, and only then is the fetch started, so its result and loading updates reach the
     * observers.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_refund_detail)
        // A full refund_detail extra takes precedence. Its workflow_id is still used for the
        // fetch, so the screen is always refreshed from the network.
        if (intent.hasExtra("refund_detail")) {
            val detail = intent.getParcelableExtra<Parcelable>("refund_detail") as RefundDetail
            refundDetail = detail
            workflowId = detail.workflow_id
        } else if (intent.hasExtra("workflow_id")) {
            workflowId = intent.getStringExtra("workflow_id")!!
        }

        (findViewCached(R.id.toolbar) as Toolbar).setTitle("")
        setSupportActionBar(findViewCached(R.id.toolbar) as Toolbar)
        (findViewCached(R.id.backBtn) as ImageView).setOnClickListener {
            finish()
        }
        nameTv = findViewCached(R.id.listitem_transaction_tv_recipient_name) as TextView
        amountTv = findViewCached(R.id.listitem_transaction_tv_amount) as TextView
        statusTv = findViewCached(R.id.listitem_transaction_tv_status) as TextView
        avatarImg = findViewCached(R.id.listitem_transaction_img_avatar) as CircularImageView
        methodTypeImg = findViewCached(R.id.listitem_transaction_img_type) as ImageView
        dateTv = findViewCached(R.id.listitem_transaction_tv_date) as TextView
        statusIcon = findViewCached(R.id.status_icon) as ImageView
        statusErrorIcon = findViewCached(R.id.status_error_icon) as ImageView
        loadingController = findViewCached(R.id.loadingProgressView) as LoadingProgressView?

        viewModel = ViewModelProvider(this).get(RefundViewModel::class.java)
        // Network and server failures lead to the same error state.
        viewModel.networkError.observe(this, ErrorStateObserver(0, this))
        viewModel.serverError.observe(this, ErrorStateObserver(1, this))
        viewModel.transferResult.observe(this, Observer {
            // The value is cast to a Kotlin Pair of refund and transfer. Its first element
            // replaces refundDetail, so later reads of refundDetail in this callback see the fresh
            // refund.
            val result = it as kotlin.Pair<RefundDetail, Transfer>
            refundDetail = result.first
            // This is a plain string comparison rather than a numeric one.
            if (refundDetail.fee_amount == "0") {
                feeIsZero = true
            }
            val (detail, transaction) = result
            // detail and refundDetail are the same object here, so the state rewrite below also
            // changes refundDetail.state.
            val trackingNumber = detail.data?.tracking_number
            // A refund that already has a tracking number is shown as in transit
            if (!trackingNumber.isNullOrEmpty() && detail.state == "processing") {
                detail.state = "in_transit"
            }

            (findViewCached(R.id.createdTv) as TextView).text = java.lang.String.format(
                getString(R.string.transaction_detail_create_date),
                AppUtils.formatUtcDate(
                    detail.created,
                    "yyyy/MM/dd HH:mm:ss"
                )
            )
            (findViewCached(R.id.toolbarTitleTv) as TextView).setText(detail.refund_transfer_digest_code)
            // All three icons share maxStep 30 and the same backgrounds and line color, with steps
            // 10, 20 and 30. Only the transferState values that setFlowStates passes differ by
            // refund state.
            val state = detail.state
            (findViewCached(R.id.firstStep) as TransactionFlowIcon).maxStep = 30
            (findViewCached(R.id.secondStep) as TransactionFlowIcon).maxStep = 30
            (findViewCached(R.id.thirdStep) as TransactionFlowIcon).maxStep = 30
            (findViewCached(R.id.firstStep) as TransactionFlowIcon).setIcon(R.drawable.vector_ic_review_24px)
            (findViewCached(R.id.secondStep) as TransactionFlowIcon).setIcon(R.drawable.vector_ic_in_transit_24dp)
            (findViewCached(R.id.thirdStep) as TransactionFlowIcon).setIcon(R.drawable.vector_ic_check_white_24dp)
            (findViewCached(R.id.firstStep) as TransactionFlowIcon).setDesc(R.string.refund_flow_processing)
            (findViewCached(R.id.secondStep) as TransactionFlowIcon).setDesc(R.string.transaction_detail_flow_in_transit)
            (findViewCached(R.id.thirdStep) as TransactionFlowIcon).setDesc(R.string.transaction_detail_flow_complete)
            (findViewCached(R.id.firstStep) as TransactionFlowIcon).inProgressIconBgResId = R.drawable.bg_refund_flow_icon_complete
            (findViewCached(R.id.secondStep) as TransactionFlowIcon).inProgressIconBgResId = R.drawable.bg_refund_flow_icon_complete
            (findViewCached(R.id.thirdStep) as TransactionFlowIcon).inProgressIconBgResId = R.drawable.bg_refund_flow_icon_complete
            (findViewCached(R.id.firstStep) as TransactionFlowIcon).completeIconBgResId = R.drawable.bg_refund_flow_icon_complete
            (findViewCached(R.id.secondStep) as TransactionFlowIcon).completeIconBgResId = R.drawable.bg_refund_flow_icon_complete
            (findViewCached(R.id.thirdStep) as TransactionFlowIcon).completeIconBgResId = R.drawable.bg_refund_flow_icon_complete
            (findViewCached(R.id.firstStep) as TransactionFlowIcon).inProgressLineColor = R.color.send_money_payout_country_flag_stroke
            (findViewCached(R.id.secondStep) as TransactionFlowIcon).inProgressLineColor = R.color.send_money_payout_country_flag_stroke
            (findViewCached(R.id.thirdStep) as TransactionFlowIcon).inProgressLineColor = R.color.send_money_payout_country_flag_stroke
            (findViewCached(R.id.firstStep) as TransactionFlowIcon).step = 10
            (findViewCached(R.id.secondStep) as TransactionFlowIcon).step = 20
            (findViewCached(R.id.thirdStep) as TransactionFlowIcon).step = 30
            // processing gives (1,0,0), and rejected gives (1,0,0) with an error mark on the first
            // step. in_transit gives (2,1,0), and failed gives (2,1,0) with an error mark on the
            // second step. Any other state leaves the icons' transferState as it was.
            when (state) {
                "failed" -> {
                    (findViewCached(R.id.secondStep) as TransactionFlowIcon).setErrorImageVisible(
                        true
                    )
                    setFlowStates(2, 1, 0)
                }

                "processing" -> setFlowStates(1, 0, 0)
                "in_transit" -> setFlowStates(2, 1, 0)
                "rejected" -> {
                    (findViewCached(R.id.firstStep) as TransactionFlowIcon).setErrorImageVisible(
                        true
                    )
                    setFlowStates(1, 0, 0)
                }

                else -> {}
            }
            (findViewCached(R.id.actionBtn) as LinearLayout).visibility = View.GONE
            (findViewCached(R.id.trackingNumberTv) as TextView).visibility = View.GONE
            // The action button and tracking number are hidden first. The button is shown again
            // only for rejected and failed refunds, and each gets a different click listener.
            when (detail.state) {
                "processing" -> {
                    (findViewCached(R.id.actionTitleTv) as TextView).setText(R.string.refund_detail_processing_title)
                    (findViewCached(R.id.actionDescTv) as TextView).text = java.lang.String.format(
                        getString(R.string.refund_detail_processing_desc),
                        if (detail.refund_method == "bank") getString(R.string.refund_bank_workdays) else getString(
                            R.string.refund_check_workdays
                        )
                    )
                }

                "rejected" -> {
                    (findViewCached(R.id.actionTitleTv) as TextView).setText(R.string.refund_detail_rejected_title)
                    // A check refund gets a fixed text. A bank refund gets a reason-specific text,
                    // for example "wrong_info::bank_code" formats refund_detail_rejected_desc_bank
                    // with the incorrect-bank-code reminder. Any other method leaves actionDescTv
                    // as it was.
                    if (refundDetail.refund_method.equals("check", true)) {
                        (findViewCached(R.id.actionDescTv) as TextView).setText(R.string.refund_detail_rejected_desc_check)
                    } else if (refundDetail.refund_method.equals("bank", true)) {
                        (findViewCached(R.id.actionDescTv) as TextView).setText(
                            R.string.refund_detail_rejected_desc
                        )
                        // When there is no reject reason code, or one not listed below, the generic
                        // rejected text set just above stays in place.
                        refundDetail.reject_reason_code?.let {
                            (findViewCached(R.id.actionDescTv) as TextView).text =
                                java.lang.String.format(
                                    getString(R.string.refund_detail_rejected_desc_bank), when (it) {
                                        "wrong_info::bank_account_number" -> AppHelper.getString(
                                            R.string.reminder_refund_failed_reason_incorrect_bank_account_number
                                        )
                                        "wrong_info::bank_account_name" -> AppHelper.getString(
                                            R.string.reminder_refund_failed_reason_incorrect_bank_account_name
                                        )
                                        "wrong_info::incorrect_document" -> AppHelper.getString(
                                            R.string.reminder_refund_failed_reason_incorrect_document
                                        )
                                        "wrong_info::bank_code" -> AppHelper.getString(
                                            R.string.reminder_refund_failed_reason_incorrect_bank_code
                                        )
                                        "wrong_info::address" -> AppHelper.getString(
                                            R.string.reminder_refund_failed_reason_incorrect_address
                                        )
                                        else -> return@let
                                    }
                                )
                        }
                    }
                    (findViewCached(R.id.actionBtn) as LinearLayout).visibility = View.VISIBLE
                    (findViewCached(R.id.actionBtn) as LoadingProgressButton).setOnClickListener(
                        RetryFormClickListener(this)
                    )
                }

                "failed" -> {
                    (findViewCached(R.id.actionTitleTv) as TextView).setText(R.string.refund_detail_failed_title_check)
                    (findViewCached(R.id.actionDescTv) as TextView).setText(R.string.refund_detail_failed_desc_check)
                    (findViewCached(R.id.actionBtn) as LinearLayout).visibility = View.VISIBLE
                    (findViewCached(R.id.actionBtn) as LoadingProgressButton).setOnClickListener(
                        ShowResubmitDialogListener(this)
                    )
                }

                "in_transit" -> {
                    (findViewCached(R.id.actionTitleTv) as TextView).setText(R.string.refund_detail_intransit_check_title)
                    (findViewCached(R.id.actionDescTv) as TextView).setText(R.string.refund_detail_intransit_check_desc)
                }

                else -> {}
            }
            // Fills the summary row for the original transfer, which is separate from the refund
            // amounts shown in the breakdown below.
            nameTv.text = AppUtils.getTransferRecipientName(transaction.dest.recipient_data)
            amountTv.text = getString(
                R.string.transaction_listitem_amount,
                AppHelper.formatAmount(
                    transaction.source_amount.units,
                    transaction.source_amount.currency
                ),
                transaction.source_amount.currency
            )
            // Only the day of the month is shown, taken from the UTC creation time.
            dateTv.text = AppUtils.formatUtcDate(transaction.created, "dd")
            // The avatar comes from an application-wide lookup by recipient_id, and the instance
            // is asserted non-null.
            val recipientAvatar = EmqApplication.instance!!
                .getRecipientAvatar(transaction.dest.recipient_id)
            if (!TextUtils.isEmpty(recipientAvatar)) {
                Glide.with(this)
                    .load(recipientAvatar)
                    .into(avatarImg)
            } else {
                // Clears any avatar left from an earlier render when this recipient has none.
                avatarImg.setImageBitmap(null)
            }
            val methodTypeIcon = AppUtils.getPaymentTypeIcon(transaction.dest.type)
            // -1 means no icon for this destination type, and the image is then left unchanged.
            if (methodTypeIcon != -1) {
                methodTypeImg.setImageResource(methodTypeIcon)
            }
            // The waiting label appears only while the transfer's own state is payin, compared
            // without regard to case.
            if (transaction.state.equals("payin", true)) {
                statusTv.visibility = View.VISIBLE
                statusTv.setText(R.string.transaction_detail_flow_waiting)
                statusTv.setTextColor(ContextCompat.getColor(this, R.color.colorError))
            } else {
                statusTv.visibility = View.GONE
            }
            // Cancelled or expired transfers always show the error icon. Otherwise a payin
            // transfer whose expiry_time has passed shows the error icon and hides the status
            // text, and any other transfer hides the error icon and shows the status icon for its
            // simplified_state.
            if (!transaction.state.equals("cancelled", true) && !transaction.state.equals("expired", true)) {
                val info = transaction.info
                if (transaction.simplified_state.equals("payin", true) && info != null &&
                    !TextUtils.isEmpty(info.expiry_time) && AppUtils.isExpired(transaction.info.expiry_time)
                ) {
                    statusErrorIcon.visibility = View.VISIBLE
                    statusTv.visibility = View.GONE
                } else {
                    statusErrorIcon.visibility = View.INVISIBLE
                    statusIcon.setImageResource(
                        AppUtils.getTransferStatusIcon(transaction.simplified_state)
                    )
                }
            } else {
                statusErrorIcon.visibility = View.VISIBLE
            }
            (findViewCached(R.id.transactionInfoLayout))!!.setOnClickListener(
                RefundToTransactionListener(
                    this, transaction
                )
            )
            (findViewCached(R.id.transferNoTv) as TextView).text =
                java.lang.String.format(getString(R.string.transaction_detail_digest), transaction.digest_code)
            // Builds three rows in order: the amount paid (or sent, when feeIsZero), the fee, and
            // the refund. All three use refundDetail's currency in upper case.
            val breakdownPairList = ArrayList<Pair<String, String>>()
            var string: String =
                if (feeIsZero) getString(R.string.transaction_detail_label_you_sent) else getString(
                    R.string.refund_detail_label_you_paid
                )
            var i = R.string.transaction_listitem_amount
            breakdownPairList.add(
                Pair(
                    string, QuoteSummary.formatWithPlaceholder(
                        AppHelper.formatAmount(
                            refundDetail.pay_amount,
                            refundDetail.currency
                        ),
                        refundDetail.currency.uppercase(
                            Locale.getDefault()
                        ), true, i
                    )
                )
            )
            var string2: String = getString(R.string.refund_detail_label_fee)
            // fee_amount must parse as a float, because toFloat throws NumberFormatException
            // otherwise.
            val fee = refundDetail.fee_amount.toFloat()
            var i2 = 0
            var i3 = R.string.transaction_listitem_amount
            // For example, fee_amount "30" gives 30.0f, which selects the minus template for the
            // fee row. "0" or "0.00" gives 0.0f and keeps the plain template.
            if (fee != 0.0f) {
                i2 = R.string.transaction_listitem_amount_minus
            }
            if (i2 != 0) {
                i3 = i2
            }
            breakdownPairList.add(
                Pair(
                    string2, QuoteSummary.formatWithPlaceholder(
                        AppHelper.formatAmount(
                            refundDetail.fee_amount,
                            refundDetail.currency
                        ),
                        refundDetail.currency.uppercase(
                            Locale.getDefault()
                        ), true, i3
                    )
                )
            )
            string = getString(R.string.refund_detail_label_refund)
            breakdownPairList.add(
                Pair(
                    string, QuoteSummary.formatWithPlaceholder(
                        AppHelper.formatAmount(
                            refundDetail.refund_amount,
                            refundDetail.currency
                        ),
                        refundDetail.currency.uppercase(
                            Locale.getDefault()
                        ), true, R.string.transaction_listitem_amount
                    )
                )
            )
            // addPairRows clears the container first, so a refetch replaces the rows instead of
            // appending to them.
            addPairRows(
                breakdownPairList,
                findViewCached(R.id.breakdownItemContainer) as LinearLayout
            )
            val data = detail.data
            // Without refund data, the detail container keeps whatever rows it already had.
            if (data != null) {
                // The form config is re-read from the raw resource on every result.
                val forms = RawResourceUtil.readRawJsonType(
                    this,
                    R.raw.form_layout_config,
                    FormListType().type
                ) as List<Form>
                Timber.d(forms.toString())
                // For example, method "bank" and currency "usd" give "refund_bank_usd", matched
                // without regard to case. If no form has that id, the lookup falls back to
                // "refund_bank".
                val formId = "refund_" + detail.refund_method + '_' + detail.currency
                var form = forms.firstOrNull { it.id.equals(formId, true) }
                if (form == null) {
                    // Fall back to the form shared by every currency of this refund method
                    val methodFormId = "refund_" + detail.refund_method
                    form = forms.firstOrNull { it.id.equals(methodFormId, true) }
                }
                val arrayList = ArrayList<Pair<String, String>>()
                if (form != null) {
                    // The form's format list sets the row order. Keys whose getter is missing, is
                    // not a String or is empty add no row.
                    for (format in form.format) {
                        Timber.d(format.key)
                        addReflectedField(data, arrayList, format.key, format.label)
                    }
                }
                // For check refunds these rows come after the form rows. The name falls back to
                // the logged-in customer's formatted name, and the address becomes a yes row, a
                // same-as-photo row or the stored address.
                if (detail.refund_method.equals("check", true)) {
                    if (data.refund_fullname.isNullOrEmpty()) {
                        EmqApplication.instance?.getCustomer()?.let {
                            arrayList.add(Pair(getQuestionLabel("refund_fullname", getString(R.string.questionnaire_refund_fullname)), CustomerNameFormatter.formatCustomerName(it)))
                        }
                    } else {
                        addReflectedField(data, arrayList, "refund_fullname", getString(R.string.questionnaire_refund_fullname))
                    }
                    if (data.refund_address_same_as_arc) {
                        arrayList.add(Pair(getQuestionLabel("refund_address_same_as_arc", getString(R.string.questionnaire_refund_address_same_as_arc)), getString(R.string.questionnaire_check_box_yes)))
                    } else if (data.refund_address.isNullOrEmpty()) {
                        arrayList.add(Pair(getQuestionLabel("refund_address", getString(R.string.questionnaire_refund_address)), getString(R.string.questionnaire_refund_address_same_as_photo)))
                    } else {
                        addReflectedField(data, arrayList, "refund_address", getString(R.string.questionnaire_refund_address))
                    }
                }
                addPairRows(arrayList, findViewCached(R.id.detailItemContainer) as LinearLayout)
            }
            // A successful render always ends by leaving the error state, which also turns
            // swipe-to-refresh off.
            showErrorState(
                this,
                false
            )
        })
        // Forwards each loading flag to setLoading.
        viewModel.loading.observe(this, Observer {
            setLoading(it)
        })
        // The swipe listener refetches with the same workflowId, but it can fire only while
        // showErrorState has swipe enabled.
        viewModel.fetchRefundDetail(workflowId)
        (findViewCached(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setOnRefreshListener {
            viewModel.fetchRefundDetail(workflowId)
        }
    }

    /**
     * Inflates the customer-service menu so the item below can be selected.
     */
    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.customer_service, menu)
        return true
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opens the application's ticket list with searchQuery. The click is consumed even when
        // the application instance is null.
        if (item.itemId == R.id.customerService) {
            EmqApplication.instance?.let {
                it.openTicketList(this, searchQuery, false)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each argument is assigned directly to one step icon's transferState, with no validation.
     */
    fun setFlowStates(firstState: Int, secondState: Int, thirdState: Int) {
        (findViewCached(R.id.firstStep) as TransactionFlowIcon).transferState = firstState
        (findViewCached(R.id.secondStep) as TransactionFlowIcon).transferState = secondState
        (findViewCached(R.id.thirdStep) as TransactionFlowIcon).transferState = thirdState
    }

    /**
     * Replaces the container's children with one TransactionBreakdownView per pair, using first as
     * the label and second as the value. An empty list leaves the container empty.
     */
    fun addPairRows(dataList: List<Pair<String, String>>, layout: ViewGroup) {
        layout.removeAllViews()
        dataList.forEach { data ->
            val transactionBreakdownView = TransactionBreakdownView(this)
            transactionBreakdownView.setBreakdown(data.first, data.second)
            layout.addView(transactionBreakdownView)
        }
    }

    // Reads the field through its getter and adds it when it holds a non-empty string
    fun addReflectedField(
        data: RefundData,
        fields: MutableList<Pair<String, String>>,
        fieldName: String,
        label: String
    ) {
        // The Kotlin getter name is built from the field name: "refund_address" becomes
        // "getRefund_address", the getter generated for a property with that name.
        val getterName = "get${fieldName.capitalize(Locale.getDefault())}"
        var callResult: String? = null
        try {
            // as? String turns non-String results, such as a Boolean, into null, so they are
            // skipped. Only NoSuchMethodException is caught, so other reflection exceptions
            // propagate.
            callResult = data::class.java.getMethod(getterName)
                .invoke(data) as? String
        } catch (e: NoSuchMethodException) {
            // Field not present in data
        }
        if (!callResult.isNullOrEmpty()) {
            fields.add(
                Pair(
                    getQuestionLabel(fieldName, label),
                    callResult
                )
            )
        }
    }

    /**
     * Looks up a string resource named "questionnaire_" plus the field name, for example
     * questionnaire_refund_fullname. getIdentifier returns 0 when there is none, and the given
     * default is then returned.
     */
    fun getQuestionLabel(fieldName: String, defaultName: String): String {
        val resId =
            resources.getIdentifier("questionnaire_${fieldName}", "string", packageName)
        return if (resId > 0) getString(resId) else defaultName
    }

    /**
     * Returns the cached view for the id, calling findViewById on a miss. The result is nullable,
     * so callers' casts throw if the id is absent from the layout.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            this.viewCache = HashMap<Int, View?>()
        }
        val viewCache = this.viewCache
        var result = viewCache?.get(id)
        if (result == null) {
            result = findViewById(id)
            this.viewCache!![id] = result
        }
        return result
    }
}
