/*
 * Drives a KYC resubmission screen: it reads the stored customer from the application, requests
 * the occupation list, builds an updated Kyc from the form fields, sends it, and then uploads the
 * captured document images before refreshing the profile and moving to the next screen. The steps
 * form a chain: submitEasyKyc leads on success to uploadPendingDocuments, which starts at most one
 * document upload per call or, when nothing is left to start, calls fetchProfile. Every failure in
 * the chain goes through showErrorDialog, whose error code picks the step that the retry button
 * runs again. State shared across these calls lives in the customer, documentItems,
 * documentUploaded and kycSubmitted fields. Document images arrive through onActivityResult, which
 * matches them to the category views by key.
 */
package app.kyc.document

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.kyc.docupload.view.RejectHintView
import app.onboarding.register.DocDataPair
import app.sendmoney.base.BaseFragment
import app.ui.AfterTextChangedWatcher
import app.ui.ratechange.OneButtonDialog.OneButtonDialogBuilder
import app.util.ImageUploadUtil
import app.util.SharePrefsUtil
import app.util.AppHelper
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.data.api.`in`.Customer
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.Occupation
import com.fenritro.emqapp2.data.api.listener.DataListener
import com.fenritro.emqapp2.data.api.out.EasyKycData
import com.fenritro.emqapp2.data.api.out.Kyc
import com.fenritro.emqapp2.ui.auth.document.DocumentUploadActivity
import com.fenritro.emqapp2.ui.kyc.IconInputView
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail
import com.fenritro.emqapp2.ui.profile.ReSubmissionActivity
import com.fenritro.emqapp2.ui.recipient2.view.ListInputNoRippleView
import com.fenritro.emqapp2.ui.recipient2.view.ListInputView
import com.fenritro.emqapp2.ui.widget.view.ErrorRetryView
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton
import java.util.regex.Pattern

class KycResubmitFragment : BaseFragment() {
    /**
     * Taken from the application in onActivityCreated; its code identifies the customer in every
     * API call, and its kyc and kyc_status.reject_reasons decide which fields buildKycFromForm
     * overrides.
     */
    lateinit var customer: Customer
    lateinit var payinCountry :Country

    /**
     * Reading this before it has been assigned throws UninitializedPropertyAccessException, as
     * with any lateinit property.
     */
    lateinit var occupations: List<Occupation>

    /**
     * When true and the address layout is visible, buildKycFromForm writes "-" placeholders and
     * Country.CODE_TWN instead of reading the street, city and country inputs.
     */
    var addressNotRequired = false

