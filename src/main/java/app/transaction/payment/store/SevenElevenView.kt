package app.transaction.payment.store

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import app.common.utils.AppUtils
import app.transaction.TransferDetailView
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.Transfer

/**
 * 7-Eleven payment detail, shown for ibon pay-ins while the ibon barcode feature is on: the hint,
 * the expiry time and the three payment barcodes of the transfer.
 */
class SevenElevenView(context: Context, transfer: Transfer, rootView: ViewGroup, scrollView: ScrollView) :
        TransferDetailView(context, transfer, rootView, scrollView) {

    override fun getLayoutId(): Int = R.layout.transaction_payment_seven_eleven

    /**
     * True when the transfer has not got its three barcodes yet; the barcode area then shows the
     * waiting note.
     */
    override fun isReady(): Boolean {
        val codes = mTransfer.info?.codes
        return codes == null || codes.size != 3 || codes.any { it.isEmpty() }
    }

    override fun getPermissionCallback() {}

    override fun setupViews() {
        val expiredTimeTv = findViewById<TextView>(R.id.expiredTimeTv)
        if (!TextUtils.isEmpty(mTransfer.info?.expiry_time)) {
            expiredTimeTv.visibility = View.VISIBLE
            expiredTimeTv.text = context.getString(R.string.expire_date_string_prefix,
                    AppUtils.formatTimestamp(mTransfer.info.expiry_time))
        } else {
            expiredTimeTv.visibility = View.INVISIBLE
        }
        val barcodes = if (isReady()) null else mTransfer.info.codes
        findViewById<FrameLayout>(R.id.barcodeContainer).addView(BarcodeLayout(context, barcodes, barcodes == null))
    }
}
