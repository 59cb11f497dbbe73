/*
 * Renders a payment barcode panel by inflating its own layout into itself and then either
 * revealing a waiting section or filling three image and text pairs with barcodes. Each pair is
 * filled by loadBarcode, which defers CODE_39 encoding through BarcodeBitmapCall onto the io
 * scheduler and delivers the bitmap on the main thread. getCachedView keeps found views in a
 * lazily created map, so the inflate call must run before any lookup.
 */
package app.transaction.payment.store

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.QrCodeGenerator
import com.fenritro.emqapp.R
import com.google.zxing.BarcodeFormat
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func0
import rx.schedulers.Schedulers
import timber.log.Timber

internal class BarcodeLayout(context: Context, barcodes: Array<String>?, isWaiting: Boolean) :
        LinearLayout(context, null, 0) {

    private var viewCache: HashMap<Int, View?>? = null

    init {
        View.inflate(context, R.layout.payment_barcode, this)

        // The waiting flag takes priority: when it is true the barcodes are ignored and no
        // encoding starts.
        if (isWaiting) {
            (getCachedView(R.id.waitingLayout) as LinearLayout).visibility = View.VISIBLE
        } else {
            // A null array leaves both sections at their layout-defined visibility. A non-null
            // array must hold at least three entries, because indices 0 to 2 are read
            // unconditionally and a shorter array throws.
            if (barcodes != null) {
                (getCachedView(R.id.customBarcodeLayout) as LinearLayout).visibility = View.VISIBLE
                // Each of the three codes has its own width dimension id, while all three share
                // one height id.
                loadBarcode(barcodes[0], R.dimen.transaction_detail_payment_hilife_barcode0_width,
                        R.dimen.transaction_detail_payment_hilife_barcode_height,
                        getCachedView(R.id.barcodeImg0) as ImageView,
                        getCachedView(R.id.barcodeTv0) as TextView)

                loadBarcode(barcodes[1], R.dimen.transaction_detail_payment_hilife_barcode1_width,
                        R.dimen.transaction_detail_payment_hilife_barcode_height,
                        getCachedView(R.id.barcodeImg1) as ImageView,
                        getCachedView(R.id.barcodeTv1) as TextView)

                loadBarcode(barcodes[2], R.dimen.transaction_detail_payment_hilife_barcode2_width,
                        R.dimen.transaction_detail_payment_hilife_barcode_height,
                        getCachedView(R.id.barcodeImg2) as ImageView,
                        getCachedView(R.id.barcodeTv2) as TextView)
            }
        }
    }

    fun loadBarcode(code: String, widthSrc: Int, heightSrc: Int, imageView: ImageView, textView: TextView) {
        val call = BarcodeBitmapCall(code, widthSrc, heightSrc)
        Observable.defer(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Bitmap>() {
                    override fun onError(e: Throwable) {
                        Timber.e(e)
                    }

                    override fun onCompleted() {}

                    // The image and its label are set together only for a non-null bitmap, so a
                    // null result or a logged error leaves both blank.
                    override fun onNext(bitmap: Bitmap?) {
                        bitmap?.let {
                            imageView.setImageBitmap(it)
                            textView.text = code
                        }
                    }
                })
    }

    fun getCachedView(i: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()

        var view = viewCache!![i]
        if (view == null) {
            view = findViewById<View?>(i)
            viewCache!![i] = view
        }
        return view
    }

    private class BarcodeBitmapCall(val code: String, val width: Int, val height: Int) : Func0<Observable<Bitmap>> {
        override fun call(): Observable<Bitmap> {
            val bitmap = QrCodeGenerator.encodeBitmap(code, width, height, BarcodeFormat.CODE_39)
            return Observable.just(bitmap)
        }
    }
}
