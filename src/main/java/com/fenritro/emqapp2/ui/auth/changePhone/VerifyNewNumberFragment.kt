/*
 * Asks for the six-digit code sent to a new phone number and submits it to confirm the phone
 * change. The phone number, verification id and plain password come from fragment arguments read
 * in onActivityCreated. Tapping the description text re-encrypts that password and asks ApiManager
 * to resend the code. The action button validates the typed code and sends VerifyChangePhoneData.
 * The listeners handle the replies, and startResultActivity opens ChangePhoneResultActivity with a
 * type extra and finishes the host activity.
 */
package com.fenritro.emqapp2.ui.auth.changePhone

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.InputFieldBinding
import app.common.utils.AppUtils
import app.auth.phonechange.listeners.VerifyNewNumberListener
import app.auth.phonechange.listeners.VerifyResendListener
import app.sendmoney.base.BaseFragment
import app.util.AppValidators
import app.util.KeyStoreCipher
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.out.ResendChangePhoneData
import com.fenritro.emqapp2.data.api.out.VerifyChangePhoneData
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView
import java.security.KeyFactory
import java.security.KeyStore
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.regex.Pattern
import javax.crypto.Cipher

class VerifyNewNumberFragment : BaseFragment() {

    /**
     * Non-null from onCreateView until onDestroy; the `!!` uses below rely on that.
     */
    var binding: InputFieldBinding? = null
    /**
     * Set only from arguments; if arguments are null it stays uninitialized, and the label format
     * below throws UninitializedPropertyAccessException.
     */
    lateinit var phoneNumber: String
    lateinit var password: String
    /**
     * Starts at defaultCode (0) and is then replaced by the 'id' argument; getInt also returns 0
     * when that key is absent.
     */
    var verificationId = defaultCode

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmField
        val defaultCode = 0

        @JvmStatic
        fun startResultActivity(fragment: VerifyNewNumberFragment, changePhoneType: Int) {
            // Finishing the host after starting the result screen takes the change-phone flow off
            // the back stack, so Back does not return to code entry.
            val intent = Intent(fragment.requireContext(),ChangePhoneResultActivity::class.java)
            intent.putExtra("type",changePhoneType)
            fragment.startActivity(intent)
            fragment.requireActivity().finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = InputFieldBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setSearchQuery("verify_mobile")
        (requireActivity() as ChangePhoneActivity).setToolbarTitle(R.string.verification_title)


        arguments?.let {
            // Calling toString on a missing string value gives the text 'null' instead of
            // throwing.
            phoneNumber = it.getString("mobile_number").toString()
            verificationId = it.getInt("id")
            password = it.getString("password").toString()
        }

        binding!!.labelText.text = String.format(
                getString(R.string.verification_intro_include_mobile), phoneNumber
            )
        binding!!.inputField.setLabelText(R.string.verification_title)
        binding!!.inputField.setEditTextInputType("number")
        // Capped at 6 characters to match the length check on submit.
        binding!!.inputField.setMaxLength(6)

        // A resend needs the password encrypted the same way as the original change request: the
        // embedded RSA key, PKCS#1 padding, then Base64 with NO_WRAP.
        binding!!.descText.setOnClickListener {
            val keyStoreCipher = KeyStoreCipher(requireContext())
            val customerCode = keyStoreCipher.username
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            var encrypted: String? = null
            keyStore.load(null)
            val plainText = password
            // RSA-encrypt the password with the embedded public key
            try {
                val keyBytes = Base64.decode(
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmTSbCVRLjf/YUR4O1cQFL5x1fNc6wtSvkrZidrYeLSCet6acsoSrMHc/zkEX/pIR98ijpcCTRsAk4arbNUswbwdbqXcms9qc3HbNLBELOBgJelBJwaX5LbFOFKQBOAYRfaogvHgjB5sfkcWJsPHr9KO1qBBQujjbSeNSvC+weswIDAQAB",
                    Base64.NO_WRAP
                )
                val keySpec = X509EncodedKeySpec(keyBytes)
                val publicKey: PublicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec)
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                cipher.init(Cipher.ENCRYPT_MODE, publicKey)
                encrypted = Base64.encodeToString(
                    cipher.doFinal(plainText.toByteArray(Charsets.UTF_8)),
                    Base64.NO_WRAP
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // On any encryption failure the resend goes out with an empty string.
            val encrypToString = encrypted ?: ""

            // Here customerCode comes from KeyStoreCipher, while the verify request below reads it
            // from EmqApplication.
            val verifyResend = ResendChangePhoneData(customerCode, verificationId, encrypToString)
            ApiManager.getInstance()
                .resendChangePhoneVerificationCode(verifyResend, VerifyResendListener(this))
        }


        binding!!.actionButton.setOnClickListener {
            binding!!.actionButton.startLoading()

            val inputOTP = binding!!.inputField.inputData

            // Empty code
            var hasNoInputError = true
            // The checks run in order, so only one message shows: empty, then wrong length, then
            // non-digits. Example: '12345' fails on length, while '12a456' has six characters but
            // fails the ^[0-9]{6}$ pattern.
            if (inputOTP.isEmpty()) {
                hasNoInputError = false
                HeadsUpNotificationView.make(
                    requireActivity(),
                    getString(R.string.input_error_fill_require_info)
                ).show()
                AppUtils.shakeView(requireActivity(), binding!!.inputField)
            } else if (inputOTP.length != 6) {
                // Invalid OTP !
                hasNoInputError = false
                HeadsUpNotificationView.make(
                    requireActivity(),
                    getString(R.string.verification_error_invalid_code)
                ).show()
                AppUtils.shakeView(requireActivity(), binding!!.inputField)
            } else {
                val pattern: Pattern = Pattern.compile("^[0-9]{6}$")
                if (!pattern.matcher(inputOTP).matches()) {
                    hasNoInputError = false
                    HeadsUpNotificationView.make(
                        requireActivity(),
                        getString(R.string.verification_error_invalid_code)
                    ).show()
                    AppUtils.shakeView(requireActivity(), binding!!.inputField)
                }
            }

            // Every failure stops the spinner; on success it keeps running and the listener takes
            // over.
            if (!hasNoInputError) {
                binding!!.actionButton.stopLoading()
                return@setOnClickListener
            }

            // The `!!` throws if EmqApplication.getInstance() returns null.
            val customerCode = EmqApplication.getInstance()!!.customerCode
            // Despite its name, mobilePhone holds a region code, 'TW' or 'HKG', chosen by
            // isTaiwanCustomer; the actual number is passed as phoneNumberNumber.
            val mobilePhone = if (AppValidators.isTaiwanCustomer(requireActivity())) {
                "TW"
            } else {
                "HKG"
            }
            val verificationId = this.verificationId
            val phoneNumberNumber = phoneNumber
            val verifyChangePhone = VerifyChangePhoneData(customerCode, verificationId, inputOTP, phoneNumberNumber, mobilePhone)
            ApiManager.getInstance().verifyChangePhone(verifyChangePhone, VerifyNewNumberListener(this))
        }
    }
}
