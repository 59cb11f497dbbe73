package app.referral

import android.net.Uri
import com.google.firebase.dynamiclinks.DynamicLink

private const val REFERRAL_LINK = "https://links.remitco.example/"

/**
 * Referral Link Builder
 */
internal class ReferralLinkBuilder(private val referralCode: String, private val packageName: String) : (DynamicLink.Builder) -> Unit {
    /**
     * The deep link carries referralCode as the "referral" query value.
     */
    override fun invoke(p1: DynamicLink.Builder) {
        val link: Uri = Uri.parse("https://www.remitco.example?referral=$referralCode")
        p1.setLink(link)
        // The bare domain is given only when REFERRAL_LINK matches a goo.gl or page.link host.
        // The domain prefix is always given.
        if(REFERRAL_LINK.matches(Regex("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$")) || REFERRAL_LINK.matches(Regex("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$")))
            p1.setDomainUriPrefix("https://" + REFERRAL_LINK.replace("https://","")) //Pass custom domain without protocol e.g. abc.app.goo.gl
        p1.setDomainUriPrefix(REFERRAL_LINK)
        // Each group is built and initialised separately, then set on the link.
        val androidParameters = DynamicLink.AndroidParameters.Builder(packageName)
        EmptyParamsInitializer.invoke(androidParameters)
        p1.setAndroidParameters(androidParameters.build())
        val iosParameters = DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID")
        IsiParamsInitializer.invoke(iosParameters)
        p1.setIosParameters(iosParameters.build())
        val utmParameters = DynamicLink.GoogleAnalyticsParameters.Builder()
        UtmParamsInitializer.invoke(utmParameters)
        p1.setGoogleAnalyticsParameters(utmParameters.build())
        val navigationParameters = DynamicLink.NavigationInfoParameters.Builder()
        EfrParamsInitializer.invoke(navigationParameters)
        p1.setNavigationInfoParameters(navigationParameters.build())
    }

}
