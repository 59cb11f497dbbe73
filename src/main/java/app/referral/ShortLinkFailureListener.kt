/*
 * Reports a failed short-link request by showing the fragment's common error message.
 */
package app.referral

import com.google.android.gms.tasks.OnFailureListener

/**
 * Short Link failure listener
 *
 */
class ShortLinkFailureListener(private val fragment: ReferralFragment) : OnFailureListener {
    override fun onFailure(e: Exception) {
        fragment.showCommonErrorMessage()
    }
}
