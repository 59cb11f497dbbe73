/*
 * Runs a restore screen with two modes. In username mode the user enters an existing password and
 * signs in directly. In password mode, reached through the "type" argument or the forgot-password
 * button, a new password is checked locally and sent through ResetPasswordViewModel. Arguments are
 * read in onViewCreated, and onActivityCreated then applies the mode and attaches the LiveData
 * observers. The outcome dialogs hand their clicks to the small listener classes, which read the
 * fragment's viewModel, token, username and new-password field.
 */
package app.passwordreset

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.sendmoney.base.BaseFragment
import app.ui.AfterTextChangedWatcher
import app.ui.ratechange.TwoButtonDialog
import app.util.SharePrefsUtil as AppPreferences
import app.util.KeyStoreCipher
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.ui.restore.RestoreActivity
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView
import kotlinx.android.synthetic.main.fragment_reset.*
import java.util.regex.Pattern
import timber.log.Timber

class ResetPasswordFragment : BaseFragment() {
    companion object {
        /**
         * These are compared with the "type" argument. Any other value makes applyMode and the
         * text watcher do nothing, while the save button treats it like username mode.
         */
        val MODE_USERNAME = 0
        val MODE_PASSWORD = 1
    }

    /**
     * Starts at 0, which is username mode, and is overwritten in onViewCreated. Bundle.getInt
     * returns 0 when "type" is absent.
     */
    private var mode = 0
    /**
     * Assigned in onActivityCreated before any observer can show a dialog, so
     * ResetPasswordClickListener finds it initialized.
     */
    lateinit var viewModel: ResetPasswordViewModel
    /**
     * Set from the arguments in onViewCreated together with username. The !! there throws if
     * "token" or "user_name" is missing.
     */
    lateinit var token: String
    lateinit var username: String

    /**
     * Re-runs after each edit in any of the three fields. Save is enabled only when the current
     * mode's fields are non-empty. For example, in password mode a filled new password with an
     * empty confirmation keeps save disabled.
     */
    private val textWatcher = object : AfterTextChangedWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            val saveBtn = this@ResetPasswordFragment.saveBtn
            var enable = false

