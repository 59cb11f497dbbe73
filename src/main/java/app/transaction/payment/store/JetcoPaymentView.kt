/*
 * Shows bill payment details for a transfer on top of TransferDetailView. setupViews first binds
 * the lateinit view fields. Then, only when both the account number and the merchant code are
 * present, it fills four title and value rows through formatInfoRow, sets the expiry row and makes
 * the locator section open a fixed web page. formatInfoRow colours the value part of each row, and
 * getCachedView keeps found views for the binding step.
 */
package app.transaction.payment.store

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.utils.AppUtils
import app.transaction.TransferDetailView
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton

class JetcoPaymentView(context: Context, transfer: Transfer, rootView: ViewGroup, scrollView: ScrollView) :
        TransferDetailView(context, transfer, rootView, scrollView) {

    private companion object {
        const val NO_FLAG = 0
    }

    /**
     * These are assigned in setupViews before the readiness check. Reading any of them before
     * setupViews runs throws UninitializedPropertyAccessException.
     */
    lateinit var findJetcoLayout: ViewGroup
    lateinit var merchantNameTv: TextView
    lateinit var merchantCodeTv: TextView
    lateinit var billTypeTv: TextView
    lateinit var billAccountTv: TextView
    lateinit var expireDateTv: TextView
    lateinit var saveInfoBtn: LoadingProgressButton

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * True when either the account number or the merchant code is missing. setupViews then stops
     * after binding the views and leaves the rows unfilled.
     */
    override fun isReady() = TextUtils.isEmpty(mTransfer.info?.account_number)
            || TextUtils.isEmpty(mTransfer.info?.merchant_code)

    override fun getLayoutId() = R.layout.transaction_payment_jetco

    override fun getPermissionCallback() {}

    override fun setupViews() {
        findJetcoLayout = getCachedView(R.id.transaction_detail_layout_find_jetco) as LinearLayout
        merchantNameTv = getCachedView(R.id.transaction_detail_tv_merchant_name) as TextView
        merchantCodeTv = getCachedView(R.id.transaction_detail_tv_merchant_code) as TextView
        billTypeTv = getCachedView(R.id.transaction_detail_tv_bill_type) as TextView
        billAccountTv = getCachedView(R.id.transaction_detail_tv_bill_account) as TextView
        expireDateTv = getCachedView(R.id.transaction_detail_tv_expire_date) as TextView
        saveInfoBtn = getCachedView(R.id.transaction_detail_btn_save_info) as LoadingProgressButton

        if (isReady())
            return

        // The merchant name and bill type come from string resources, while the merchant code and
        // account number come from the transfer.
        val merchantName = context.getString(R.string.jetco_merchant_name)
        val merchantNameValue = context.getString(R.string.jetco_merchant_name_value)
        merchantNameTv.text = formatInfoRow(merchantName, merchantNameValue)

        val merchantCode = context.getString(R.string.jetco_merchant_code)
        val merchantCodeValue = mTransfer.info.merchant_code
        merchantCodeTv.text = formatInfoRow(merchantCode, merchantCodeValue)

        val billType = context.getString(R.string.jetco_bill_type)
        val billTypeValue = context.getString(R.string.jetco_bill_type_value)
        billTypeTv.text = formatInfoRow(billType, billTypeValue)

        val billAccount = context.getString(R.string.jetco_bill_account_number)
        val billAccountNumber = mTransfer.info.account_number
        billAccountTv.text = formatInfoRow(billAccount, billAccountNumber)

        // Initialize expired time.
        mTransfer.info?.let { paymentInfo ->
            if (TextUtils.isEmpty(paymentInfo.expiry_time)) {
                // GONE removes the expiry row from the layout entirely when no expiry time exists.
                expireDateTv.visibility = View.GONE
            } else {
                expireDateTv.visibility = View.VISIBLE
                expireDateTv.text = context.getString(R.string.expire_date_string_prefix,
                        AppUtils.formatTimestamp(mTransfer.info.expiry_time))
            }
        }

        // Starts the viewer activity from this view's context with a fixed address and does not
        // wait for a result.
        findJetcoLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val parsedUri = Uri.parse("https://www.jetco.com.hk/en/atm/atm-locator")
                val intent = Intent(Intent.ACTION_VIEW, parsedUri)
                context.startActivity(intent)
            }
        })
    }

    /**
     * Builds one row from the format resource and colours it from the first occurrence of the
     * content to the end of the string. For a result like "Code: 1234", the span runs from index 6
     * to 10. If the title contains the content, the colour starts inside the title. An empty
     * content gives index 0 and colours the whole row.
     */
    fun formatInfoRow(title: String, content: String): SpannableString {
        val formatString = context.getString(R.string.jetco_information_display_format, title, content)
        return SpannableString(formatString).apply {
            try {
                val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary))
                setSpan(colorSpan, formatString.indexOf(content, NO_FLAG, false),
                        length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {}
        }
    }

    fun getCachedView(i: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()

        // A null lookup result is stored but reads back as null, so a view that is not found is
        // looked up again on every call.
        var view = viewCache!![i]
        if (view == null) {
            view = findViewById<View?>(i)
            viewCache!![i] = view
        }
        return view
    }
}
