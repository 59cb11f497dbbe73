/*
 * Shows and hides promotional banner images and picks resource IDs by device language, using
 * SharePrefsUtil as the shared store. A banner's dismissal is saved as a true entry under its
 * promo key in the featurePromo map, and isDismissed reads that same entry back.
 */
package app.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.fenritro.emqapp2.data.api.`in`.FeatureToggle
import java.util.LinkedHashMap
import java.util.Locale
import timber.log.Timber

class BannerHelper(private val context: Context) {

    /**
     * Read fresh from preferences on every access, and null when no version is stored.
     */
    val featureToggle: FeatureToggle?
        get() = SharePrefsUtil.getInstance(context).version?.feature_toggle

    /** Returns [idIn] for Indonesian, [vnVi] for Vietnamese, else [idDefault]. */
    fun pickByLanguage(idDefault: Int, idIn: Int, vnVi: Int): Int {
        return when (Locale.getDefault().language) {
            "in" -> idIn
            "vi" -> vnVi
            else -> idDefault
        }
    }

    fun showDismissibleImage(shouldShow: Boolean, imgResId: Int, promoKey: String, imageView: ImageView) {
        if (shouldShow) {
            Timber.d("imgId: $imgResId")
            imageView.setOnClickListener {
                // The map is read again on each click so entries written for other keys are kept;
                // when none is stored, a new map starts.
                val featurePromo = SharePrefsUtil.getInstance(context).featurePromo
                    ?: LinkedHashMap()
                featurePromo[promoKey] = true
                SharePrefsUtil.getInstance(context).featurePromo = featurePromo
                imageView.visibility = View.GONE
            }
            imageView.setImageResource(imgResId)
            imageView.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
        }
    }

    fun isDismissed(promoKey: String): Boolean {
        // Missing map, missing key and false all count as not dismissed.
        return SharePrefsUtil.getInstance(context).featurePromo?.get(promoKey) == true
    }
}
