/*
 * Maps BiometricPrompt outcomes to a single boolean callback, where errors and rejected attempts
 * both report false.
 */
package app.util

import androidx.biometric.BiometricPrompt
import timber.log.Timber

/**
 * Authentication callback for BiometricPrompt.
 * Invokes [callback] with true for success, false for failure.
 */
class BiometricCallback(private val callback: (Boolean) -> Unit) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        Timber.d("onAuthenticationError: $errString")
        callback(false)
    }

    /**
     * BiometricPrompt calls this for each unrecognised attempt while the prompt stays open, so the
     * callback can get false several times before a later true.
     */
    override fun onAuthenticationFailed() {
        Timber.d("onAuthenticationFailed")
        callback(false)
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        Timber.d("onAuthenticationSucceeded")
        callback(true)
    }
}
