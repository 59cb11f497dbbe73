/*
 * Collects a new phone number and the account password, checks them on the device, and submits a
 * phone-change request. The submit listener runs a chain of checks: both fields filled, then
 * number format, then the password rule. Each failing check shows a heads-up message, shakes the
 * field at fault, stops the button spinner and returns early. When all checks pass, the number may
 * be rewritten to international form and the password is RSA-encrypted with an embedded public
 * key. ApiManager.changePhone then receives a ChangePhone, and a NewPhoneListener that also holds
 * the phone and plain-password pair.
 */
package com.fenritro.emqapp2.ui.auth.changePhone

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.LoginFormBinding
import app.common.utils.AppUtils
import app.auth.phonechange.listeners.NewPhoneListener
import app.sendmoney.base.BaseFragment
import app.util.AppValidators
import app.util.KeyStoreCipher
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.out.ChangePhone
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView
import java.security.KeyFactory
import java.security.KeyStore
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

class NewPhoneFragment : BaseFragment() {

    /**
     * Holds the view binding from onCreateView until onDestroy clears it; every `!!` below assumes
     * the view exists when that line runs.
     */
    var binding: LoginFormBinding? = null

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = LoginFormBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * The cast requires the host to be ChangePhoneActivity; any other host makes it throw
     * ClassCastException.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setSearchQuery("change_phone_number")
        (requireActivity() as ChangePhoneActivity).setToolbarTitle(R.string.setting_change_phone_number)

        // Reuses the login form layout: the first field takes the new phone number and the second
        // the password, each set up by an input-type string.
        binding!!.usernameField.apply {
            val inputTypeEmail = "phone"
            setLabelText(R.string.zd_form_label_new_phone_number)
            setEditTextInputType(inputTypeEmail)
        }
        binding!!.passwordField.apply {
            val passwordInputType = "password"
            setLabelText(R.string.login_password_hint)
            setEditTextInputType(passwordInputType)
        }

        // The spinner starts before any check, so every early return below must call stopLoading
        // to make the button usable again.
        binding!!.submitButton.setOnClickListener {
            binding!!.submitButton.startLoading()

            var inputMobilePhone = binding!!.usernameField.inputData
            val inputPassword = binding!!.passwordField.inputData
            // This pair is what the encryption reads and what the listener receives, so any later
            // rewrite of the number must replace it.
            var inputMessage = Pair(inputMobilePhone, inputPassword)

            // If both fields are empty, one shared message is shown and both fields are shaken.
            var hasNoInputError =
                inputMobilePhone.isNotEmpty() && inputPassword.isNotEmpty()
            if (!hasNoInputError) {
                HeadsUpNotificationView.make(
                    requireActivity(),
                    getString(R.string.input_error_fill_require_info)
                ).show()
                if (inputMobilePhone.isEmpty()) {
                    AppUtils.shakeView(requireContext(), binding!!.usernameField)
                }
                if (inputPassword.isEmpty()) {
                    AppUtils.shakeView(requireContext(), binding!!.passwordField)
                }
                binding!!.submitButton.stopLoading()
                return@setOnClickListener
            }

            // Validate mobile phone number
            hasNoInputError = if (AppValidators.isTaiwanCustomer(requireActivity())) {
                // For isTaiwanCustomer every number goes through isValidPhoneNumber. Other
                // customers skip the validator when the number starts with '+', so '+85212345678'
                // is accepted as typed, while '12345678' must pass the validator.
                val isValidNumber = AppValidators.isValidPhoneNumber(
                    requireActivity(),
                    inputMobilePhone,
                    false
                )
                if (!isValidNumber) {
                    HeadsUpNotificationView.make(
                        requireActivity(),
                        getString(R.string.register_error_validation_failed)
                    ).show()
                    AppUtils.shakeView(requireContext(), binding!!.usernameField)
                    false
                } else {
                    true
                }
            } else {
                // Check number begin with +
                val startWithPlus = inputMobilePhone.startsWith("+")
                if (!startWithPlus) {
                    val isValidNumber = AppValidators.isValidPhoneNumber(
                        requireActivity(),
                        inputMobilePhone,
                        false
                    )
                    if (!isValidNumber) {
                        HeadsUpNotificationView.make(
                            requireActivity(),
                            getString(R.string.register_error_validation_failed)
                        ).show()
                        AppUtils.shakeView(requireContext(), binding!!.usernameField)
                        false
                    } else {
                        true
                    }
                } else {
                    true
                }
            }

            // A failed number check has already shown its message and shaken the field, so only
            // the spinner is stopped here.
            if (!hasNoInputError) {
                binding!!.submitButton.stopLoading()
                return@setOnClickListener
            }

            val meetPasswordRequirement =
                AppValidators.isValidPassword(inputPassword)
            // The password rule is checked only after the number passes, so at most one message
            // appears per tap.
            if (!meetPasswordRequirement) {
                HeadsUpNotificationView.make(
                    requireActivity(),
                    getString(R.string.register_password_rule2_hint)
                ).show()
                AppUtils.shakeView(requireContext(), binding!!.passwordField)
                binding!!.submitButton.stopLoading()
                return@setOnClickListener
            }

            if (AppValidators.isTaiwanCustomer(requireActivity())) {
                // A local 10-digit number starting with 0 gets the calling code instead
                if (inputMobilePhone.startsWith("0") && inputMobilePhone.length == 10) {
                    // Example: '0912345678' has 10 characters and a leading 0, so it becomes '+',
                    // then the calling-code resource, then '912345678'. replaceFirst changes only
                    // that leading 0, and numbers of any other length stay as typed.
                    val twnCallingCode = "+${requireActivity().getString(R.string.twn_calling_code)}"
                    inputMobilePhone = inputMobilePhone.replaceFirst("0", twnCallingCode)
                }

                // Rebuilds the pair so the rewritten number reaches both the request and the
                // listener; the password is read from the field again.
                inputMessage = Pair(inputMobilePhone, binding!!.passwordField.inputData)
            }

            val keyStoreCipher = KeyStoreCipher(requireContext())
            // customerCode is the value KeyStoreCipher exposes as username.
            val customerCode = keyStoreCipher.username
            val mobilePhone = inputMessage.first
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            var encrypted: String? = null
            keyStore.load(null)
            val plainText = inputMessage.second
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
                // The RSA output is Base64-encoded with NO_WRAP, which keeps it on one line with
                // no line breaks, ready for a single request field.
                encrypted = Base64.encodeToString(
                    cipher.doFinal(plainText.toByteArray(Charsets.UTF_8)),
                    Base64.NO_WRAP
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // If key parsing or encryption throws, encrypted stays null and the request goes out
            // with an empty password string.
            val encrypToString = encrypted ?: ""
            val changePhone = ChangePhone(customerCode,mobilePhone,encrypToString)
            // The reply is handled by NewPhoneListener; the spinner is not stopped on this path.
            ApiManager.getInstance()
                .changePhone(changePhone, NewPhoneListener(this,inputMessage))
        }
    }
}
