package app.referral

import b.i.d.q.d

internal object IsiParamsInitializer : (d) -> Unit {
    override fun invoke(params: d) {
        // Sets "isi" in the iOS bundle that ReferralLinkBuilder copies into the link.
        params.a.putString("isi", "YOUR_APP_STORE_ID")
    }
}
