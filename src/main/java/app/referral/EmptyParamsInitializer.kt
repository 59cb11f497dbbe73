/*
 * Leaves the Android parameters of the referral link as ReferralLinkBuilder created them.
 */
package app.referral

import com.google.firebase.dynamiclinks.DynamicLink

internal object EmptyParamsInitializer : (DynamicLink.AndroidParameters.Builder) -> Unit {
    override fun invoke(p1: DynamicLink.AndroidParameters.Builder) {}
}
