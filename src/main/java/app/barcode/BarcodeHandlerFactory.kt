package app.barcode

import android.content.Context
import b.i.a.c.q.d
import b.i.a.c.q.e.a as Barcode

class BarcodeHandlerFactory(private val context: Context) : b.i.a.c.q.c.a<Barcode> {
    /**
     * Returns a new handler every time, all reporting to the same context.
     */
    override fun a(barcode: Barcode): d<Barcode> {
        return BarcodeResultHandler(context)
    }
}
