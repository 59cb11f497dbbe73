/*
 * A full-screen QR scanner that returns decoded text to its caller in the EXTRA_QRCODE extra with
 * RESULT_OK. Live frames flow from a back-camera CameraSource through a Play Services
 * BarcodeDetector to per-barcode handlers made by BarcodeHandlerFactory, which report back through
 * onBarcodeUpdated. The user can also pick an image instead, which is decoded with ZXing. If that
 * decode fails, the picked image is shown with a hint and an error banner. The camera source is
 * built in onCreate, started in onResume, stopped in onPause and released in onDestroy.
 */
package com.fenritro.emqapp2.ui.qrcode

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import app.barcode.BarcodeHandlerFactory
import app.barcode.BarcodeResultHandler.UpdateListener
import app.sendmoney.base.SessionAwareActivity
import com.bumptech.glide.Glide
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.google.zxing.BinaryBitmap
import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView
import java.io.IOException
import kotlinx.android.synthetic.main.activity_qrcode_scanner.*
import timber.log.Timber

class QrcodeScannerActivity : SessionAwareActivity(), UpdateListener {

    /**
     * Set to null when starting fails in onResume, so later resumes skip the camera.
     */
    private var cameraSource: CameraSource? = null
    /**
     * The preview's camera field holds the running source; onDestroy clears it after releasing it.
     */
    private var preview: ScannerPreview? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_qrcode_scanner)

        searchQuery = "register_qr_code_scanner"
        uiHelper.trackScreen(searchQuery)

        preview = findViewById<ScannerPreview>(R.id.preview)

        val context = applicationContext

        val barcodeDetector = BarcodeDetector.Builder(context).build()
        val barcodeFactory = BarcodeHandlerFactory(this)
        // MultiProcessor gives each tracked barcode its own handler from the factory. The factory
        // is given this activity, which implements UpdateListener.
        val barcodeProcessor = MultiProcessor.Builder<Barcode>(barcodeFactory).build()
        // Attach the processor to the detector, releasing the previous one
        barcodeDetector.setProcessor(barcodeProcessor)


        // The screen size in pixels sets the requested preview size below.
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val displayHeight = dm.heightPixels
        val displayWidth = dm.widthPixels
        Timber.d("$displayHeight  $displayWidth")

        // camera
        val cameraContext = applicationContext
        // Both display sizes must be in 1..1000000, or the builder throws.
        // Height and width are swapped. For example, a display 1080 wide and 2340 high requests
        // preview width 2340 and height 1080.
        cameraSource = CameraSource.Builder(cameraContext, barcodeDetector)
            .setFacing(CameraSource.CAMERA_FACING_BACK)
            .setRequestedPreviewSize(displayHeight, displayWidth)
            .setRequestedFps(15.0f)
            .setAutoFocusEnabled(true)
            .build()

        backBtn.setOnClickListener { finish() }
        albumBtn.setOnClickListener {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            // 8050 is the request code that onActivityResult matches for the picked image;
            // clicking the failure image reuses it.
            startActivityForResult(intent, 8050)
        }
    }

    /**
     * Both the camera path and the gallery path end here: the text goes into the EXTRA_QRCODE
     * extra and the activity closes with RESULT_OK.
     */
    fun finishWithQrcode(qrcode: String) {
        val intent = Intent()
        val bundle = Bundle()
        //把返回数据存入Intent
        bundle.putString("EXTRA_QRCODE", qrcode)
        intent.putExtras(bundle)

        this.setResult(RESULT_OK, intent)
        this.finish()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker and any other non-OK result are ignored.
        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            8050 -> {
                // Throws if an OK result carries no data URI.
                val uri = data?.data!!
                val path = uri.toString()


                Timber.d("REQUESTCODE_GALLERY: uri: $path")

                // The URI is turned into a string for logging and the emptiness check, then parsed
                // back for loading and for the failure image.
                if (!TextUtils.isEmpty(path)) {
                    var decodeResult = ""
                    val bitmap: Bitmap? = try {
                        MediaStore.Images.Media.getBitmap(contentResolver, Uri.parse(path))
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }

                    if (bitmap != null) {
                        val width = bitmap.width
                        val height = bitmap.height
                        // One ARGB int per pixel, read row by row with a stride equal to the
                        // width; a 1000 by 800 image fills 800000 ints.
                        val intPixel = IntArray(width * height)
                        //逐行掃描 讀取每個像素點的RGB值
                        bitmap.getPixels(intPixel, 0, width, 0, 0, width, height)
                        //把讀取到的每個像素點放在RGBLuminanceSource對象中
                        val rgbLuminanceSource = RGBLuminanceSource(width, height, intPixel)
                        //二進制位圖 (轉換為二進制圖片)
                        val binaryBitmap = BinaryBitmap(HybridBinarizer(rgbLuminanceSource))
                        //解碼二進制資料圖
                        val format = MultiFormatReader()
                        var result: Result? = null
                        try {
                            // Null hints let the reader try every format it supports.
                            format.setHints(null)
                            result = format.decodeWithState(binaryBitmap)
                        } catch (e: NotFoundException) {
                            e.printStackTrace()
                        } catch (e: ChecksumException) {
                            e.printStackTrace()
                        } catch (e: FormatException) {
                            e.printStackTrace()
                        }

                        // Any of the three caught decode failures leaves result null, so
                        // decodeResult stays empty. An unloadable bitmap also leaves it empty.
                        decodeResult = result?.text ?: ""
                        Timber.d(result?.text)
                    }

                    // Both kinds of failure end here: they show the picked image and an error
                    // banner, and the scanner stays open.
                    if (!TextUtils.isEmpty(decodeResult)) {
                        finishWithQrcode(decodeResult)
                    } else {
                        // QRCODE 圖片識別失敗
                        // 顯示錯誤的頂部提示欄
                        showFailureImage(Uri.parse(path))
                        HeadsUpNotificationView.showErrorNoMargin(
                            this,
                            getString(R.string.referral_code_error_unrecognizable)
                        ).show()

                    }
                }
            }
        }
    }


    override fun onBarcodeUpdated(barcode: Barcode?) {
        barcode?.apply {
            // The first barcode reported ends the activity with its raw value.
            finishWithQrcode(this.rawValue)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the preview but keeps the source, so onResume can start it again.
        preview?.camera?.stop()

    }

    override fun onResume() {
        super.onResume()

        // 檢查Google Play服務是否是可用的，如果不可用，顯示對話框。
        val googleApiAvaibility = GoogleApiAvailability.getInstance()
        val code = googleApiAvaibility.isGooglePlayServicesAvailable(applicationContext)
        // 0 is ConnectionResult.SUCCESS. Any other code offers the Play Services error dialog,
        // which is null for codes the user cannot resolve.
        if (code != 0) {
            googleApiAvaibility.getErrorDialog(this, code, 9001, null)?.show()
        }

        // If starting throws IOException, the source is released and dropped, so later resumes do
        // not retry.
        if (cameraSource != null) {
            try {
                preview?.run {
                    camera = cameraSource
                    startRequested = true
                    startCamera()
                }

            } catch (e: IOException) {
                cameraSource?.release()
                cameraSource = null
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the camera the preview holds and clears the preview's reference to it.
        preview?.run {
            camera?.run {
                this.release()
                preview?.camera = null
            }
        }
    }

    /**
     * A non-null URI shows the picked image with a remove button and the failure hint. Tapping the
     * image reopens the picker with the same request code, and remove calls this method with null.
     * Null hides both views, swaps in listeners that do nothing and restores the scanner hint.
     */
    fun showFailureImage(it: Uri?) {
        if (it != null) {
            Glide.with(this).asDrawable().load(it).into(failureImg)
            failureImg.visibility = View.VISIBLE
            failureImg.setOnClickListener {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*"
                startActivityForResult(intent, 8050)
            }

            removeImgBtn.visibility = View.VISIBLE
            removeImgBtn.setOnClickListener {
                showFailureImage(null)
            }
            hintTv.text = getString(R.string.qr_code_failure_image_hint)
        } else {
            failureImg.visibility = View.GONE
            failureImg.setOnClickListener(FailureClickListener)
            removeImgBtn.visibility = View.GONE
            removeImgBtn.setOnClickListener(RemoveClickListener)
            hintTv.text = getString(R.string.qr_code_scanner_hint)
        }
    }
}
