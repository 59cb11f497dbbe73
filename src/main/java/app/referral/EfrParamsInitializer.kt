/*
 * Turns on forced redirect in the navigation parameters that ReferralLinkBuilder sets on the
 * referral dynamic link.
 */
package app.referral

import com.google.firebase.dynamiclinks.DynamicLink

/**
 * Dynamic Link parameters
 */
internal object EfrParamsInitializer : (DynamicLink.NavigationInfoParameters.Builder) -> Unit {
    override fun invoke(p1: DynamicLink.NavigationInfoParameters.Builder) {
        p1.setForcedRedirectEnabled(true)
    }
}
