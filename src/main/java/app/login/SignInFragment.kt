/*
 * Drives the sign-in screen. It builds the view binding by hand from the inflated layout, checks
 * the typed username and password, and passes the credentials to ApiManager together with
 * listeners that hold signInPresenter, which is attached to this fragment as its LoginView. Quick
 * login through a biometric prompt or a pattern lock reuses a username and password kept in
 * KeyStoreCipher, and a successful password login writes the password back there. onCreateView
 * must run before onActivityCreated, which wires the click handlers, text watchers and keyboard
 * watcher to the binding; onDestroyView clears the binding and stops the watcher. Results from the
 * verification and restore screens return through onActivityResult, which either finishes or
 * retries the login.
 */
package app.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.common.utils.AppUtils
import app.databinding.RegisterFormBinding
import app.kyc.document.PatternLockBottomSheet
import app.sendmoney.base.BaseFragment
import app.ui.AfterTextChangedWatcher
import app.ui.ratechange.TwoButtonDialog
import app.util.BiometricAuthHelper
import app.util.BiometricCallback
import app.util.DialogDismissInvoker
import app.util.DismissAndInvokeListener
import app.util.DismissAndRunListener
import app.util.KeyStoreCipher
import app.util.KeyboardWatcher
import app.util.SharePrefsUtil
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.LoginResult
import com.fenritro.emqapp2.data.api.`in`.UserResult
import com.fenritro.emqapp2.data.api.out.LogoutData
import com.fenritro.emqapp2.ui.auth.changePassword.ChangePasswordActivity
import com.fenritro.emqapp2.ui.auth.verification.VerificationActivity
import com.fenritro.emqapp2.ui.onboarding.OnboardingActivity
import com.fenritro.emqapp2.ui.restore.RestoreActivity
import com.fenritro.emqapp2.ui.tutorial.EntryActivity2
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern
import timber.log.Timber

class SignInFragment : BaseFragment(), LoginView {

    /**
     * One Login object shared by every attempt. startLogin overwrites its username and password,
     * and showPasswordExpired, the extend-password call and completeLogin read back whatever the
     * last attempt stored.
     */
    private val credentials = Login()
    /**
     * Set by startLogin to "password", "biometric" or "pattern_lock". completeLogin saves the
     * password only for "password", and the tracking calls report this value.
     */
    private var loginMethod = "password"

    /**
     * Read from the "from" argument, or -1 if it is absent. A value of 1 prefills the username
     * from KeyStoreCipher, and 2 stops the quick-login prompt from opening on its own.
     */
    private var fromSource: Int = -1
    /**
     * Guards onKeyboardShown so that repeated shown events while the keyboard stays up do not
     * stack animations. onKeyboardHidden resets it.
     */
    private var isKeyboardShifted: Boolean = false
    // RegisterFormBinding holds this layout's views under other names, in constructor order:
    // titleText = createAccountBtn, subtitleText = forgetPasswordBtn, hintText = forgetUsernameBtn,
    // emailInput/emailLayout = the password field, errorText = quickLoginBtn, submitButton =
    // signInBtn, passwordInput/passwordLayout = the username field.
    private var binding: RegisterFormBinding? = null
    /**
     * These three lateinit fields are assigned in onActivityCreated. onDestroyView uses
     * signInPresenter and keyboardWatcher, so it relies on onActivityCreated having run first.
     */
    private lateinit var sharePrefsUtil: SharePrefsUtil
    private lateinit var signInPresenter: LoginPresenter
    private lateinit var keyboardWatcher: KeyboardWatcher

    /**
     * Returns the host activity, which is null while the fragment is detached. The submit handler
     * reaches SharePrefsUtil through signInPresenter.getView().context, and that call ends up
     * here.
     */
    override fun getContext(): Context? {
        return activity
    }

