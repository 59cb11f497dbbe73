/*
 * Opens the system share chooser with a fixed text link. The subject and chooser title come from
 * one string resource. The intent carries the same calling-package and calling-activity extras
 * under both the androidx and support-library keys. Stream, clip data and the URI read grant are
 * cleared, so only plain text is shared.
 */
package app.util

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent

object ShareUtil {

    @JvmStatic
    fun shareText(activity: Activity, textId: Int) {
        val shareIntent: Intent = Intent().setAction(Intent.ACTION_SEND)
        shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.packageName)
        shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.packageName)
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        // Walks the ContextWrapper chain to find an Activity; because the argument is already an
        // Activity, the first step stops there.
        var baseContext: Context = activity
        var callingActivity: Activity?

        while (true) {
            if (baseContext !is ContextWrapper) {
                callingActivity = null
                break
            } else if (baseContext is Activity) {
                callingActivity = baseContext
                break
            } else {
                baseContext = baseContext.baseContext
            }
        }

        if (callingActivity != null) {
            val componentName = callingActivity.componentName
            shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
            shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
        }

        shareIntent.setType("text/plain")
        // The shared text is the same fixed link on every call; textId affects only the subject
        // and chooser title.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://r.sharelink.example/s" as CharSequence)
        val title = activity.getString(textId)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        val chooserTitle = activity.getString(textId)
        shareIntent.setAction(Intent.ACTION_SEND)
        // Removing the stream and clip data and clearing the read-permission flag means no URI
        // access is granted to the receiving app.
        shareIntent.removeExtra(Intent.EXTRA_STREAM)
        shareIntent.setClipData(null as ClipData?)
        shareIntent.setFlags(shareIntent.getFlags() and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv())
        activity.startActivity(Intent.createChooser(shareIntent, chooserTitle))
    }
}
