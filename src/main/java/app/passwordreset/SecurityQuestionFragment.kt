/*
 * Account restore screen that checks identity by ID number and date of birth. The restore button
 * stays disabled until both fields hold text. On tap, the shape of the ID picks a country code,
 * and a restore request goes out through RestoreListener, which posts into the fragment's
 * RestoreViewModel. Observers registered in onActivityCreated show loading, open
 * VerificationActivity under request code 8004, or show error dialogs. A verified result then
 * swaps this fragment for ResetPasswordFragment with the token and user name.
 */
package app.passwordreset

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.common.utils.AppUtils
import app.sendmoney.base.BaseFragment
import app.ui.ratechange.TwoButtonDialog.TwoButtonDialogBuilder
import app.ui.AfterTextChangedWatcher
import app.util.DismissAndInvokeListener
import app.util.DismissDialogListener
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.data.api.`in`.UserResult
import com.fenritro.emqapp2.data.api.out.RestoreData
import com.fenritro.emqapp2.ui.auth.verification.VerificationActivity
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView
import kotlinx.android.synthetic.main.fragment_security_question.*
import java.util.Calendar

class SecurityQuestionFragment : BaseFragment() {

    /**
     * Taken from the "type" argument: 0 labels the button for username restore and 1 for password
     * restore, while other values leave the label unchanged. It is forwarded to
     * ResetPasswordFragment after verification.
     */
    private var restoreType: Int = 0
    /**
     * Set on each restore tap and read later, when a server error arrives, to choose the dialog
     * text.
     */
    private var isNewArc = false
    private var countryCode: String = ""
    /**
     * Assigned in onActivityCreated; the restore click handler reads it, so a tap before that
     * point would throw.
     */
    private lateinit var viewModel: RestoreViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_security_question, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was created without arguments.
        restoreType = requireArguments().getInt("type")
        when (restoreType) {
            0 -> {
                restoreBtn.setButtonText(getString(R.string.restore_username_title))
            }
            1 -> {
                restoreBtn.setButtonText(getString(R.string.restore_password_title))
            }
        }
        ccsBtn.setOnClickListener {
            // searchQuery is the value assigned in onActivityCreated.
            EmqApplication.getInstance()?.openTicketList(activity, searchQuery, false)
        }
        backBtn.setOnClickListener {
            activity?.onBackPressed()
        }
        idEdtext.apply {
            setHint(R.string.security_question_id_hint)
            setDescText(R.string.security_question_id_desc)

            hideTypeIcon()
            // Both fields share one watcher, so editing either one re-checks whether the button
            // may be enabled.
            addTextWatcher(mInputWatcher)
        }
        dobSpinner.apply {
            setHint(R.string.recipient_data_date_of_birth)
            hideTypeIcon()
            setOnClickListener {
                AppUtils.hideKeyboard(requireActivity(), it)
                var year: Int
                var month: Int
                var day: Int
                // Existing text is split on "-" as year-month-day, e.g. "1990-05-17" opens the
                // picker at 1990, month index 4, day 17; a part that is not a number makes toInt
                // throw.
                val date = if (text.isNotEmpty()) text.split("-") else null
                if (date == null) {
                    // Default to 18 years before today
                    val calendar = Calendar.getInstance()
                    year = calendar.get(Calendar.YEAR) - 18
                    // Calendar.MONTH is already zero-based like the picker, so unlike the parsed
                    // branch no 1 is subtracted.
                    month = calendar.get(Calendar.MONTH)
                    day = calendar.get(Calendar.DAY_OF_MONTH)
                } else {
                    year = date[0].toInt()
                    month = date[1].toInt() - 1
                    day = date[2].toInt()
                }
                val dialog = DatePickerDialog(requireActivity(), R.style.EmqDatePickerStyle, DateSetListener(this@SecurityQuestionFragment, 1), year, month, day)
                dialog.show()
            }

            setMultiLine()
            addTextWatcher(mInputWatcher)
        }

