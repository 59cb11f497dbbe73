/*
 * Fills the Google Analytics fields of the referral link: source and medium both become
 * "Referral", and campaign becomes "MGM".
 */
package app.referral

import com.google.firebase.dynamiclinks.DynamicLink

internal object UtmParamsInitializer : (DynamicLink.GoogleAnalyticsParameters.Builder) -> Unit {
    override fun invoke(params: DynamicLink.GoogleAnalyticsParameters.Builder) {
        params.setSource("Referral")
        params.setMedium(SOURCE_MEDIUM)
        params.setCampaign("MGM")
    }

    private const val SOURCE_MEDIUM = "Referral"
}
