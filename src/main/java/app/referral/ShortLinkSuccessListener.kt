package app.referral

import b.i.a.c.p.f
import b.i.d.q.h
import com.fenritro.emqapp2.firebase.FirebaseManager

/**
 * Short Link success listener
 *
 */
internal class ShortLinkSuccessListener<TResult>(private val fragment: ReferralFragment) : f<h> {
    /**
     * The link is stored through FirebaseManager, which the fragment checks before requesting one.
     * Then the QR code is drawn.
     */
    override fun onSuccess(shortLinkResult: h) {
        fragment.shortLink = shortLinkResult.J0().toString()
        y.a.a.c.a("shortLink: ${fragment.shortLink}")
        FirebaseManager.getInstance().setReferralLink(fragment.shortLink)
        fragment.showQrCode(fragment.shortLink)
    }

}
