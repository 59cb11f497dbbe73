package app.referral

import b.i.a.c.p.e

/**
 * Short Link failure listener
 *
 */
class ShortLinkFailureListener(private val fragment: ReferralFragment) : e {
    /**
     * Any failure of the short-link request shows the common error message.
     */
    override fun d(e: Exception) {
        fragment.showCommonErrorMessage()
    }
}
