package app.referral

import android.net.Uri
import b.i.d.q.a
import b.i.d.q.b_2
import b.i.d.q.c
import b.i.d.q.d
import b.i.d.q.e

private const val REFERRAL_LINK = "https://links.remitco.example/"

/**
 * Referral Link Builder
 */
internal class ReferralLinkBuilder(private val referralCode: String, private val packageName: String) : (b_2) -> Unit {
    /**
     * The deep link carries referralCode as the "referral" query value. Link and parameter entries
     * go into c, domain keys into b_4.
     */
    override fun invoke(p1: b_2) {
        val link: Uri = Uri.parse("https://www.remitco.example?referral=$referralCode")
        p1.c.putParcelable("link", link)
        // "domain" is written only when REFERRAL_LINK matches a bare goo.gl or page.link host.
        // "domainUriPrefix" is always written.
        if(REFERRAL_LINK.matches(Regex("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$")) || REFERRAL_LINK.matches(Regex("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$")))
            p1.b_4.putString("domain", REFERRAL_LINK.replace("https://","")) //Pass custom domain without protocol e.g. abc.app.goo.gl
        p1.b_4.putString("domainUriPrefix", REFERRAL_LINK)
        // Each group is built and initialised separately, then copied in. putAll overwrites any
        // earlier key with the same name.
        val androidParameters = a(packageName)
        EmptyParamsInitializer.invoke(androidParameters)
        p1.c.putAll(androidParameters.a)
        val iosParameters = d("YOUR_IOS_BUNDLE_ID")
        IsiParamsInitializer.invoke(iosParameters)
        p1.c.putAll(iosParameters.a)
        val utmParameters = c()
        UtmParamsInitializer.invoke(utmParameters)
        p1.c.putAll(utmParameters.a)
        val navigationParameters = e()
        EfrParamsInitializer.invoke(navigationParameters)
        p1.c.putAll(navigationParameters.a)
    }

}