    /**
     * Asks the user whether to change an expired password. Yes opens ChangePasswordActivity with
     * the current username and password as extras. No sends the same credentials to
     * extendPassword, with a LoginStartListener holding the presenter.
     */
    override fun showPasswordExpired() {
        uiHelper.trackLogin(true, loginMethod)
        val hostActivity: FragmentActivity = requireActivity()
        val onLeftButtonListener = {
            val intent = Intent(activity, ChangePasswordActivity::class.java)
            intent.putExtra("user_name", credentials.username)
            intent.putExtra("password", credentials.password)
            startActivity(intent)
        }
        val onRightButtonListener = {
            ApiManager.getInstance().extendPassword(credentials, LoginStartListener(signInPresenter, credentials))
        }
        val twoButtonDialogBuilder = TwoButtonDialog.TwoButtonDialogBuilder(hostActivity)
        // The dialog is cancelable and has no close icon, so dismissing it with back runs neither
        // button action.
        twoButtonDialogBuilder.dialog.setCancelable(true)
        twoButtonDialogBuilder.setTitle(R.string.dialog_update_password_title)
        twoButtonDialogBuilder.setDescription(R.string.dialog_update_password_desc)
        twoButtonDialogBuilder.iconView.setImageResource(R.drawable.vector_ic_lock_exp_60dp)
        twoButtonDialogBuilder.setCloseVisible(false)
        twoButtonDialogBuilder.setLeftText(R.string.button_text_yes)
        twoButtonDialogBuilder.leftButton.setOnClickListener(DismissAndInvokeListener(twoButtonDialogBuilder, onLeftButtonListener))
        twoButtonDialogBuilder.setRightText(R.string.button_text_no)
        twoButtonDialogBuilder.rightButton.setOnClickListener(DismissAndRunListener(twoButtonDialogBuilder, onRightButtonListener))
        twoButtonDialogBuilder.dialog.show()
    }

    override fun setLoading(loading: Boolean) {
        applyLoading(loading)
    }

    /**
     * Disables the sign-in button so that repeated taps cannot send more requests;
     * showAccountError enables it again. Only the "password" method takes the username from the
     * form. Biometric and pattern logins use the stored username, so anything typed in the field
     * is ignored.
     */
    private fun startLogin(password: String, method: String) {
        loginMethod = method
        binding!!.submitButton.isEnabled = false

        val username = if (method == "password") {
            binding!!.passwordInput.text.toString().trim()
        } else {
            KeyStoreCipher(requireContext()).username
        }
        credentials.username = username
        credentials.password = password
        // Both values are written into the shared credentials before the request, because later
        // callbacks such as showPasswordExpired and completeLogin read them from there.
        ApiManager.getInstance().doLogin(credentials, LoginSuccessListener(signInPresenter))
    }

