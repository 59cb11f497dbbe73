/*
 * Shows store payment details for a transfer on top of TransferDetailView, which supplies
 * mTransfer and calls the layout and setup hooks. setupViews places a logo image inside the hint
 * text, shows the expiry time and wires the find-payment and step show and hide listeners. After
 * that, and only when the transfer carries a QR code, it renders the code on the io scheduler and
 * shows its raw string. getCachedView is open, and the listeners use it to reach the step section
 * of this view.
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

open class IbonPaymentView(context: Context, transfer: Transfer, rootView: ViewGroup, scrollView: ScrollView) :
        TransferDetailView(context, transfer, rootView, scrollView) {

    private companion object {
        const val NO_FLAG = 0
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns true when the transfer has no QR code, meaning the info is null or the string is
     * empty. setupViews stops before any QR work in that case.
     */
    override fun isReady() = TextUtils.isEmpty(mTransfer.info?.qr_code)

    override fun getLayoutId() = R.layout.transaction_payment_ibon

    override fun getPermissionCallback() {}

    override fun setupViews() {
        val hintStr = context.getString(R.string.transaction_detail_payment_hint_ibon)
        val imageSpan = ImageSpan(context, BitmapFactory.decodeResource(resources, R.drawable.ibon_logo))
        SpannableString(hintStr).apply {
            // The span covers four characters, so the hint must contain the word. For a hint like
            // "Pay at ibon", idx is 7 and the logo covers characters 7 to 11. A missing word gives
            // -1 and setSpan throws.
            val idx = hintStr.indexOf("ibon", NO_FLAG, false)
            setSpan(imageSpan, idx, idx + 4, 1)

            (getCachedView(R.id.introductionTv) as TextView).text = this
        }

        // Initialize expired time.
        (getCachedView(R.id.expiredTimeTv) as TextView).run {
            // INVISIBLE keeps the row's space in the layout when there is no expiry time, unlike
            // GONE.
            if (!TextUtils.isEmpty(mTransfer.info?.expiry_time)) {
                visibility = View.VISIBLE
                text = context.getString(R.string.expire_date_string_prefix,
                        AppUtils.formatTimestamp(mTransfer.info.expiry_time))
            } else {
                visibility = View.INVISIBLE
            }
        }

        with(getCachedView(R.id.findPaymentWrapper) as LinearLayout) {
            setOnClickListener(FindPaymentClickListener(this@IbonPaymentView))
        }
        // Show step event.
        (getCachedView(R.id.showStepBtn) as LinearLayout).setOnClickListener(ShowStepClickListener(this@IbonPaymentView))

        // Hide step event.
        (getCachedView(R.id.hideStepBtn) as LinearLayout).setOnClickListener(HideStepClickListener(this@IbonPaymentView))

        // The listeners are attached before this check, so the find-payment and step controls work
        // even without a QR code.
        if (isReady())
            return

        // Initialize QR code.
        Observable.defer {
            val bitmap = QrCodeGenerator.generateQrCode(mTransfer.info.qr_code,
                    R.dimen.transaction_detail_payment_circle_k_qrcode_size)
            Observable.just(bitmap)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Bitmap?>() {
                    override fun onNext(bitmap: Bitmap?) {
                        if (bitmap != null) {
                            (getCachedView(R.id.qrcodeImg) as ImageView).setImageBitmap(bitmap)
                        }
                    }

                    override fun onError(e: Throwable) {
                        Timber.e(e)
                    }

                    override fun onCompleted() {}
                })

        // Show QR code string
        (getCachedView(R.id.qrcodeString) as TextView).text = mTransfer.info.qr_code
    }

    open fun getCachedView(i: Int): View? {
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
