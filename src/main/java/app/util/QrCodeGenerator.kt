/*
 * Renders a string as a barcode bitmap with ZXing. The width and height arguments are dimension
 * resource IDs, converted to pixels through the application resources. The encoded bit matrix is
 * copied pixel by pixel into an RGB_565 bitmap. generateQrCode is the square QR shortcut over the
 * same path.
 */
package app.util

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.fenritro.emqapp2.EmqApplication
import java.util.EnumMap
import timber.log.Timber

object QrCodeGenerator {

    /**
     * Encodes [code] into a bitmap sized by the given dimension resources.
     */
    @JvmStatic
    fun encodeBitmap(code: String, width: Int, height: Int, format: BarcodeFormat): Bitmap? {
        // These are resource IDs, not pixel counts; getDimensionPixelSize gives the size for the
        // current screen density.
        val w = EmqApplication.instance!!.resources.getDimensionPixelSize(width)
        val h = EmqApplication.instance!!.resources.getDimensionPixelSize(height)
        val codeWidth = Math.round(w.toFloat())
        val codeHeight = Math.round(h.toFloat())
        Timber.d("generate code size = w: %s x h: %s", codeWidth, codeHeight)
        val writer = MultiFormatWriter()
        var bitmap: Bitmap? = null
        try {
            val hintMap: MutableMap<EncodeHintType, Any> = EnumMap(EncodeHintType::class.java)
            hintMap[EncodeHintType.CHARACTER_SET] = "UTF-8"
            hintMap[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.M
            // A margin of zero lets the code fill the whole bitmap with no quiet zone added by
            // ZXing.
            hintMap[EncodeHintType.MARGIN] = 0
            val bitMatrix = writer.encode(code, format, codeWidth, codeHeight, hintMap)
            bitmap = Bitmap.createBitmap(codeWidth, codeHeight, Bitmap.Config.RGB_565)
            // Pixels are stored row by row: in a 100-wide code, the module at x 3, y 2 lands at
            // index 2*100+3 = 203.
            val pixels = IntArray(codeWidth * codeHeight)
            var index = 0
            for (y in 0 until codeHeight) {
                for (x in 0 until codeWidth) {
                    // Set modules become opaque black and unset modules become opaque white, as
                    // ARGB ints.
                    pixels[index] = if (bitMatrix.get(x, y)) -0x1000000 else -0x1
                    index++
                }
            }
            bitmap!!.setPixels(pixels, 0, codeWidth, 0, 0, codeWidth, codeHeight)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return bitmap
    }

    @JvmStatic
    fun generateQrCode(code: String, size: Int): Bitmap? {
        // One dimension resource serves for both sides, so the QR bitmap is square.
        val dimRes = size
        return encodeBitmap(code, dimRes, dimRes, BarcodeFormat.QR_CODE)
    }
}
