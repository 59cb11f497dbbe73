package app.referral

import b.i.d.q.c

internal object UtmParamsInitializer : (c) -> Unit {
    /**
     * Tags links with utm_source and utm_medium "Referral" and utm_campaign "MGM".
     */
    override fun invoke(params: c) {
        params.a.putString("utm_source", "Referral")
        params.a.putString("utm_medium", SOURCE_MEDIUM)
        params.a.putString("utm_campaign", "MGM")
    }

    private const val SOURCE_MEDIUM = "Referral"
}