    /**
     * When true, uploadPendingDocuments skips all uploads, logs a success event and goes straight
     * to fetchProfile.
     */
    var kycSubmitted = false
    lateinit var reSubmissionActivity: ReSubmissionActivity
    /**
     * Keyed by docDetail.key. Every key in documentItems must have an entry, because
     * uploadPendingDocuments reads it with !! and a missing key throws NullPointerException.
     */
    val documentUploaded = mutableMapOf<String, Boolean>()
    /**
     * List order sets upload order. An empty list makes uploadPendingDocuments go directly to the
     * profile refresh.
     */
    var documentItems = mutableListOf<DocDataPair>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_update_kyc, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host must be a ReSubmissionActivity; any other host makes this cast throw
        // ClassCastException. The fragment keeps the reference for dialogs, intents and fragment
        // replacement.
        reSubmissionActivity = activity as ReSubmissionActivity
        val app = EmqApplication.getInstance()!!
        customer = app.customer
        payinCountry = app.payinCountry
        val payinCapability = app.payinCapability
        val prefs: SharePrefsUtil = SharePrefsUtil.getInstance(activity)
        val version = prefs.version
        loadingController = requireView().findViewById<LoadingProgressButton>(R.id.nextBtn)
        // The occupation list result is handled by DocumentFormListener; showErrorRetry repeats
        // this same request.
        ApiManager.getInstance().getOccupationList(DocumentFormListener(this))
    }

    /**
     * Request code 8022 must match the check in onActivityResult. The category key is sent out
     * here and read back from the result to find the view that receives the image.
     */
    fun openDocumentUpload(categoryKey: String, docDetail: DocDetail) {
        val intent = Intent(reSubmissionActivity, DocumentUploadActivity::class.java)
        intent.putExtra("document_category_key", categoryKey)
        intent.putExtra("document_detail", docDetail)
        intent.putExtra("ignore_upload", true)
        startActivityForResult(intent, 8022)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun showErrorRetry(show: Boolean) {
        // Each call sets a new retry handler that repeats the occupation request with a fresh
        // DocumentFormListener. The handler does not change visibility, so only a later call to
        // this method hides the view.
        val errorRetryView = requireView().findViewById<ErrorRetryView>(R.id.errorRetryView)
        errorRetryView.setHintTextColor(android.R.color.white)
        errorRetryView.visibility = if (show) View.VISIBLE else View.GONE
        requireView().findViewById<ErrorRetryView>(R.id.errorRetryView)
            .setRetryEvent(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ApiManager.getInstance().getOccupationList(DocumentFormListener(this@KycResubmitFragment))
                }
            })
    }

    /**
     * Starts from the stored nationality, or "" when the stored KYC has none. Only when the
     * nationality was rejected and a spinner selection exists does the selection win. The
     * comparison ignores case, so a stored "idn" still matches Country.CODE_IDN.
     */
    fun isIndonesianNationality(): Boolean {
        var nationalityCountryCode = customer.kyc?.nationality ?: ""
        if (customer.kyc_status.reject_reasons.contains("wrong_nationality")) {
            val nationalitySpinner =
                requireView().findViewById<IconSpinnerView>(R.id.nationalitySpinner)
            if (nationalitySpinner.tag != null) {
                val nationalityCountry = nationalitySpinner.tag as Country
                nationalityCountryCode = nationalityCountry.code
            }
        }
        return nationalityCountryCode.equals(Country.CODE_IDN, ignoreCase = true)
    }

    /**
     * Both network and server failures show the dialog with ERROR_CODE_PROFILE_NOT_UPDATED, whose
     * retry calls this method again.
     */
    fun fetchProfile() {
        ApiManager.getInstance().getProfile(customer.code, object : DataListener<Customer> {
            override fun onLoading(loading: Boolean) {
                applyLoading(loading)
            }

            override fun onNetworkError(errorMessage: String) {
                showErrorDialog(ERROR_CODE_PROFILE_NOT_UPDATED)
            }

            override fun onServerError(errorResponse: ErrorResponse, errorMessage: String) {
                showErrorDialog(ERROR_CODE_PROFILE_NOT_UPDATED)
            }

            // The refreshed profile is saved before switching to AccountCreatedFragment, so later
            // screens read the updated customer.
            override fun onSuccess(profile: Customer) {
                EmqApplication.getInstance()!!.saveCustomer(profile)
                setSearchQuery("resubmit_reviewing")
                val fragmentToGo = AccountCreatedFragment()
                val arguments = Bundle()
                fragmentToGo.arguments = arguments
                reSubmissionActivity.replaceFragment(fragmentToGo)
            }
        })
    }

    /**
     * Works on a copy of the stored KYC, so the stored customer is not reassigned here. Each field
     * is overwritten only when its input is non-empty or its spinner has a selection, so a blank
     * first-name input keeps the stored legal_name_first.
     */
    fun buildKycFromForm(): Kyc {
        val kyc = customer.kyc.copy()

        var firstName = requireView().findViewById<ListInputNoRippleView>(R.id.firstNameEdText)
            .getDataText()
        if (firstName.isNotEmpty()) {
            kyc.legal_name_first =
                requireView().findViewById<ListInputNoRippleView>(R.id.firstNameEdText)
                    .getDataText()
        }

        var lastName = requireView().findViewById<ListInputNoRippleView>(R.id.lastNameEdText)
            .getDataText()
        if (lastName.isNotEmpty()) {
            kyc.legal_name_last =
                requireView().findViewById<ListInputNoRippleView>(R.id.lastNameEdText)
                    .getDataText()
        }

        // The spinner's tag holds the selected Occupation object; a null tag means nothing was
        // picked and the stored occupation stays.
        val occupationSpinner = requireView().findViewById<IconSpinnerView>(R.id.occupationSpinner)
        val selectedOccupation = occupationSpinner.getTag()
        if (selectedOccupation != null) {
            kyc.occupation = (selectedOccupation as Occupation).code
        }

        val selectedNationality =
            requireView().findViewById<IconSpinnerView>(R.id.nationalitySpinner).getTag()
        if (selectedNationality != null) {
            kyc.nationality = (selectedNationality as Country).code
        }

        // Address fields are written only while the address layout is visible; when it is hidden,
        // the copied address values pass through unchanged.
        val addressLayout = requireView().findViewById<LinearLayout>(R.id.addressLayout)
        if (addressLayout.visibility == View.VISIBLE) {
            if (addressNotRequired) {
                kyc.address_line = "-"
                kyc.address_city = "-"
                kyc.address_country_code = Country.CODE_TWN
            } else {
                val street = requireView().findViewById<IconInputView>(R.id.streetEdText).text
                val city = requireView().findViewById<IconInputView>(R.id.cityEdText).text
                // Requires a selected country, because a null tag makes this cast throw.
                val addressCountry =
                    (requireView().findViewById<IconSpinnerView>(R.id.countrySpinner).getTag() as Country).code
                kyc.address_line = street
                kyc.address_city = city
                kyc.address_country_code = addressCountry
            }
        }

        // This check runs after the name fields are read, so it overrides them. For example, with
        // reject reasons containing "wrong_first_name" and the nationality spinner set to the
        // Indonesian country, legal_name_last becomes "" even if the last-name input was filled.
        val rejectReasons = customer.kyc_status.reject_reasons
        if (rejectReasons.contains("wrong_name") ||
            rejectReasons.contains("wrong_first_name") ||
            rejectReasons.contains("wrong_last_name") ||
            rejectReasons.contains("wrong_nationality")
        ) {
            if (isIndonesianNationality()) {
                kyc.legal_name_last = ""
            }
        }

        return kyc
    }

    /**
     * The value string is substituted into the placeholder's format. A placeholder of "Enter %s"
     * with a value of "city" yields "Enter city".
     */
    fun setFormattedHint(view: TextView, placeholderResId: Int, valueResId: Int) {
        view.text = String.format(getString(placeholderResId), getString(valueResId))
    }

    /**
     * The required flag picks the label: full name when true, first and middle name otherwise. The
     * same label is placed into the explanation text, and the validator accepts only ASCII
     * letters, digits, hyphen, comma, period and whitespace.
     */
    fun setupFirstNameField(required: Boolean) {
        val hint: Int
        if (required) {
            hint = R.string.kyc_collect_hint_full_name_english
        } else {
            hint = R.string.kyc_collect_hint_first_middle_name_english
        }
        val firstNameLayout = requireView().findViewById<LinearLayout>(R.id.firstNameLayout)
        firstNameLayout.visibility = View.VISIBLE
        requireView().findViewById<ListInputNoRippleView>(R.id.firstNameEdText)
            .setLabelText(getString(hint))

        val errorInputMessage =
            String.format(getString(R.string.resubmission_input_error_hint), getString(hint))
        val errorOnlyEnglish = getString(R.string.register_error_only_english_letters)

        bindValidationWatcher(
            requireView().findViewById<ListInputNoRippleView>(R.id.firstNameEdText)
                .getDataEditText(),
            requireView().findViewById(R.id.firstNameErrorTv),
            errorInputMessage,
            errorOnlyEnglish,
            { text -> Pattern.compile("[0-9a-zA-Z\\-,.\\s]+").matcher(text).matches() }
        )

        val firstNameList = requireView().findViewById<ListInputNoRippleView>(R.id.firstNameEdText)
        firstNameList.setDataText( requireView().findViewById<ListInputNoRippleView>(R.id.firstNameEdText).getDataText())
    }

    /**
     * After each edit, non-empty text that the validator rejects shows errorMessage on the error
     * colour. Empty or valid text shows the explanation on a transparent background. Each call
     * adds another watcher to the field, and context!! throws if an edit arrives while the
     * fragment is detached.
     */
    fun bindValidationWatcher(
        dataEditText: EditText,
        errorTextView: TextView,
        explanation: String,
        errorMessage: String,
        validator: (String) -> Boolean
    ) {
        dataEditText.addTextChangedListener(
            object : AfterTextChangedWatcher() {
                override fun afterTextChanged(editable: Editable?) {
                    val str = editable.toString()
                    if (str.isNotEmpty() && !validator(str)) {
                        errorTextView.text = errorMessage
                        errorTextView.setBackgroundColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.colorError
                            )
                        )
                    } else {
                        errorTextView.text = explanation
                        errorTextView.setBackgroundColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.transparent
                            )
                        )
                    }
                }
            }
        )
    }

    /**
     * The message switches to the internet variant when no network is available. The dialog cannot
     * be cancelled and has no close button, so the button is the only way out. The button
     * dismisses the dialog and re-runs the step that errorCode names; any other code only
     * dismisses it.
     */
    fun showErrorDialog(errorCode: Int) {
        val errorMessage = getString(
            if (AppHelper.isNetworkAvailable(reSubmissionActivity)) R.string.error_msg_common else R.string.error_msg_common_internet
        )
        val builder = OneButtonDialogBuilder(reSubmissionActivity)
        builder.iconView.setImageResource(R.drawable.vector_ic_general_alert_60dp)
        val colorFilter = ContextCompat.getColor(reSubmissionActivity, R.color.under_maintenance)
        builder.iconView.setColorFilter(colorFilter)
        builder.titleView.text = getString(R.string.dialog_popup_title)
        builder.descView.text = errorMessage
        builder.buttonTextView.text = getString(R.string.btn_retry)
        builder.setCloseVisible(false)
        builder.dialog.setCancelable(false)
        builder.buttonView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                builder.dialog.dismiss()
                uiHelper.logEvent("kyc_data_upload_again")
                when (errorCode) {
                    ERROR_CODE_KYC_NOT_UPDATED -> {
                        submitEasyKyc()
                    }

                    ERROR_CODE_DOC_NOT_UPLOADED -> {
                        uploadPendingDocuments()
                    }

                    ERROR_CODE_PROFILE_NOT_UPDATED -> {
                        fetchProfile()
                    }
                }
            }
        })
        builder.dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only the upload request started by openDocumentUpload, and only a successful
        // result that carries data.
        if (requestCode == 8022 && resultCode == Activity.RESULT_OK && data != null) {
            val key = data.getStringExtra("document_category_key")
            val imageUri = data.getStringExtra("image_uri")
            activity?.let {
                val contentResolver = it.contentResolver
                val uri = Uri.parse(imageUri)
                // Keep read access to the picked image on newer Android versions
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    try {
                        contentResolver.takePersistableUriPermission(
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        );
                    } catch (e: Exception) {}
                }
            }
            val documentTypeContainer =
                requireView().findViewById<LinearLayout>(R.id.documentTypeContainer)
            // Every child is checked, so all category views whose key matches, ignoring case,
            // receive the image rather than just the first.
            val categoryCount = documentTypeContainer.childCount
            // Every child of the container must be a RejectHintView. The returned
            // key is matched ignoring case.
            for (i in 0 until categoryCount) {
                val categoryView = documentTypeContainer.getChildAt(i) as RejectHintView
                val docCategoryKey = categoryView.docCategory.key
                if (docCategoryKey.equals(key, ignoreCase = true)) {
                    categoryView.setDocumentImage(imageUri!!)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The KYC must be stored before any document is uploaded. Failures show the dialog with
     * ERROR_CODE_KYC_NOT_UPDATED, whose retry rebuilds the Kyc from the current form and sends it
     * again.
     */
    fun submitEasyKyc() {
        val kyc = buildKycFromForm()
        val kycData = EasyKycData(kyc)
        ApiManager.getInstance().updateEasyKyc(customer.code, kycData, object : DataListener<Any> {
            override fun onLoading(loading: Boolean) {
                applyLoading(loading)
            }

            override fun onNetworkError(errorMessage: String?) {
                showErrorDialog(ERROR_CODE_KYC_NOT_UPDATED)
            }

            override fun onServerError(errorResponse: ErrorResponse?, errorMessage: String?) {
                showErrorDialog(ERROR_CODE_KYC_NOT_UPDATED)
            }

            override fun onSuccess(any: Any?) {
                uiHelper.logEvent("submit_personal_information")
                uploadPendingDocuments()
            }
        })
    }

    /**
     * Branches are checked in order: an empty list or kycSubmitted leads to fetchProfile.
     * Otherwise the items are scanned in list order, and the first one not marked in
     * documentUploaded is uploaded. If every item is already marked, the call does nothing
     * further.
     */
    fun uploadPendingDocuments() {
        if (documentItems.isEmpty()) {
            fetchProfile()
        } else if (kycSubmitted) {
            uiHelper.logEvent("kyc_data_submit_successfully")
            fetchProfile()
        } else {
            val iterator = documentItems.iterator()
            while (iterator.hasNext()) {
                val documentItem = iterator.next()
                val documentUploadedBefore: Boolean =
                    documentUploaded.get(documentItem.docDetail.key)!!
                if (!documentUploadedBefore) {
                    val docDetail = documentItem.docDetail
                    val uri: Uri = Uri.parse(documentItem.uriString)
                    val image = ImageUploadUtil.createImageBody(activity!!, uri)
                    // When no image body can be built, the dialog's retry calls this method again.
                    // The same item is attempted again because it is still not marked as uploaded.
                    if (image == null) {
                        showErrorDialog(ERROR_CODE_DOC_NOT_UPLOADED)
                    } else {
                        ApiManager.getInstance().uploadDocument(
                            customer.code,
                            docDetail.country,
                            docDetail.set,
                            docDetail.type,
                            image,
                            DocumentUploadListener(this, docDetail)
                        )
                    }
                    // Stops after the first pending item, so each call issues at most one upload
                    // request.
                    return
                }
            }
        }
    }

    /**
     * Flags the given input when it is empty or invalid, scrolls to it and returns true;
     * returns false when the input is fine.
     */
    fun validateInput(inputView: Any?): Boolean {
        // errorView records the first flagged view so the scroll view can jump to it. hasError
        // starts true, and each branch clears it only once the input passes.
        var errorView: View? = null
        var hasError = true

        if (inputView is ListInputView) {
            if (inputView.getDataText().isEmpty()) {
                inputView.setErrorState(true)
                HeadsUpNotificationView.makeText(
                    activity,
                    getString(R.string.input_error_fill_require_info_red_line)
                ).show()
                errorView = inputView
            } else {
                val data_text = inputView.getDataText()
                val format = getString(R.string.personal_info_only_english)
                // Letters, digits, hyphen, comma, period and whitespace only. "Chen-Li, Jr."
                // passes; "José" fails because é lies outside the ASCII ranges.
                val matchingPattern = Pattern.compile("[0-9a-zA-Z\\-,.\\s]+")
                val matcherResult = matchingPattern.matcher(data_text)
                if (!matcherResult.matches()) {
                    // The message always uses the first-name field's hint text, whichever input
                    // actually failed.
                    val errorMessage = String.format(
                        format,
                        requireView().findViewById<ListInputNoRippleView>(R.id.firstNameEdText)
                            .getDataHintText()
                    )
                    HeadsUpNotificationView.makeTextWithFlags(activity, errorMessage, true, true)
                        .show()
                    errorView = inputView
                } else {
                    hasError = false
                }
            }
        } else if (inputView is IconInputView) {
            if (inputView.text.isEmpty()) {
                inputView.setEmptyUnderLine(true)
                HeadsUpNotificationView.makeText(
                    activity,
                    getString(R.string.input_error_fill_require_info_red_line)
                ).show()
                errorView = inputView
            } else {
                val data_text = inputView.text
                val format = getString(R.string.personal_info_only_english)
                // Allows a wider punctuation set than the ListInputView branch: tilde, backtick,
                // percent, caret, ampersand, parentheses, comma, period, hyphen, underscore,
                // equals, braces, semicolon, quotes and square brackets. "12 Main St." passes;
                // "#5" fails because # is not in the set.
                val matchingPattern =
                    Pattern.compile("[a-zA-Z0-9\\s~`%^&(),.\\-_={};\"'\\[\\]]+")
                val matcherResult = matchingPattern.matcher(data_text)
                if (!matcherResult.matches()) {
                    val errorMessage = String.format(
                        format,
                        requireView().findViewById<ListInputNoRippleView>(R.id.firstNameEdText)
                            .getDataHintText()
                    )
                    HeadsUpNotificationView.makeTextWithFlags(activity, errorMessage, true, true)
                        .show()
                    errorView = inputView
                } else {
                    hasError = false
                }
            }
        } else if (inputView is IconSpinnerView) {
            // A spinner counts as empty when its tag holds no selection.
            if (inputView.tag == null) {
                inputView.setEmptyUnderLine(true)
                HeadsUpNotificationView.makeText(
                    activity,
                    getString(R.string.input_error_fill_require_info_red_line)
                ).show()
                errorView = inputView
            } else {
                hasError = false
            }
        } else if (inputView is LinearLayout) {
            // Every child must be a RejectHintView or the cast throws. Every child that is not
            // ready is flagged, not just the first, while the scroll target stays the container.
            hasError = false
            val categoryCount = inputView.childCount
            for (i in 0 until categoryCount) {
                val categoryView =
                    inputView.getChildAt(i) as RejectHintView
                if (!categoryView.documentReady) {
                    categoryView.setEmptyStatus(true)
                    if (errorView == null) {
                        errorView = inputView
                    }
                    hasError = true
                }
            }
        } else {
            // Any other type, including null, counts as valid and triggers no scroll.
            hasError = false
        }
        if (errorView != null) {
            // getBottom is measured within the view's own parent, so the scroll lands correctly
            // only when that parent sits at the top of the scroll content.
            requireView().findViewById<ScrollView>(R.id.inputFieldScrollView)
                .scrollTo(0, errorView.getBottom())
        }
        return hasError
    }

    /**
     * These codes only act as distinct keys for the when in showErrorDialog, each mapping a
     * failure back to the step its retry re-runs.
     */
    companion object {
        private const val ERROR_CODE_KYC_NOT_UPDATED = 2
        private const val ERROR_CODE_DOC_NOT_UPLOADED = 3
        private const val ERROR_CODE_PROFILE_NOT_UPDATED = 4
    }
}
