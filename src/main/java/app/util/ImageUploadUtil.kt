package app.util

import android.app.Activity
import android.net.Uri
import android.webkit.MimeTypeMap
import app.common.utils.AppUtils
import com.fenritro.emqapp2.EmqApplication
import s.d0
import s.k0
import s.l0
import java.util.Locale

/**
 * Turns an image URI into a JPEG request body.
 * HEIF images are first decoded to a bitmap and saved again.
 */
object ImageUploadUtil {

    @JvmStatic
    fun createImageBody(activity: Activity, imageUri: Uri): l0? {
        val mimeType: String?
        if (imageUri.scheme == "content") {
            val contentResolver = EmqApplication.instance?.contentResolver
            mimeType = contentResolver?.getType(imageUri)
        } else {
            val url = imageUri.toString()
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.getDefault()))
        }
        y.a.a.c.a("mimeType: $mimeType")

        var uri = imageUri
        // Only an exact "image/heif" type is converted; other or null types are read unchanged.
        if ("image/heif" == mimeType) {
            val bitmap = AppUtils.loadBitmapFromUri(activity, imageUri)
            uri = ImageFileHelper.saveBitmapToUri(activity, bitmap)
            // The saved copy is what gets read, so the decoded bitmap is freed here.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }

        val fileBytes = ImageFileHelper.readUriBytes(activity, uri)
        return createJpegBody(fileBytes)
    }

    @JvmStatic
    fun createJpegBody(bs: ByteArray?): l0? {
        // Null or empty input returns null.
        if (bs != null && (bs.size > 0)) {
            val mediaType = d0.a.b("image/jpeg")
            val length = bs.size
            s.r0.c.c(bs.size.toLong(), 0, length.toLong())
            val body = k0(bs, mediaType, length, 0)
            return body
        }
        return null
    }
}
