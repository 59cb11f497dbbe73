package app.referral

import b.i.d.q.a

internal object EmptyParamsInitializer : (a) -> Unit {
    /**
     * Adds nothing. The Android entry carries only what its constructor set.
     */
    override fun invoke(p1: a) {}
}
