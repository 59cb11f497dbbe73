/*
 * Saves the remote terms version when called as a no-argument callback.
 */
package app.onboarding.register

import app.util.TermsVersionChecker

class ResetAction(
    private val navigator: TermsVersionChecker
) : () -> Unit {

    override fun invoke() {
        navigator.saveRemoteTermVersion()
    }
}
