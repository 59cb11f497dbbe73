/*
 * Builds the multipart image body for an upload. The MIME type is looked up from the content
 * resolver or the file extension. HEIF images are first rewritten through a bitmap into a new URI.
 * The bytes are then read and wrapped in a body that is always labeled image/jpeg.
 */
package app.util

import android.app.Activity
import android.net.Uri
import android.webkit.MimeTypeMap
import app.common.utils.AppUtils
import com.fenritro.emqapp2.EmqApplication
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.Locale
import timber.log.Timber

/**
 * Turns an image URI into a JPEG request body.
 * HEIF images are first decoded to a bitmap and saved again.
 */
object ImageUploadUtil {

    @JvmStatic
    fun createImageBody(activity: Activity, imageUri: Uri): RequestBody? {
        val mimeType: String?
        if (imageUri.scheme == "content") {
            val contentResolver = EmqApplication.instance?.contentResolver
            mimeType = contentResolver?.getType(imageUri)
        } else {
            val url = imageUri.toString()
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.getDefault()))
        }
        Timber.d("mimeType: $mimeType")

        var uri = imageUri
        // Only the exact type "image/heif" is converted; any other or null type is uploaded
        // unchanged.
        if ("image/heif" == mimeType) {
            val bitmap = AppUtils.loadBitmapFromUri(activity, imageUri)!!
            uri = ImageFileHelper.saveBitmapToUri(activity, bitmap)
            // The bitmap can be recycled here because the bytes are read from the saved URI, not
            // from the bitmap.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }

        val fileBytes = ImageFileHelper.readUriBytes(activity, uri)
        return createJpegBody(fileBytes)
    }

    @JvmStatic
    fun createJpegBody(bs: ByteArray?): RequestBody? {
        // Null or zero-length input gives null, so callers get no body rather than an empty one.
        if (bs != null && (bs.size > 0)) {
            val mediaType = "image/jpeg".toMediaType()
            val body = bs.toRequestBody(mediaType)
            return body
        }
        return null
    }
}