    /**
     * Trims the password field, so leading and trailing spaces never reach validation or the login
     * request.
     */
    private fun passwordText(): String {
        return binding!!.emailInput.text.toString().trim()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setSearchQuery("login")
        // requireArguments throws if the fragment was created without an arguments bundle.
        fromSource = requireArguments().getInt("from", -1)
        sharePrefsUtil = SharePrefsUtil.getInstance(activity)
        signInPresenter = LoginPresenter().apply {
            attachView(this@SignInFragment)
        }
        binding!!.submitButton.apply {
            loadingController = this
            setButtonText(getString(R.string.login_btn_sign_in))
            setBackground(R.drawable.button_dark_bg_selector)
            // The click runs three stages in order: required-field check, format check, then a
            // comparison with the last stored username. A different user leads to a logout instead
            // of a login.
            setOnClickListener {
                var isEmpty = false
                var isEmpty1 = false
                // Both fields are checked before returning, so both empty fields are marked red at
                // once. This username check is not trimmed, so "   " passes here and is then
                // rejected by the pattern below.
                if (TextUtils.isEmpty(binding!!.passwordInput.text.toString())) {
                    binding!!.passwordLayout.setBackgroundResource(R.drawable.login_edittext_background_empty)
                    isEmpty = true
                }
                if (TextUtils.isEmpty(passwordText())) {
                    binding!!.emailLayout.setBackgroundResource(R.drawable.login_edittext_background_empty)
                    isEmpty1 = true
                }
                if (isEmpty || isEmpty1) {
                    showMessage(getString(R.string.input_error_fill_require_info_red_line))
                    return@setOnClickListener
                }

                // Username must be alphanumeric; the password format depends on the configured rule
                val name = binding!!.passwordInput.text.toString()
                // The username may hold only letters, digits and '+': "abc123" passes and "ab_c"
                // fails. The password is checked only when the username passes.
                val isValid = if (Pattern.compile("[0-9a-zA-Z+]+").matcher(name).matches()) {
                    val password = passwordText()
                    // With "rule_1" the password must be exactly six digits: "123456" passes and
                    // "12345a" fails. Any other rule needs 8 to 20 characters with at least one
                    // digit and one letter, and no non-word character or underscore: "abc12345"
                    // passes, "abcdefgh" fails.
                    if (SharePrefsUtil.getInstance(EmqApplication.getInstance()).passwordRule == "rule_1") {
                        Pattern.compile("^[0-9]{6}$").matcher(password).matches()
                    } else {
                        Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z])(?!.*[\\W])(?!.*[_]).{8,20}$").matcher(password).matches()
                    }
                } else {
                    false
                }
                if (!isValid) {
                    showMessage(getString(R.string.login_error_invalid_password_or_phone))
                    return@setOnClickListener
                }
                val lastUser = KeyStoreCipher(requireContext()).username
                val now = binding!!.passwordInput.text.toString().trim()
                // With no stored username yet, or the same user as before, the login starts at
                // once.
                if (TextUtils.isEmpty(lastUser) || now == lastUser) {
                    startLogin(passwordText(), "password")
                    return@setOnClickListener
                }
                // A different user is logged out first. doLogout is called with a LogoutListener,
                // and no login is started from this handler. With an FCM token saved, the
                // LogoutData carries the customer code, "FCM" and that token; otherwise it is
                // built empty.
                val token = SharePrefsUtil.getInstance(signInPresenter.getView().context).gcmToken
                val arg0 = when {
                    !TextUtils.isEmpty(token) -> LogoutData(EmqApplication.getInstance().customerCode, "FCM", token)
                    else -> LogoutData()
                }
                ApiManager.getInstance().doLogout(arg0, LogoutListener(signInPresenter))
            }
        }
        // openRestore type 1 logs "reset_password_question" and type 0 logs
        // "recover_username_question". Both open RestoreActivity, whose result returns as 8001.
        binding!!.subtitleText.setOnClickListener { openRestore(this, 1) }
        binding!!.hintText.setOnClickListener { openRestore(this, 0) }
        val quickLoginBtn = binding!!.errorText
        val context = requireContext()
        val bioEnable = SharePrefsUtil.getInstance(context).getFingerprintV2Enabled()
        val patternEnable =
            SharePrefsUtil.getInstance(context).patternLockSetting.isNotEmpty()
        Timber.d("bioEnable: $bioEnable")
        Timber.d("patternEnable: $patternEnable")

        // Biometrics take precedence over the pattern. Biometrics on gives 1; biometrics off with
        // a saved pattern gives 2; neither gives 0, which hides the quick-login button.
        val unlockType = if (bioEnable) 1 else if (patternEnable) 2 else 0

        if (unlockType != 0) {
            quickLoginBtn.visibility = View.VISIBLE
            quickLoginBtn.setOnClickListener { startQuickLogin(unlockType) }
            // The prompt opens automatically when the screen starts, except when fromSource is 2;
            // the button can still open it by hand.
            if (fromSource != 2)
                startQuickLogin(unlockType)
        } else {
            quickLoginBtn.visibility = View.GONE
        }

        binding!!.passwordInput.let {
            if (fromSource == 1)
                it.setText(KeyStoreCipher(requireContext()).username)

            // Assigning this array replaces any filters already on the field with a single
            // 120-character limit.
            val inputFilters: Array<InputFilter?> = arrayOfNulls(1)
            inputFilters[0] = InputFilter.LengthFilter(120)
            it.filters = inputFilters
            // Puts back the normal background once text is typed. Clearing the field again does
            // not bring back the red background; only the next submit does.
            it.addTextChangedListener(object : AfterTextChangedWatcher() {
                override fun afterTextChanged(s: Editable) {
                    if (s.isNotEmpty())
                        binding!!.passwordLayout.setBackgroundResource(
                            R.drawable.login_edittext_background
                        )
                }
            })
        }

        binding!!.emailInput.let {
            val inputFilters: Array<InputFilter?> = arrayOfNulls(1)
            inputFilters[0] = InputFilter.LengthFilter(120)
            it.filters = inputFilters
            it.addTextChangedListener(object : AfterTextChangedWatcher() {
                override fun afterTextChanged(s: Editable) {
                    if (s.isNotEmpty())
                        binding!!.emailLayout.setBackgroundResource(
                            R.drawable.login_edittext_background
                        )
                }
            })
        }

        // Offers help before registering. The left button opens the ticket list. The right button
        // casts the host to EntryActivity2, which throws if the fragment sits in another activity,
        // then starts OnboardingActivity from that host with code 8002.
        binding!!.titleText.setOnClickListener {
            val activity: FragmentActivity = requireActivity()
            val title = R.string.dialog_register_before_title
            val description = R.string.dialog_register_before_desc
            val image = R.drawable.vector_ic_one_more_step_60dp
            val leftText = R.string.btn_chat
            val rightText = R.string.login_create_new_account
            val cancelable = true
            val closeVisible = true
            val onLeftButtonListener: () -> Unit = {
                EmqApplication.getInstance()?.openTicketList(
                        requireActivity(),
                        "login",
                        false)
            }
            val onRightButtonListener: () -> Unit = {
                (activity as EntryActivity2).apply {
                    uiHelper.logEvent("lead_to_create_new_account")
                    startActivityForResult(Intent(this, OnboardingActivity::class.java), 8002)
                }
            }
            val twoButtonDialogBuilder = TwoButtonDialog.TwoButtonDialogBuilder(activity).setTitle(title).setDescription(description)
            twoButtonDialogBuilder.iconView.setImageResource(image)
            twoButtonDialogBuilder.setCloseVisible(closeVisible)
            twoButtonDialogBuilder.dialog.setCancelable(cancelable)
            twoButtonDialogBuilder.setLeftText(leftText)
            twoButtonDialogBuilder.leftButton.setOnClickListener(DismissAndRunListener(twoButtonDialogBuilder, onLeftButtonListener))
            twoButtonDialogBuilder.setRightText(rightText)
            twoButtonDialogBuilder.rightButton.setOnClickListener(DialogDismissInvoker(twoButtonDialogBuilder, onRightButtonListener))
            twoButtonDialogBuilder.dialog.show()
        }

        // These views are looked up through the activity rather than the binding, so each id must
        // exist in the activity's view tree when this runs.
        val logoFieldLayout = requireActivity().findViewById<View>(R.id.tutorial_layout_logofield)
        val fragmentContainer = requireActivity().findViewById<View>(R.id.tutorial_container_fragment)
        val usernameLayout = requireActivity().findViewById<View>(R.id.usernameLayout)
        val signInButton = requireActivity().findViewById<LoadingProgressButton>(R.id.signInBtn)
        // On show, the container slides by the offset computed for the sign-in button. The logo
        // fades when the status bar plus the logo is taller than the username layout's shifted
        // top. Example: 60 + 400 = 460 and 700 + (-300) = 400, so 460 > 400 and the logo fades.
        keyboardWatcher = KeyboardWatcher(activity, object : KeyboardWatcher.KeyboardListener {
            override fun onKeyboardShown(keyboardHeight: Int) {
                if (!isKeyboardShifted) {
                    val viewTop = AppUtils.getViewTop(usernameLayout)
                    val translateOffset: Float =
                            AppUtils.getBottomButtonTranslation(signInButton, keyboardHeight).toFloat()
                    fragmentContainer.animate().translationY(translateOffset).duration = 300L
                    if (AppUtils.getStatusBarHeight() + logoFieldLayout.height > viewTop + translateOffset) {
                        logoFieldLayout.animate().alpha(0.toFloat()).duration = 300L
                    }
                    isKeyboardShifted = true
                }
            }

            // Runs without a guard and always restores the original position and opacity.
            override fun onKeyboardHidden() {
                fragmentContainer.animate().translationY(0.toFloat()).duration = 300L
                logoFieldLayout.animate().alpha(1.toFloat()).duration = 300L
                isKeyboardShifted = false
            }
        })
        keyboardWatcher.startListening()
    }

    /**
     * Reads the stored password before showing any prompt, so that exact value is sent once
     * authentication succeeds. A failed biometric callback does nothing. Any type other than 1 or
     * 2 shows nothing.
     */
    private fun startQuickLogin(type: Int) {
        val context = requireContext()
        val password = KeyStoreCipher(context).password
        if (type == 1) {
            var biometricPrompt = BiometricPrompt(this, ContextCompat.getMainExecutor(context),
                    BiometricCallback { success ->
                        if (success) startLogin(password, "biometric")
                    }
            )
            biometricPrompt.authenticate(BiometricAuthHelper.buildPromptInfo(requireContext(), 0))
        } else if (type == 2) {
            val patternLockDialog = PatternLockBottomSheet(requireContext())
            patternLockDialog.setOnSuccess {
                startLogin(password, "pattern_lock")
            }
            patternLockDialog.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 8003 comes from VerificationActivity started in onLoginSuccess, and 8001 from
        // RestoreActivity started by openRestore. 8002 is started on the host activity, so its
        // result does not arrive here.
        if (requestCode == 8003 && resultCode == Activity.RESULT_OK) {
            // The non-null assertion throws if the verification result arrives without the
            // "verify_result" extra.
            val userResult = data?.getParcelableExtra<UserResult>("verify_result")
            completeLogin(userResult!!)
        } else if (requestCode == 8001 && resultCode == Activity.RESULT_OK) {
            // Fills both fields with the restored values and logs in at once. data and the
            // password must be present, or the assertions throw.
            val userName = data!!.getStringExtra("user_name")
            val pwd = data.getStringExtra("password")
            binding!!.passwordInput.setText(userName)
            binding!!.emailInput.setText(pwd)
            startLogin(pwd!!, "password")
        }
    }

    /**
     * Finishes a login. The password is saved to KeyStoreCipher only for the "password" method,
     * and it is read from the field rather than from credentials. The unlock method becomes
     * "OPEN_SECURITY_PAGE" only when neither biometrics nor a pattern is set. The host must be
     * EntryActivity2, or the cast throws.
     */
    private fun completeLogin(result: UserResult) {
        if (loginMethod == "password") {
            Timber.d("save pwd to local")
            KeyStoreCipher(requireContext()).password = passwordText()
        }
        val context = requireContext()
        val bioEnable = SharePrefsUtil.getInstance(context).getFingerprintV2Enabled()
        val patternEnable =
            SharePrefsUtil.getInstance(context).patternLockSetting.isNotEmpty()
        Timber.d("bioEnable: $bioEnable")
        Timber.d("patternEnable: $patternEnable")
        var unlockMethod = ""
        val unlockType = if (bioEnable) 1 else if (patternEnable) 2 else 0
        if (unlockType == 0) unlockMethod = "OPEN_SECURITY_PAGE"
        (activity as EntryActivity2).launchTabView(
            credentials.username, result, "", unlockMethod
        )
    }

    /**
     * Only logs the API error through uiHelper. Nothing is shown to the user from this overload.
     */
    override fun showMessage(apiName: String, errorMsg: String) {
        uiHelper.logApiError(apiName, errorMsg)
    }

    /**
     * Forwards to showCommonError; loading state changes arrive through setLoading instead.
     */
    override fun hideLoading() {
        showCommonError()
    }

    /**
     * Tracking runs before the branch, so a login that still needs verification is also counted as
     * complete.
     */
    override fun onLoginSuccess(loginResult: LoginResult) {
        uiHelper.logEvent("login")
        uiHelper.trackLogin(false, loginMethod)
        uiHelper.trackLoginComplete()

        // VerificationActivity receives the verification id, user code, code and password mode 2.
        // Its result returns as 8003 and ends in completeLogin.
        if (loginResult.verification_needed) {
            Timber.d("onLoginSuccess: Verify needed. id = %s", loginResult.verification_id)

            val intent = Intent()
            intent.putExtra("id", loginResult.verification_id)
            intent.putExtra("user_code", loginResult.user_code)
            intent.putExtra("verification_code", loginResult.verification_code)
            intent.putExtra("password_mode", 2)
            intent.setClass(requireActivity(), VerificationActivity::class.java)
            startActivityForResult(intent, 8003)
            return
        }

        Timber.d("onLoginSuccess: Verified. Customer[0].code = %s", loginResult.customers[0].code)
        // A LoginResult is passed where completeLogin takes a UserResult, so it is accepted as
        // one.
        completeLogin(loginResult)
    }

    /**
     * Resets the session and turns off both biometric and pattern unlock, so the quick-login
     * button stays hidden next time (unlockType 0). It then retries as a password login with the
     * current form values.
     */
    override fun onLoginRequired() {
        EmqApplication.getInstance()?.postDatabaseTask()
        EmqApplication.getInstance()?.resetSession()
        sharePrefsUtil.setFingerprintV2Enabled(false)
        sharePrefsUtil.setPatternLockSetting("")
        startLogin(passwordText(), "password")
    }

    /**
     * Shows the failure reason and restores the button text. It also enables the button again,
     * undoing the lock set in startLogin.
     */
    override fun showAccountError(failReason: String) {
        showMessage(failReason)
        binding!!.submitButton.apply {
            setButtonText(getString(R.string.login_btn_sign_in))
            isEnabled = true
        }
    }

    /**
     * Looks up every view the binding needs. A missing id throws NullPointerException, and the
     * message holds its resource name.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_signin, container, false)
        // This id is used only to build the error message for btnFieldLayout.
        val id = R.id.btnFieldLayout
        val btnFieldLayout =
            view.findViewById<RelativeLayout>(R.id.btnFieldLayout)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            id
                        )
                    )
                )
        val createAccountBtn =
            view.findViewById<TextView>(R.id.createAccountBtn)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.createAccountBtn
                        )
                    )
                )
        val forgetPasswordBtn =
            view.findViewById<TextView>(R.id.forgetPasswordBtn)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.forgetPasswordBtn
                        )
                    )
                )
        val forgetUsernameBtn =
            view.findViewById<TextView>(R.id.forgetUsernameBtn)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.forgetUsernameBtn
                        )
                    )
                )
        val inputFieldLayout =
            view.findViewById<LinearLayout>(R.id.inputFieldLayout)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.inputFieldLayout
                        )
                    )
                )
        val passwordEditText =
            view.findViewById<TextInputEditText>(R.id.passwordEditText)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.passwordEditText
                        )
                    )
                )
        val passwordEditTextBg =
            view.findViewById<TextInputLayout>(R.id.passwordEditTextBg)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.passwordEditTextBg
                        )
                    )
                )
        val passwordLayout =
            view.findViewById<RelativeLayout>(R.id.passwordLayout)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.passwordLayout
                        )
                    )
                )
        val quickLoginBtn =
            view.findViewById<TextView>(R.id.quickLoginBtn)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.quickLoginBtn
                        )
                    )
                )
        // The cast throws if the root of fragment_signin is not a RelativeLayout. The root is
        // passed twice, as the first and the eleventh argument.
        val rootView = view as RelativeLayout
        val signInBtn =
            view.findViewById<LoadingProgressButton>(R.id.signInBtn)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.signInBtn
                        )
                    )
                )
        val usernameEditText =
            view.findViewById<TextInputEditText>(R.id.usernameEditText)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.usernameEditText
                        )
                    )
                )
        val usernameEditTextBg =
            view.findViewById<TextInputLayout>(R.id.usernameEditTextBg)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.usernameEditTextBg
                        )
                    )
                )
        val usernameLayout =
            view.findViewById<RelativeLayout>(R.id.usernameLayout)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.usernameLayout
                        )
                    )
                )
        binding = RegisterFormBinding(
            rootView, btnFieldLayout, createAccountBtn, forgetPasswordBtn, forgetUsernameBtn,
            inputFieldLayout, passwordEditText, passwordEditTextBg, passwordLayout,
            quickLoginBtn, rootView, signInBtn, usernameEditText, usernameEditTextBg, usernameLayout
        )
        return rootView
    }

    override fun onDestroyView() {
        // Passes null to the presenter as its view before the binding is cleared.
        signInPresenter.attachView(null)
        binding = null
        // onActivityCreated starts a new watcher for each view.
        keyboardWatcher.stopListening()
        super.onDestroyView()
    }

    companion object {
        const val ZERO_INDEX = 0
        /**
         * Maps type 0 and 1 to the event names to log. Any other type logs nothing but still opens
         * RestoreActivity with the "type" extra and request code 8001, which comes back to this
         * fragment.
         */
        private fun openRestore(signInFragment: SignInFragment, type: Int) {
            val event: String
            when (type) {
                0 -> event = "recover_username_question"
                1 -> event = "reset_password_question"
                else -> event = ""
            }
            signInFragment.apply {
                if (event.isNotEmpty()) uiHelper.logEvent(event)
                startActivityForResult(Intent(activity, RestoreActivity::class.java).apply { putExtra("type", type) }, 8001)
            }
        }
    }
}
