/*
 * Shows the account-review screen after registration and drives the server calls that finish
 * sign-up, each started from the previous call's success callback. State lives in fields:
 * documentStatus tracks which entries of documents are uploaded, lastError collects a promo
 * failure, and userResult is refreshed before leaving. A failure in the agreements, KYC, upload or
 * profile step hides the full-screen loading view and opens a non-cancelable dialog, whose retry
 * button calls the failed step again by its number. The OK button reloads the profile through
 * ProfileReloadListener, which finishes the onboarding activity with username, userResult and
 * lastError.
 */
package app.onboarding.register

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.sendmoney.base.BaseFragment
import app.common.utils.AppUtils
import app.ui.ratechange.OneButtonDialog
import app.util.ErrorReporter
import app.util.ImageUploadUtil
import app.util.SharePrefsUtil
import app.util.TermsVersionChecker
import app.util.AppHelper as Util
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.UserResult
import com.fenritro.emqapp2.data.api.`in`.Version
import com.fenritro.emqapp2.data.api.listener.DataListener
import com.fenritro.emqapp2.data.api.out.EasyKycData
import com.fenritro.emqapp2.data.api.out.PromoCodeData
import com.fenritro.emqapp2.firebase.FirebaseManager
import com.fenritro.emqapp2.ui.onboarding.OnboardingActivity
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.util.Locale

/**
 * Runs the post-registration chain in order: logAgreements, updateKyc, one uploadNextDocument per
 * document, optional promo redemption, then LoadingHider. Each failure offers a retry of
 * only the step that failed.
 */
class AccountCreatedFragment : BaseFragment() {

    lateinit var onboardingActivity: OnboardingActivity
    lateinit var onboardingModel: OnboardingModel

    /**
     * Read once when the fragment is constructed; the !! throws if the application instance is not
     * available yet. Sent as the token in every API call here.
     */
    val token: String = EmqApplication.getInstance()!!.customerCode
    lateinit var username: String
    /**
     * Stays empty unless PromoCodeRedeemListener records a failed redemption; it is passed
     * unchanged to finishWithResult.
     */
    var lastError: String = ""
    lateinit var userResult: UserResult
    /**
     * While false, uploadNextDocument uploads the next pending document; once true, it moves on to
     * promo redemption and the final LoadingHider instead.
     */
    var isSubmitting = false
    /**
     * Keyed by docDetail.key and false until that document is uploaded; documents that share a key
     * share one flag, so once it is true uploadNextDocument skips all of them.
     */
    var documentStatus = mutableMapOf<String, Boolean>()

    var documents = listOf<DocDataPair>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setSearchQuery("register_reviewing")

        // Throws if the arguments lack the onboarding_model parcelable or its registerModel has no
        // userResult; the cast below likewise requires the host to be OnboardingActivity.
        onboardingModel = requireArguments().getParcelable("onboarding_model")!!
        val registerModel = onboardingModel.registerModel
        username = registerModel.userName
        userResult = registerModel.userResult!!

        Timber.d(onboardingModel.toString())

        onboardingActivity = (activity as OnboardingActivity).also {
            it.findViewById<ImageButton>(R.id.backBtn).visibility = View.INVISIBLE
            it.setTitleText("")
        }

        requireView().findViewById<LoadingProgressButton>(R.id.okBtn).apply {
            setButtonText(getString(R.string.button_text_ok))
            // Reloading the profile is the way out of this screen: on success
            // ProfileReloadListener saves the customer and finishes the activity.
            setOnClickListener {
                // Reload customer data from API
                ApiManager.getInstance().getProfile(token, ProfileReloadListener(this@AccountCreatedFragment))
            }
        }

        documents = onboardingModel.docUriList
        // Every document starts as not uploaded, which also means the !! lookup in
        // uploadNextDocument finds an entry for each of them.
        documents.forEach { pair ->
            documentStatus[pair.docDetail.key] = false
        }

