package app.barcode

import android.content.Context
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode

/**
 * One handler per detected barcode. The context must implement UpdateListener or construction
 * throws.
 */
class BarcodeResultHandler(context: Context) : Tracker<Barcode>() {
    private val listener: UpdateListener

    /**
     * Handles a newly detected barcode from the scanner.
     *
     * @param item the detected barcode
     */
    override fun onNewItem(id: Int, item: Barcode?) {
        // Only this callback reaches the listener. The other overrides ignore their events.
        listener.onBarcodeUpdated(item)
    }

    override fun onUpdate(detections: Detector.Detections<Barcode>?, item: Barcode?) {
    }

    override fun onDone() {}
    override fun onMissing(detections: Detector.Detections<Barcode>?) {}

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
