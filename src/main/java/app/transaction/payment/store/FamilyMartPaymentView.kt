/*
 * Shows the FamilyMart store payment details for one transfer. setupViews fills the layout, and
 * every widget lookup goes through findCachedView, whose id-to-view map is created on first use.
 * The transfer info selects one state: the waiting layout when error_message carries the
 * coming-soon marker, three CODE_39 barcodes from orig_codes when isReady returns false, or
 * neither. Each barcode goes from loadBarcode through a deferred Observable that encodes it on the
 * io scheduler, then to a main-thread subscriber that sets the image and its caption.
 */
package app.transaction.payment.store

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Bitmap
import android.text.SpannableString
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
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton
import com.google.zxing.BarcodeFormat
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func0
import rx.schedulers.Schedulers
import timber.log.Timber

class FamilyMartPaymentView(
    context: Context,
    transfer: Transfer,
    rootView: ViewGroup,
    scrollView: ScrollView,
    val refreshAction: () -> Unit
) : TransferDetailView(context, transfer, rootView, scrollView) {
    /**
     * Created by findCachedView on first use. An id whose lookup returned null is stored as null
     * and looked up again on the next call.
     */
    var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int = R.layout.transaction_payment_familymart

    override fun setupViews() {
        val hint = context.getString(R.string.transaction_detail_payment_hint_general_place)
        val image = ImageSpan(context, BitmapFactory.decodeResource(resources, R.drawable.familymart_logo))
        val builder = SpannableString(hint)

        // The hint must contain the literal placeholder, and the logo span covers exactly that
        // range: found at index 10, it gives 10 to 23. If the placeholder is missing, indexOf
        // returns -1 and the range would start before the text.
        val startIndex = hint.indexOf("{placeholder}")
        val endIndex = startIndex + "{placeholder}".length
        builder.setSpan(image, startIndex, endIndex, 1)

        (findCachedView(R.id.introductionTv) as TextView).text = builder

        // Without an expiry time the label becomes INVISIBLE, which keeps its space in the layout,
        // unlike GONE.
        if (!mTransfer.info?.expiry_time.isNullOrEmpty()) {
            (findCachedView(R.id.expiredTimeTv) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.expiredTimeTv) as TextView).text = context.getString(R.string.expire_date_string_prefix, AppUtils.formatTimestamp(mTransfer.info.expiry_time))
        } else {
            (findCachedView(R.id.expiredTimeTv) as TextView).visibility = View.INVISIBLE
        }

        (findCachedView(R.id.refreshBtn) as LoadingProgressButton).setOnClickListener(RefreshClickListener(this))
        (findCachedView(R.id.findPaymentWrapper) as LinearLayout).setOnClickListener(FamilyInquiryClickListener(this))

        (findCachedView(R.id.tutorialImg) as ImageView).setImageResource(R.drawable.emq_tutorial_familymart)

        (findCachedView(R.id.showStepBtn) as LinearLayout).setOnClickListener(StepToggleClickListener(this))
        (findCachedView(R.id.hideStepBtn) as LinearLayout).setOnClickListener(StepExpandClickListener(this))

        (findCachedView(R.id.findStoreTv) as TextView).text =
            String.format(context.getString(R.string.transaction_detail_payment_info_find_general_place), context.getString(R.string.payment_method_familymart))

        // Coming soon is tested first because isReady also returns false in that state. With the
        // checks swapped, the barcode branch would be taken instead of the waiting layout.
        if (isComingSoon()) {
            // familymart coming soon
            (findCachedView(R.id.waitingLayout) as LinearLayout).visibility = View.VISIBLE
        } else if (!isReady()) {
            // show barcodes
            (findCachedView(R.id.customBarcodeLayout) as LinearLayout).visibility = View.VISIBLE

            // Needs at least three orig_codes entries, because isReady only checks that the list
            // is non-empty. The three loads run independently, so the barcodes may appear in any
            // order.
            val code0 = mTransfer.info!!.orig_codes[0]
            val barcodeImg0 = findCachedView(R.id.barcodeImg0) as ImageView
            val barcodeTv0 = findCachedView(R.id.barcodeTv0) as TextView
            loadBarcode(code0, R.dimen.transaction_detail_payment_hilife_barcode0_width, R.dimen.transaction_detail_payment_hilife_barcode_height, barcodeImg0, barcodeTv0)

            val code1 = mTransfer.info!!.orig_codes[1]
            val barcodeImg1 = findCachedView(R.id.barcodeImg1) as ImageView
            val barcodeTv1 = findCachedView(R.id.barcodeTv1) as TextView
            loadBarcode(code1, R.dimen.transaction_detail_payment_hilife_barcode1_width, R.dimen.transaction_detail_payment_hilife_barcode_height, barcodeImg1, barcodeTv1)

            val code2 = mTransfer.info!!.orig_codes[2]
            val barcodeImg2 = findCachedView(R.id.barcodeImg2) as ImageView
            val barcodeTv2 = findCachedView(R.id.barcodeTv2) as TextView
            loadBarcode(code2, R.dimen.transaction_detail_payment_hilife_barcode2_width, R.dimen.transaction_detail_payment_hilife_barcode_height, barcodeImg2, barcodeTv2)

            (findCachedView(R.id.countdownHintTv) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.overtimeLayout) as LinearLayout).visibility = View.GONE
        }
    }

    override fun getPermissionCallback() {}

    /**
     * Coming soon gives false. Otherwise the result is true when codes or orig_codes is null or
     * empty, when codes has other than one entry, or when that entry is empty; the size test runs
     * before codes[0] is read. Example: codes ["A"] with three orig_codes gives false, so
     * setupViews draws the barcodes, while codes ["A","B"] gives true and nothing is drawn.
     */
    override fun isReady(): Boolean {
        if (isComingSoon()) {
            return false
        } else if (mTransfer.info?.codes.isNullOrEmpty() || mTransfer.info?.orig_codes.isNullOrEmpty() || mTransfer.info!!.codes.size != 1 || mTransfer.info!!.codes[0].isEmpty()) {
            return true
        }

        return false
    }

    fun isComingSoon(): Boolean = mTransfer.info?.error_message == "barcode_coming_soon"

    /**
     * Defer postpones encoding until subscription, so the work runs on the io scheduler and the
     * bitmap reaches the views on the main thread. The dimension arguments are forwarded to the
     * encoder unchanged.
     */
    fun loadBarcode(code: String, barcodeWidth: Int, barcodeHeight: Int, barcodeImg: ImageView, barcodeTv: TextView) {
        val barcodeLoader = FamilyMartBarcodeLoader(code, barcodeWidth, barcodeHeight)
        Observable.defer(barcodeLoader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FamilyMartBarcodeSubscriber(barcodeImg, barcodeTv, code))
    }

    /**
     * On a miss it calls findViewById and stores the result. Callers cast the result to a concrete
     * widget, so an id absent from the layout fails at that cast.
     */
    fun findCachedView(id: Int) : View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    /**
     * A null bitmap leaves both views untouched, so the caption only appears together with its
     * image. Errors are only logged, and the views keep what they showed before.
     */
    class FamilyMartBarcodeSubscriber(val barcodeImg: ImageView, val barcodeTv: TextView, val code: String) : Subscriber<Any?>() {
        override fun onNext(previous: Any?) {
            val barcode = previous as Bitmap?
            if (barcode != null) {
                barcodeImg.setImageBitmap(barcode)
                barcodeTv.text = code
            }
        }

        override fun onCompleted() {
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
        }
    }

    /**
     * Encodes with CODE_39 when defer invokes it. An exception from the encoder reaches the
     * subscriber's onError through defer.
     */
    class FamilyMartBarcodeLoader(val code: String, val barcodeWidth: Int, val barcodeHeight: Int) : Func0<Observable<Bitmap?>> {
        override fun call(): Observable<Bitmap?> {
            val barcode = QrCodeGenerator.encodeBitmap(code, barcodeWidth, barcodeHeight, BarcodeFormat.CODE_39)
            return Observable.just(barcode)
        }
    }
}
