/*
 * Shows a system biometric prompt whose title and description depend on a mode flag, and reports
 * the outcome through a Boolean callback. authenticate builds the prompt info with
 * buildPromptInfo, then starts the prompt with its callbacks run on the main thread.
 */
package app.util

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication

object BiometricAuthHelper {

fun authenticate(activity: FragmentActivity, mode: Int, authCallback: (Boolean) -> Unit) {
    BiometricPrompt(
            activity,
            ContextCompat.getMainExecutor(activity),
            BiometricCallback(authCallback)
    ).authenticate(buildPromptInfo(activity, mode))
}

fun buildPromptInfo(context: Context, mode: Int): BiometricPrompt.PromptInfo {
    val title: String
    val description: String
    // Mode 0 is the sign-in case. Any other value takes the setup branch with an empty
    // description.
    if (mode == 0) {
        title = context.getString(R.string.login_btn_sign_in)
        // The description is empty when there is no application instance or no customer.
        description = EmqApplication.getInstance()?.customer?.formatCustomerName() ?: ""
    } else {
        title = context.getString(R.string.biometric_setup_title)
        description = ""
    }
    return BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setDescription(description)
            .setDeviceCredentialAllowed(true)
            .build()
}
}
