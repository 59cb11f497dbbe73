/*
 * Stateless media-scan completion listener that ignores the reported path and URI.
 */
package app.util

import android.media.MediaScannerConnection
import android.net.Uri

object EmptyScanListener : MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String?, uri: Uri?) {

    }
}