        restoreBtn.apply {
            // Starts disabled; mInputWatcher enables it once both fields hold text.
            isEnabled = false
            setOnClickListener {
                // Parentheses are stripped before checking, e.g. "A12345678(9)" becomes
                // "A123456789".
                val id = idEdtext.text.replace("(", "").replace(")", "")
                val dob = dobSpinner.text
                // Ten characters starting with a letter count as a Taiwanese ID; a non-letter second character marks a new ARC
                when {
                    // This branch must come before the next, whose condition is a looser form of
                    // this one. E.g. "A123456789" lands here as a new ARC, "AB12345678" falls to
                    // the next branch, and an 8-character ID gets the Hong Kong code.
                    id.length == 10 && id[0].toString().matches("[a-zA-Z]+".toRegex()) && id[0].toString().matches(
                        "[a-zA-Z]+".toRegex()
                    ) && !(id[1].toString().matches("[a-zA-Z]+".toRegex())) -> {
                        isNewArc = true
                        countryCode = Country.CODE_TWN
                    }
                    id.length == 10 && id[0].toString().matches("[a-zA-Z]+".toRegex()) && id[0].toString().matches("[a-zA-Z]+".toRegex()) -> {
                        isNewArc = false
                        countryCode = Country.CODE_TWN
                    }
                    else -> {
                        // isNewArc keeps its value from an earlier tap here, but it is only read
                        // when countryCode is the Taiwan code.
                        countryCode = Country.CODE_HKG
                    }
                }

                // The ID is sent upper-cased and the date exactly as shown in the field.
                val data = RestoreData(countryCode, id.toUpperCase(), dob)
                ApiManager.getInstance().doSecurityRestore(data, RestoreListener(viewModel))
            }
        }
    }

    /**
     * A property initializer runs at construction, so this watcher exists before onViewCreated
     * attaches it. The button is enabled only if neither field is empty.
     */
    private val mInputWatcher = object : AfterTextChangedWatcher() {
        override fun afterTextChanged(s: Editable) {
            val isEmpty = idEdtext.isTextEmpty || dobSpinner.isTextEmpty()
            restoreBtn.isEnabled = !isEmpty
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Used by the support button and by RetryAction in the error dialog.
        searchQuery = "security_question"
        // ViewModelProvider(this) scopes the model to this fragment, the same instance
        // RestoreListener posts into.
        viewModel = ViewModelProvider(this).get(RestoreViewModel::class.java)
        viewModel.loading.observe(viewLifecycleOwner) {
            // Null loading values are ignored.
            it?.let {
                when (it) {
                    true -> restoreBtn.startLoading()
                    else -> restoreBtn.stopLoading()
                }
            }
        }
        // Code 8004 ties this launch to the branch in onActivityResult that opens the reset
        // screen.
        viewModel.restoreResult.observe(viewLifecycleOwner) {
            val intent = Intent()
            intent.putExtra("id", it.verification_id)
            intent.putExtra("restore_id", it.restore_id)
            intent.putExtra("password_mode", 3)
            intent.setClass(requireActivity(), VerificationActivity::class.java)
            startActivityForResult(intent, 8004)
        }
        viewModel.serverErrorData.observe(viewLifecycleOwner) {
            // Uses the country code from the most recent tap: Taiwan IDs get a two-button dialog
            // whose text depends on isNewArc, others a heads-up message.
            when (countryCode == Country.CODE_TWN) {
                true -> {
                    TwoButtonDialogBuilder(requireActivity()).apply {
                        dialog.setCancelable(true)
                        setTitle(R.string.account_not_found_title)
                        val descriptionTxtResId = if (isNewArc) R.string.dialog_new_arc_not_match_desc else R.string.dialog_old_arc_not_match_desc
                        setDescription(descriptionTxtResId)
                        iconView.setImageResource(R.drawable.vector_ic_recipient_kyc_60px)
                        setCloseVisible(true)
                        setLeftText(R.string.button_text_try_again)
                        // The left button only closes the dialog; the right one closes it and runs
                        // RetryAction, opening the ticket list.
                        leftButton.setOnClickListener(DismissDialogListener(this))
                        setRightText(R.string.btn_chat)
                        rightButton.setOnClickListener(DismissAndInvokeListener(this, RetryAction(this@SecurityQuestionFragment)))
                        dialog.show()
                    }
                }
                false -> {
                    HeadsUpNotificationView.create(activity, getString(R.string.account_not_found_title)).show()
                }
            }
        }
        viewModel.networkErrorData.observe(viewLifecycleOwner) {
            // The network error message itself is shown to the user.
            HeadsUpNotificationView.create(activity, it).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            (requestCode == 8004 && resultCode == Activity.RESULT_OK) -> {
                // The !! operators throw if the result intent or its "verify_result" extra is
                // missing.
                val result: UserResult = data!!.getParcelableExtra("verify_result")!!
                val fragment = ResetPasswordFragment()
                val bundle = Bundle()
                bundle.putInt("type", restoreType)
                bundle.putString("token", result.token)
                bundle.putString("user_name", result.username)

                fragment.arguments = bundle
                activity?.let {
                    it.supportFragmentManager?.let { fm ->
                        fm.beginTransaction().apply {
                            // replace removes this fragment from the container, so the reset
                            // screen takes its place, tagged with its class name.
                            replace(R.id.framelayout_containter, fragment, ResetPasswordFragment::class.java.simpleName)
                            commit()
                        }
                    }
                }
            }
        }
        // Runs for every request code, including the handled one.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val NO_VALUE = 0
    }
}
