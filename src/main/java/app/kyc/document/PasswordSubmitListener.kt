/*
 * Validates the password typed into PasswordAuthBottomSheet, RSA-encrypts it with a public key
 * embedded here and sends it with the stored username to the auth-password endpoint. Validation
 * depends on the password rule saved in shared preferences; a password that fails it only shows a
 * heads-up message and nothing is sent. The Base64-encoded ciphertext goes out as the password
 * field of AuthPassword, and the server's answer is handled by ConfirmDialogListener, which also
 * receives the plain password.
 */
package app.kyc.document

import android.util.Base64
import android.view.View
import app.util.SharePrefsUtil
import app.util.KeyStoreCipher
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.out.AuthPassword
import com.fenritro.emqapp2.ui.inputfiled.TextInputField
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton
import java.security.KeyFactory
import java.security.KeyStore
import java.security.spec.X509EncodedKeySpec
import java.util.regex.Pattern
import javax.crypto.Cipher

public class PasswordSubmitListener(private val button:LoadingProgressButton,
                                    private val dialog: PasswordAuthBottomSheet
)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        // inputData must be a String here; the cast throws otherwise.
        val password=dialog.findViewById<TextInputField>(R.id.passwordEditText)!!.inputData as String

        val preferences = SharePrefsUtil.getInstance(EmqApplication.getInstance())
        val isReady: Boolean
        // Under "rule_1" only exactly six digits pass, e.g. "123456" matches but "12345a" does
        // not.
        isReady = if (preferences.getPasswordRule() == "rule_1") {
            val passwordPattern = Pattern.compile("^[0-9]{6}$")
            val passwordMatcher = passwordPattern.matcher(password)
            passwordMatcher.matches()
        } else {
            // Any other rule needs 8 to 20 characters with at least one digit and one ASCII letter
            // and no non-word character or underscore, so only letters and digits are allowed:
            // "abc12345" passes, "abc_1234" and "abcdefgh" fail.
            val passwordPattern = Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z])(?!.*[\\W])(?!.*[_]).{8,20}$")
            val passwordMatcher = passwordPattern.matcher(password)
            passwordMatcher.matches()
        }

        if (!isReady) {
            HeadsUpNotificationView.make(button.getContext(), button.getContext()
                    .getString(R.string.register_password_rule2_hint)).show()
            return
        }

        val mode=PasswordAuthBottomSheet.DEFAULT_MODE

        val username: String =
                KeyStoreCipher(dialog.context).username

        var signature: String = ""
        val AndroidKeyStore = "AndroidKeyStore"

        val keyStore = KeyStore.getInstance(AndroidKeyStore)
        keyStore.load(null)
        try {
            // Generate public key

            val publicKeyByteArray : ByteArray = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmTSbCVRLjf/YUR4O1cQF" +
                    "L5x1fNc6wtSvkrZidrYeLSCet6acsoSrMHc/zkEX/pIR98ijpcCTRsAk4arbNUswbwd" +
                    "bqXcms9qc3HbNLBELOBgJelBJwaX5LbFOFKQBOAYRfaogvHgjB5sfkcWJsPHr9KO1qB" +
                    "BQujjbSeNSvC+weswIDAQAB", Base64.NO_WRAP)
            val publicKeySpec = X509EncodedKeySpec(publicKeyByteArray)
            val keyFactory = KeyFactory.getInstance("RSA")
            val publicKey = keyFactory.generatePublic(publicKeySpec)

            val plainText : String = password
            // encrypt the text
            val c = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            c.init(Cipher.ENCRYPT_MODE, publicKey)
            // toByteArray encodes the password as UTF-8 before the PKCS#1 v1.5 padded RSA
            // encryption.
            val encryptedBytes = c.doFinal(plainText.toByteArray())

            signature = Base64.encodeToString(encryptedBytes,  android.util.Base64.NO_WRAP)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        val authPassword = AuthPassword(username = username, password = signature)
        ApiManager.getInstance().authPassword(authPassword,ConfirmDialogListener(dialog, password)
        )
    }
}
