package app.util

import androidx.biometric.BiometricPrompt

/**
 * Authentication callback for BiometricPrompt.
 * Invokes [callback] with true for success, false for failure.
 */
class BiometricCallback(private val callback: (Boolean) -> Unit) : BiometricPrompt.AuthenticationCallback() {
    /**
     * Errors, including cancellation by the user, also report false.
     */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        y.a.a.c.a("onAuthenticationError: $errString")
        callback(false)
    }

    /**
     * Called for each rejected attempt while the prompt stays open, so false may come before a
     * later true.
     */
    override fun onAuthenticationFailed() {
        y.a.a.c.a("onAuthenticationFailed")
        callback(false)
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        y.a.a.c.a("onAuthenticationSucceeded")
        callback(true)
    }
}