            when (mode) {
                MODE_USERNAME -> {
                    enable = !TextUtils.isEmpty(passwordEdText.text)
                }
                MODE_PASSWORD -> {
                    enable = !TextUtils.isEmpty(newPasswordEdText.text)
                            && !TextUtils.isEmpty(confirmPasswordEdtext.text)
                }
            }
            saveBtn.setEnabled(enable)
        }
    }

    /**
     * Sets the title, button text, visible inputs and support search query for the current mode.
     * It runs at startup and again on forgot-password. Only password mode tracks a screen view.
     */
    private fun applyMode() {
        when (mode) {
            MODE_USERNAME -> {
                titleTv.text = getString(R.string.restore_username_title)
                saveBtn.setButtonText(getString(R.string.login_btn_sign_in))
                passwordLayout.visibility = View.GONE

                setSearchQuery("restore_username")
            }
            MODE_PASSWORD -> {
                titleTv.text = getString(R.string.restore_password_title)
                saveBtn.setButtonText(getString(R.string.restore_btn_save_new_password))
                forgetPasswordBtn.visibility = View.GONE
                passwordTextInputLayout.visibility = View.GONE
                passwordLayout.visibility = View.VISIBLE

                setSearchQuery("restore_password")
                uiHelper.trackScreen("reset_password")
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_reset, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mode = requireArguments().getInt("type")
        token = requireArguments().getString("token")!!
        username = requireArguments().getString("user_name")!!

        usernameTv.text = username

        // Passes the searchQuery chosen in applyMode to the application object. Nothing happens
        // when getInstance returns null.
        ccsBtn.setOnClickListener {
            val app: EmqApplication? = EmqApplication.getInstance()
            app?.openTicketList(activity, searchQuery, false)
        }

        closeBtn.setOnClickListener {
            activity?.finish()
        }

        // The switch only goes one way, since applyMode then hides this button and nothing shown
        // leads back to username mode.
        forgetPasswordBtn.setOnClickListener {
            mode = MODE_PASSWORD
            applyMode()
        }

        // Password mode checks in order and stops at the first failure: confirmation match
        // (case-sensitive), then difference from the username (case-insensitive), then format. The
        // request is sent only after all three pass.
        saveBtn.setOnClickListener {
            if (mode == MODE_PASSWORD) {
                val newPassword = newPasswordEdText.text.toString().trim()
                val password = confirmPasswordEdtext.text.toString().trim()
                if (!newPassword.equals(password, false)) {
                    showMessage(getString(R.string.register_error_password_not_match))
                    return@setOnClickListener
                }
                // For example, username "Alice" with new password "alice" is rejected here.
                if (newPassword.equals(username, true)){
                    showMessage(getString(R.string.change_password_error_same_as_username))
                    return@setOnClickListener
                }

                val isValidPassword: Boolean
                // Under "rule_1" the password must be exactly six digits, so "123456" passes and
                // "12345a" fails. Otherwise it needs 8 to 20 characters with a digit and a letter,
                // and no non-word character or underscore, so "abc12345" passes while "abc_1234"
                // and "abcdefgh" fail.
                if (AppPreferences.getInstance(EmqApplication.getInstance()).passwordRule == "rule_1"){
                        val pat = Pattern.compile("^[0-9]{6}$")
                        isValidPassword = pat.matcher(newPassword).matches()
                }else{
                    val pattern = "^(?=.*[0-9])(?=.*[a-zA-Z])(?!.*[\\W])(?!.*[_]).{8,20}$"
                    val pattern2 = Pattern.compile(pattern)
                    isValidPassword = pattern2.matcher(newPassword).matches()
                }

                if (!isValidPassword) {
                    HeadsUpNotificationView.create(
                        activity,
                        if (AppPreferences.getInstance(EmqApplication.getInstance())
                                .passwordRule.equals("rule_1", true)
                        )
                            getString(R.string.change_password_hint)
                        else
                            getString(R.string.register_password_rule2_hint)
                    ).show()
                    return@setOnClickListener
                }

                viewModel.resetPassword2(token, newPassword)
            } else {
                // Username mode signs in with the existing password. The cast throws if the host
                // is not RestoreActivity.
                val password = passwordEdText.text.toString()
                (activity as RestoreActivity).finishWithCredentials(username, password)
            }
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated has read mode, so the first layout matches the requested mode.
        applyMode()
        viewModel = ViewModelProvider(this).get(ResetPasswordViewModel::class.java)
        // Null values are ignored. True shows the button's loading state and false hides it.
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                if (it) {
                    saveBtn.showLoading()
                } else {
                    saveBtn.hideLoading()
                }
            }
        })

        // The value is the plain new password. The code clears the pattern lock setting, stores
        // the password through KeyStoreCipher, resets the expired flag, then finishes with the
        // fresh credentials.
        viewModel.successData.observe(viewLifecycleOwner, Observer {
            Timber.d("resetPasswordSuccess")
            AppPreferences.getInstance(requireContext()).patternLockSetting = ""
            KeyStoreCipher(requireContext()).password = it
            AppPreferences.getInstance(requireContext()).setPasswordExpired(false)
            (activity as RestoreActivity).finishWithCredentials(username, it)
        })

        // Fires when the server reports that the password did not change. Sign-in continues with
        // the typed password via RestoreClickListener, while the change button just closes the
        // dialog so the user can edit.
        viewModel.samePasswordData.observe(viewLifecycleOwner, Observer {
            TwoButtonDialog.TwoButtonDialogBuilder(activity).apply {
                setTitle(R.string.restore_password_title)
                setDescription(R.string.reset_password_title_same_as_current)
                iconView.setImageResource(R.drawable.vector_ic_general_alert_60dp)
                iconView.setColorFilter(ContextCompat.getColor(activity as Context, R.color.under_maintenance))
                setCloseVisible(false)
                setLeftText(R.string.login_btn_sign_in)
                leftButton.setOnClickListener(RestoreClickListener(this@ResetPasswordFragment, this))
                setRightText(R.string.btn_change)
                rightButton.setOnClickListener(DismissClickListener(this))
            }.dialog.show()
        })

        // Every other server error shows the same account-not-found text, and the posted message
        // is not displayed.
        viewModel.serverErrorData.observe(viewLifecycleOwner, Observer {
            HeadsUpNotificationView.create(activity, getString(R.string.account_not_found_title))
                .show()
        })

        viewModel.networkErrorData.observe(viewLifecycleOwner, Observer {
            TwoButtonDialog.TwoButtonDialogBuilder(activity).apply {
                setTitle(R.string.restore_password_failed_hint)
                setDescription(R.string.restore_password_failed_hint_desc)
                iconView.setImageResource(R.drawable.vector_ic_general_alert_60dp)
                iconView.setColorFilter(ContextCompat.getColor(activity as Context, R.color.under_maintenance))
                setCloseVisible(false)
                setLeftText(R.string.button_text_cancel)
                leftButton.setOnClickListener(CancelClickListener(this))
                setRightText(R.string.btn_retry)
                rightButton.setOnClickListener(ResetPasswordClickListener(this@ResetPasswordFragment, this))
            }.dialog.show()
        })

        // One watcher serves all three fields. Save starts disabled until an edit fills the
        // current mode's fields.
        passwordEdText.addTextChangedListener(textWatcher)
        newPasswordEdText.addTextChangedListener(textWatcher)
        confirmPasswordEdtext.addTextChangedListener(textWatcher)
        saveBtn.setEnabled(false)
    }
}
