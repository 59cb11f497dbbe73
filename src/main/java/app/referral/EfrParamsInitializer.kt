package app.referral

import b.i.d.q.e

/**
 * Dynamic Link parameters
 */
internal object EfrParamsInitializer : (e) -> Unit {
    override fun invoke(p1: e) {
        // Sets "efr" to 1 in the bundle merged into the link.
        p1.a.putInt("efr", 1)
    }
}
