/*
 * Fills the SCSB payment detail rows once the transfer carries a virtual account number. The bank
 * name and code come from string resources, while the account number and the expiry time come from
 * the transfer's info.
 */
package app.transaction.payment.store

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import app.common.utils.AppUtils
import app.transaction.TransferDetailView
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.Transfer

/**
 * SCSB virtual account payment detail: the bank, its code and the virtual account number to
 * transfer to, with the expiry time.
 */
class ScsbVirtualAccountView(context: Context, transfer: Transfer, rootView: ViewGroup, scrollView: ScrollView) :
        TransferDetailView(context, transfer, rootView, scrollView) {

    override fun getLayoutId(): Int = R.layout.transaction_payment_scsb

    /**
     * True when the transfer has no virtual account number yet; the rows then stay empty.
     */
    override fun isReady(): Boolean = TextUtils.isEmpty(mTransfer.info?.account_number)

    override fun getPermissionCallback() {}

    override fun setupViews() {
        // isReady is true when info or its account number is null or empty, so past this check
        // info is non-null and the plain dot access below cannot meet a null info.
        if (isReady())
            return
        // Each row uses the same format string with a label and a value, so the three rows read
        // alike.
        findViewById<TextView>(R.id.bankNameTv).text = context.getString(R.string.jetco_information_display_format,
                context.getString(R.string.scsb_bank_name), context.getString(R.string.scsb_bank_name_value))
        findViewById<TextView>(R.id.bankCodeTv).text = context.getString(R.string.jetco_information_display_format,
                context.getString(R.string.scsb_bank_code), context.getString(R.string.scsb_bank_code_value))
        findViewById<TextView>(R.id.accountTv).text = context.getString(R.string.jetco_information_display_format,
                context.getString(R.string.scsb_account_number), mTransfer.info.account_number)
        val expiredTimeTv = findViewById<TextView>(R.id.expiredTimeTv)
        // The expiry row is made visible only when an expiry time is present; otherwise its
        // visibility stays as the layout sets it.
        if (!TextUtils.isEmpty(mTransfer.info.expiry_time)) {
            expiredTimeTv.visibility = View.VISIBLE
            expiredTimeTv.text = context.getString(R.string.expire_date_string_prefix,
                    AppUtils.formatTimestamp(mTransfer.info.expiry_time))
        }
    }
}
