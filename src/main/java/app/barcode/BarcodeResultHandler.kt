package app.barcode

import android.content.Context
import b.i.a.c.q.a.a_2
import b.i.a.c.q.d
import b.i.a.c.q.e.a as Barcode

/**
 * One handler per detected barcode. The context must implement UpdateListener or construction
 * throws.
 */
class BarcodeResultHandler(context: Context) : d<Barcode>() {
    private val listener: UpdateListener

    /**
     * Handles a newly detected barcode from the scanner.
     *
     * @param item the detected barcode
     */
    override fun c(id: Int, item: Barcode?) {
        // Only this callback reaches the listener. The other overrides ignore their events.
        listener.onBarcodeUpdated(item)
    }

    override fun d(detections: a_2<Barcode>?, item: Barcode?) {
    }

    override fun a() {}
    override fun b(detections: a_2<Barcode>?) {}

    /**
     * Interface for passing barcode scanner events back to the host
     * activity.
     */
    interface UpdateListener {
        /**
         * This function will be triggered when a barcode is scanned.
         *
         * @param barcode Barcode data from the scan.
         */
        fun onBarcodeUpdated(barcode: Barcode?)
    }

    /**
     * Throwing here surfaces a host without UpdateListener when the handler is created, not on the
     * first scan.
     */
    init {
        if (context is UpdateListener) {
            listener = context
        } else {
            throw RuntimeException("Hosting activity must implement BarcodeUpdateListener")
        }
    }
}
