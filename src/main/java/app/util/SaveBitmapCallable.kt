/*
 * Saves a bitmap through ImageFileHelper, asks the media scanner to index the saved file, and
 * wraps the saved URI string in an Observable.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import rx.Observable
import rx.functions.Func0
import java.io.File

class SaveBitmapCallable<R>(private val context: Context, private val bitmap: Bitmap) : Func0<Observable<String>> {

    override fun call(): Observable<String> {
        var path: String? = null
        try {
            val uri = ImageFileHelper.saveBitmapToUri(context, bitmap)
            // The scanner takes file paths, so the URI's path part is passed; completion is
            // ignored.
            MediaScannerConnection.scanFile(context, arrayOf(File(uri.path).toString()), null, EmptyScanListener)
            path = uri.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If any step throws, path stays null, so the Observable emits null instead of signalling
        // an error.
        return Observable.just(path)
    }
}