        // In office hours the open-hours intro is shown and subDescTv is hidden; otherwise the
        // off-hours intro is shown together with subDescTv.
        if (AppUtils.isInOfficeHour()) {
            requireView().findViewById<TextView>(R.id.descTv).text = getString(R.string.onboarding_account_review_intro_open_hours)
            requireView().findViewById<TextView>(R.id.subDescTv).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.descTv).text = getString(R.string.onboarding_account_review_intro_off_hours)
            requireView().findViewById<TextView>(R.id.subDescTv).visibility = View.VISIBLE
        }

        // Starts the chain from its first step each time this method runs, with all document flags
        // reset above.
        logAgreements()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_created, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sends the accepted terms version for the pay-in country. The version is read by reflection
     * from a public field named term_version_ plus the lowercased country code, e.g. pay-in code
     * SG reads term_version_sg; if that field is missing or not a String, the gap is logged to
     * Crashlytics and an empty string is sent. Success starts updateKyc and then stores the terms
     * versions through FirebaseManager; network or server errors offer a retry of step 1.
     */
    fun logAgreements() {
        requireView().findViewById<LoadingProgressView>(R.id.fullScreenLoadingView).visibility = View.VISIBLE

        ApiManager.getInstance().logAllAgreementVersion(
            token,
            SharePrefsUtil.getInstance(onboardingActivity).payinCountryCode.lowercase(Locale.getDefault())
                .let { countryCode ->
                    SharePrefsUtil.getInstance(onboardingActivity).version.let { version: Version ->
                        val termFieldName = "term_version_$countryCode"

                        val fetchedTime =
                            if (runCatching { version.javaClass.getField(termFieldName).get(version) }.getOrNull()?.let { term -> term is String } == true) {
                                version.javaClass.getField(termFieldName).get(version) as String
                            } else {
                                FirebaseCrashlytics.getInstance()
                                    .log("fetchedTime not correct because version = $version and termFieldName = $termFieldName")
                                ""
                            }

                        return@let fetchedTime
                    }
                },
            EmqApplication.getInstance()?.countryCode,
            object : DataListener<Any> {
                override fun onLoading(isLoading: Boolean) {}

                override fun onNetworkError(errorMsg: String) {
                    showErrorDialog(1)
                    ErrorReporter.logError("logAgreementVersion-> $errorMsg")
                }

                override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
                    showErrorDialog(1)
                    ErrorReporter.logError("logAgreementVersion-> $errorMsg")
                }

                override fun onSuccess(response: Any) {
                    // The next step is started first, so the FirebaseManager call below does not
                    // gate the chain.
                    updateKyc()

                    // Update all agreement version to new one
                    val version = onboardingActivity.let { TermsVersionChecker(it) }
                    FirebaseManager.instance.accessDatabase(
                        "save terms from register",
                        ResetAction(version)
                    )
                }
            })
    }

    /**
     * Sends the KYC data from onboardingModel; the !! throws when kycData is null. On success it
     * logs submit_personal_information and starts the document uploads; errors offer a retry of
     * step 2.
     */
    fun updateKyc() {
        requireView().findViewById<LoadingProgressView>(R.id.fullScreenLoadingView).visibility = View.VISIBLE

        // Update Customer Info (KYC info)
        ApiManager.getInstance().updateEasyKyc(token,
            EasyKycData(onboardingModel.kycData!!),
            object : DataListener<Any> {
                override fun onLoading(isLoading: Boolean) {
                }

                override fun onNetworkError(errorMsg: String) {
                    showErrorDialog(2)
                    ErrorReporter.logError("updateKycDataTask-> $errorMsg")
                }

                override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
                    showErrorDialog(2)
                    ErrorReporter.logError("updateKycDataTask-> $errorMsg")
                }

                override fun onSuccess(response: Any) {
                    uiHelper.logEvent("submit_personal_information")
                    uploadNextDocument()
                }
            })
    }

    /**
     * step picks the retry action: 1 logAgreements, 2 updateKyc, 3 uploadNextDocument, 4 profile
     * reload. DEFAULT_STEP or any other number matches no branch, so the button then only
     * dismisses the dialog.
     */
    fun showErrorDialog(step: Int = DEFAULT_STEP) {
        // The loading view is hidden first so only the dialog is left in front of the user.
        requireView().findViewById<LoadingProgressView>(R.id.fullScreenLoadingView).visibility = View.GONE

        val networkErrorMessage = getString(
            if (Util.isNetworkAvailable(onboardingActivity))
                R.string.error_msg_common
            else
                R.string.error_msg_common_internet) // if wifi or mobile data not opened

        val builder = OneButtonDialog.OneButtonDialogBuilder(onboardingActivity).also {
            it.iconView.setImageResource(R.drawable.vector_ic_general_alert_60dp)
            it.iconView.setColorFilter(ContextCompat.getColor(onboardingActivity, R.color.under_maintenance))
            it.titleView.text = getString(R.string.dialog_popup_title)
            it.descView.text = networkErrorMessage
            it.buttonTextView.text = getString(R.string.btn_retry)
            // With no close button and no cancel on back, the retry button is the only way to
            // dismiss the dialog.
            it.setCloseVisible(false)
            it.dialog.setCancelable(false)
        }

        builder.buttonView.setOnClickListener {
            builder.dialog.dismiss()
            uiHelper.logEvent("kyc_data_upload_again")
            when(step) {
                1 -> logAgreements()
                2 -> updateKyc()
                3 -> uploadNextDocument()
                4 -> ApiManager.getInstance().getProfile(token, ProfileReloadListener(this))
            }
        }
        builder.dialog.show()

    }

    /**
     * Uploads one document per call: the first entry in documents whose flag is still false. Once
     * isSubmitting is true it instead redeems a non-blank promo code, whose listener posts
     * LoadingHider in every outcome, or posts LoadingHider directly when there is no code.
     */
    fun uploadNextDocument() {
        if (isSubmitting) {
            uiHelper.logEvent("kyc_data_submit_successfully")

            // Upload promo code, if applicable
            if (onboardingModel.promoCode.isNotBlank()) {
                requireView().findViewById<LoadingProgressView>(R.id.fullScreenLoadingView).visibility = View.VISIBLE

                ApiManager.getInstance().redeemPromoCode(token, PromoCodeData(onboardingModel.promoCode), PromoCodeRedeemListener(this))
                return
            }

            Handler(Looper.getMainLooper()).post(LoadingHider(this))
            return
        }

        // Returns without any action when every document is already marked true.
        val docDataPair = documents.firstOrNull { !documentStatus[it.docDetail.key]!! } ?: return

        val docDetail = docDataPair.docDetail
        val uri = Uri.parse(docDataPair.uriString)

        requireView().findViewById<LoadingProgressView>(R.id.fullScreenLoadingView).visibility = View.VISIBLE

        // body ends up null when the application instance is missing, the test image compresses to
        // no bytes, or createImageBody returns null; each case opens the retry dialog for step 3
        // below.
        val body = EmqApplication.getInstance()?.let { app ->
            if (app.isInTest) {
                // In test mode a bundled image is uploaded instead of the picked file
                val icon = BitmapFactory.decodeResource(
                    resources,
                    R.drawable.circle_k_logo
                )
                val baos = ByteArrayOutputStream()
                icon.compress(Bitmap.CompressFormat.PNG, 1 /*ignored for PNG*/, baos)
                val imageBytes = baos.toByteArray()
                imageBytes?.let { it.takeIf { bytes -> bytes.isNotEmpty() }?.let { imageByteArray ->
                    imageByteArray.toRequestBody("image/jpeg".toMediaTypeOrNull(), 0, imageByteArray.size)
                } }
            } else {
                ImageUploadUtil.createImageBody(requireActivity(), uri)
            }
        }

        body?.let {
            ApiManager.getInstance().uploadDocument(token, docDetail.country, docDetail.set, docDetail.type,
                body,
                DocumentUploadListener(this, docDetail))
        } ?: run {
            showErrorDialog(3)
            ErrorReporter.logError("uploadDocumentTask(${docDetail.key})-> imageByteArray is null")
        }
    }

    companion object {
        /**
         * Default for showErrorDialog; no retry branch handles it.
         */
        const val DEFAULT_STEP = 0

        /**
         * Posts LoadingHider to the main looper, so a listener calling back on another thread
         * still has it run on the main thread; PromoCodeRedeemListener uses it for every outcome.
         */
        fun postOnMainThread(fragment: AccountCreatedFragment) {
            Handler(Looper.getMainLooper()).post(LoadingHider(fragment))
        }
    }
}
