/*
 * Hosts a camera preview surface and starts a CameraSource on it once a start has been requested
 * and the surface exists. Callers set camera and startRequested; the start then happens from
 * whichever comes later, surface creation or layout, and startRequested is cleared so it runs once
 * per request. A surface callback tracks readiness, and layout sizes every child to the full width
 * at a fixed portrait ratio.
 */
package com.fenritro.emqapp2.ui.qrcode

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import com.google.android.gms.vision.CameraSource
import java.io.IOException

class ScannerPreview(context: Context, attrs: AttributeSet): ViewGroup(context, attrs){
    var startRequested:Boolean = false
    private var surfaceReady:Boolean = false
    var camera:CameraSource? = null
    private val surfaceView:SurfaceView = SurfaceView(context)

    /**
     * Does nothing unless both flags are set; permission and I/O failures pass to the caller,
     * which here logs them.
     */
    @Throws(IOException::class, SecurityException::class)
    fun startCamera(){
        if (startRequested && surfaceReady){
            camera!!.start(surfaceView.holder)
            startRequested = false
        }
    }


    inner class SurfaceHolderCallback : SurfaceHolder.Callback {
        override fun surfaceCreated(surface: SurfaceHolder) {
            surfaceReady = true
            try {
                startCamera()
            } catch (e: SecurityException) {
                Log.e(TAG, "Do not have permission to start the camera", e)
            } catch (e: IOException) {
                Log.e(TAG, "Could not start camera source.", e)
            }

        }

        override fun surfaceDestroyed(surface: SurfaceHolder) {
            // Clearing readiness stops later layout passes from starting the camera on a destroyed
            // surface.
            surfaceReady = false
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
    }

    init {
        surfaceView.holder.addCallback(SurfaceHolderCallback())
        addView(surfaceView)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        // Height follows a 1080x1920 aspect ratio
        val height = (width.toFloat() / 1080.toFloat() * 1920.toFloat()).toInt()
        for (i in 0 until childCount) {
            getChildAt(i).layout(0, 0, width, height)
        }
        try {
            startCamera()
        } catch (e: SecurityException) {
            Log.e(TAG, "Do not have permission to start the camera", e)
        } catch (e: IOException) {
            Log.e(TAG, "Could not start camera source.", e)
        }

    }

    companion object {
        private val TAG = "ScannerPreview"
        private val ZERO = 0
    }
}
