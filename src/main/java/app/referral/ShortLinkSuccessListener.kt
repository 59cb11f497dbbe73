/*
 * Handles a finished short-link request by storing the link on the fragment and in
 * FirebaseManager, so that later ReferralFragment views skip the request. It then draws the link's
 * QR code.
 */
package app.referral

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.fenritro.emqapp2.firebase.FirebaseManager
import timber.log.Timber

/**
 * Short Link success listener
 *
 */
internal class ShortLinkSuccessListener<TResult>(private val fragment: ReferralFragment) : OnSuccessListener<ShortDynamicLink> {
    override fun onSuccess(shortLinkResult: ShortDynamicLink) {
        fragment.shortLink = shortLinkResult.shortLink.toString()
        Timber.d("shortLink: ${fragment.shortLink}")
        FirebaseManager.instance.referralLink = fragment.shortLink
        fragment.showQrCode(fragment.shortLink)
    }

}
