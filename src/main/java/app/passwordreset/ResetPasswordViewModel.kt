/*
 * Encrypts a new password with an embedded RSA public key and submits it with the reset token
 * through ApiManager. The listener callbacks are turned into LiveData that the fragment observes.
 * postValue is used because it may be called from any thread.
 */
package app.passwordreset

import android.app.Application
import android.util.Base64
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener
import com.fenritro.emqapp2.data.api.out.ResetPasword
import java.security.KeyFactory
import java.security.KeyStore
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import timber.log.Timber

class ResetPasswordViewModel(application: Application) : AndroidViewModel(application) {

    val loading = MutableLiveData<Boolean>()
    /**
     * Created on first access, which happens when the fragment attaches its observers.
     */
    val serverErrorData by lazy { MutableLiveData<String>() }
    val networkErrorData by lazy { MutableLiveData<String>() }
    /**
     * Carries the unencrypted password back to the UI, not the encrypted form that was sent.
     */
    val successData = MutableLiveData<String>()
    /**
     * Acts only as a signal, since the posted value is null and the observer ignores it.
     */
    val samePasswordData = MutableLiveData<Any>()

    /**
     * If key parsing or encryption throws, the exception is only printed and encodedNewPassword
     * stays null. No request is then made and no LiveData changes.
     */
    fun resetPassword2(token: String, newPassword: String) {

        var encodedNewPassword: String? = null
        val androidKeyStore = "AndroidKeyStore"
        lateinit var keyStore : KeyStore
        keyStore = KeyStore.getInstance(androidKeyStore)
        keyStore.load(null)

        try {
            // Decodes the X.509-encoded public key bytes. NO_WRAP reads the Base64 as a single
            // unbroken line.
            val stringKey = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmTSbCVRLjf/YUR4O1cQFL5x1fNc6wtSvkrZidrYeLSCet6acsoSrMHc/zkEX/pIR98ijpcCTRsAk4arbNUswbwdbqXcms9qc3HbNLBELOBgJelBJwaX5LbFOFKQBOAYRfaogvHgjB5sfkcWJsPHr9KO1qBBQujjbSeNSvC+weswIDAQAB",Base64.NO_WRAP);
            val kSpec = X509EncodedKeySpec(stringKey);
            val rSAPublicKey = KeyFactory.getInstance("RSA") as KeyFactory
            val publicKey = rSAPublicKey.generatePublic(kSpec);

            Timber.d("encrypt -> plainText")

            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            // Kotlin's toByteArray encodes as UTF-8. PKCS#1 v1.5 padding is randomized, so the
            // same password gives different ciphertext on each call.
            val bytes = cipher.doFinal(newPassword.toByteArray())
            encodedNewPassword = Base64.encodeToString(bytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (encodedNewPassword != null) {
            val password = ResetPasword(token, encodedNewPassword)
            ApiManager.getInstance().resetPassword(password, object : DataListener<Any> {
                override fun onSuccess(result: Any) {
                    successData.postValue(newPassword)
                }

                override fun onLoading(loading: Boolean) {
                    this@ResetPasswordViewModel.loading.postValue(loading)
                }

                override fun onNetworkError(error: String) {
                    networkErrorData.postValue(error)
                }

                override fun onServerError(errorResponse: ErrorResponse, message: String) {
                    // Matched case-insensitively, so "PASSWORD_NOT_CHANGED" also leads to the
                    // same-password dialog.
                    if (message.equals("password_not_changed", true)) {
                        samePasswordData.postValue(null)
                    } else
                        serverErrorData.postValue(message)
                }
            })
        }
    }


}
