/*
 * Builds the Circle K payment section of a transfer detail screen. It shows or hides the expiry
 * time, writes the intro text, replaces the brand name inside the payment hint with the logo
 * image, and wires the store-finder link. Then, unless isReady says there is no QR code, it
 * renders the QR code on the IO scheduler and sets the bitmap on the main thread. All data comes
 * from mTransfer, which the base class holds.
 */
package app.transaction.payment.store

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.common.utils.AppUtils
import app.transaction.TransferDetailView
import app.util.QrCodeGenerator
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.Transfer
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class CirclekPaymentSection(context: Context, transfer: Transfer, rootView: ViewGroup, scrollView: ScrollView) : TransferDetailView(context, transfer, rootView, scrollView) {
    override fun setupViews() {
        // A null info or an empty expiry_time hides the expiry label.
        if (!TextUtils.isEmpty(mTransfer.info?.expiry_time)) {
            findViewById<TextView>(R.id.expiredTime).visibility = View.VISIBLE
            findViewById<TextView>(R.id.expiredTime).text = context.getString(R.string.expire_date_string_prefix, AppUtils.formatTimestamp(mTransfer.info.expiry_time))
        } else {
            findViewById<TextView>(R.id.expiredTime).visibility = View.GONE
        }
        findViewById<TextView>(R.id.introTv).text = context.getString(R.string.confirmation_payin_method_string_format, AppUtils.getTransferSourceLabel(mTransfer.source).first)
        // Replace the brand name inside the hint with the Circle K logo
        val payAtCvs = context.getString(R.string.transaction_detail_payment_hint_circle_k)
        val circlekText = context.getString(R.string.payment_method_circlek)
        // The hint must contain the brand label. For example, in "Pay at Circle K" the label
        // "Circle K" gives idx 7, so the logo covers characters 7 to 15.
        val idx = payAtCvs.indexOf(circlekText)
        val spanString = SpannableString(payAtCvs)
        val span = ImageSpan(context, BitmapFactory.decodeResource(resources, R.drawable.circle_k_logo))
        spanString.setSpan(span, idx, idx + circlekText.length, 1)
        findViewById<LinearLayout>(R.id.findCirclekWrapper).setOnClickListener(CirclekLinkClickListener(this))
        (findViewById<TextView>(R.id.introTv)).text = spanString
        // isReady is true when there is no QR code text, so there is nothing to render.
        if (isReady()) {
            return
        }
        // Render the QR code off the main thread
        Observable.defer {
            val bitmap = QrCodeGenerator.generateQrCode(mTransfer.info.qr_code, R.dimen.transaction_detail_payment_circle_k_qrcode_size)
            Observable.just(bitmap)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Subscriber<Any?>() {
            override fun onCompleted() {
            }

            // A failed render is only logged, and the image view keeps its current content.
            override fun onError(e: Throwable) {
                Timber.e(e)
            }

            override fun onNext(o: Any?) {
                // A null bitmap leaves the image view unchanged.
                val qrBitmap = o as Bitmap?
                if (qrBitmap != null) {
                    (findViewById<ImageView>(R.id.qrcodeImage)).setImageBitmap(qrBitmap)
                }
            }
        })
    }

    /**
     * True when info is null or qr_code is empty, because the safe call yields null and
     * isEmpty(null) is true.
     */
    override fun isReady(): Boolean {
        return TextUtils.isEmpty(mTransfer.info?.qr_code)
    }

    /**
     * This section requests no permissions, so the callback does nothing.
     */
    override fun getPermissionCallback() {
    }

    override fun getLayoutId(): Int {
        return R.layout.transaction_payment_circlek
    }
}
