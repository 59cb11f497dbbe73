/*
 * Registers a user: register encrypts the model's password with an embedded RSA public key, packs
 * it with the other model fields into RegisterData and sends it through ApiManager. The anonymous
 * DataListener2 routes the outcome back to the weakly held ProfileSetupView as loading state, a
 * server error object, a network message or the returned ShortID.
 */
package app.auth.verification.contract

import android.util.Base64
import app.onboarding.register.RegisterModel
import app.ui.base.WeakViewHolder
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse2
import com.fenritro.emqapp2.data.api.`in`.ShortID
import com.fenritro.emqapp2.data.api.listener.DataListener2
import com.fenritro.emqapp2.data.api.out.RegisterData
import java.security.KeyFactory
import java.security.KeyStore
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import timber.log.Timber

class RegisterPresenter : WeakViewHolder<ProfileSetupView>() {

    fun register(model: RegisterModel) {

        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)

        var encryptedPassword: String? = null
        val plainText = model.password
        try {
            // X.509-encoded RSA public key used to encrypt the password before it is sent
            val decoded: ByteArray = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmTSbCVRLjf/YUR4O1cQFL5x1fNc6wtSvkrZidrYeLSCet6acsoSrMHc/zkEX/pIR98ijpcCTRsAk4arbNUswbwdbqXcms9qc3HbNLBELOBgJelBJwaX5LbFOFKQBOAYRfaogvHgjB5sfkcWJsPHr9KO1qBBQujjbSeNSvC+weswIDAQAB", Base64.NO_WRAP)

            val spec = X509EncodedKeySpec(decoded)
            val kFact = KeyFactory.getInstance("RSA")

            val publicKey = kFact.generatePublic(spec)

            Timber.d("encrypt -> plainText")
            // With PKCS#1 v1.5 padding, the plaintext must be at least 11 bytes shorter than the
            // RSA key's modulus, or doFinal throws.
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            // Kotlin's toByteArray encodes as UTF-8, so the byte count, not the character count,
            // is what must fit.
            val cipherText = cipher.doFinal(plainText.toByteArray())

            // NO_WRAP keeps the Base64 output free of line breaks, so it travels as one string
            // field.
            encryptedPassword = Base64.encodeToString(cipherText, Base64.NO_WRAP)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        val params = RegisterData(model.userName, model.mobileNumber, encryptedPassword!!, model.referrerCode)
        ApiManager.getInstance().doRegister(params, object : DataListener2<Any> {
            override fun onLoading(isLoading: Boolean) {
                view.setLoading(isLoading)
            }

            override fun onServerError(errorResponse: ErrorResponse2, errorMsg: String) {
                view.showError(errorResponse)
                view.setLoading(false)
            }

            override fun onNetworkError(errorMsg: String) {
                view.showMessage(errorMsg)
                view.setLoading(false)
            }

            override fun onSuccess(data: Any) {
                // The cast requires the payload to be a ShortID; any other type throws
                // ClassCastException.
                val shortId = data as ShortID
                view.showShortId(shortId)
            }
        })
    }
}
