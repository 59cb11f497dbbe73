/*
 * Gives the vision MultiProcessor a new BarcodeResultHandler for each tracked barcode, so the
 * context must implement that handler's UpdateListener.
 */
package app.barcode

import android.content.Context
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode

class BarcodeHandlerFactory(private val context: Context) : MultiProcessor.Factory<Barcode> {
    override fun create(barcode: Barcode): Tracker<Barcode> {
        return BarcodeResultHandler(context)
    }
}
