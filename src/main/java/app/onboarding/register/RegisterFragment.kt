/*
 * Runs the first registration step. onActivityCreated sets up the input fields for the payin
 * country from the arguments and fills documentTypeContainer with one DocCategoryView per document
 * category. The next button checks required fields and documents, packs the form into an
 * OnboardingModel, applies name and password checks, and then replaces itself with
 * RegisterKycFragment. Scanned QR codes come back under request 8006 and picked document images
 * under 8022. The onboardingModel field carries the submitted form into onResume, which refills
 * the views from it and clears it.
 */
package app.onboarding.register

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView

import app.kyc.docupload.view.DocCategoryView
import app.sendmoney.base.BaseFragment
import app.util.AppValidators
import app.util.SharePrefsUtil
import app.util.AppHelper as Util

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.data.api.`in`.Version
import com.fenritro.emqapp2.ui.auth.document.DocumentUploadActivity
import com.fenritro.emqapp2.ui.kyc.IconInputView
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail
import com.fenritro.emqapp2.ui.onboarding.OnboardingActivity
import com.fenritro.emqapp2.ui.qrcode.QrcodeScannerActivity
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton

import kotlinx.android.synthetic.main.fragment_register.*

import timber.log.Timber

import unnamed.PasswordValidator
import unnamed.TextValidator

class RegisterFragment : BaseFragment() {
    lateinit var onboardingActivity: OnboardingActivity
    /**
     * Read from the "payin_country" argument. Its code decides the Taiwan phone rule, whether the
     * intro is shown, and which document categories are listed. It is also forwarded to the KYC
     * step.
     */
    lateinit var payinCountry: Country
    /**
     * Loaded from shared preferences; only its promo_event keys are read, to tell promo codes from
     * referral codes.
     */
    private lateinit var version: Version
    /**
     * Assigned on each Next press that passes the required-field sweep, even if a later check
     * rejects the input. It is set back to null at the end of the onResume that restores the form
     * from it.
     */
    private var onboardingModel: OnboardingModel? = null
    private var referralCode = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        searchQuery = "register"

        onboardingActivity = activity as OnboardingActivity
        onboardingActivity.setTitleText("")

        /* get extra */
        payinCountry = arguments?.get("payin_country") as Country

        version = SharePrefsUtil.getInstance(onboardingActivity).version
        Timber.d(version.toString())

        // The code saved under "key_referral_code" defaults to empty when absent, and only a
        // non-empty one is prefilled into the promo field.
        referralCode = SharePrefsUtil.getInstance(activity).preferences.
                getString("key_referral_code", "")!!
        /* next button */

        loadingController = nextBtn as LoadingProgressButton
        nextBtn.apply {
            setBackground(R.drawable.button_dark_bg_selector)
            /* on click */
            setOnClickListener {

                // ready turns false on any empty required field or unready document. scrollTo1
                // keeps only the first failing view, checking input fields before documents.
                var ready = true
                var scrollTo1: View? = null

                if (isAdded) {
                    /* validations */
                    val view = inputFieldContainer as LinearLayout
                    // Only IconInputView children with requiredInput set and every IconSpinnerView
                    // are checked; any other child type is skipped. An empty one gets its red
                    // underline and blocks Next.
                    for (idx in 0 until view.childCount) {
                        val o = view.getChildAt(idx)
                        var error: View? = null
                        when (o) {
                            is IconInputView -> {
                                if (o.requiredInput) error = (if (o.isTextEmpty) o else null)
                            }
                            is IconSpinnerView -> {
                                error = (if (o.isTextEmpty()) o else null)
                            }
                        }
                        if (error != null) {
                            when (error) {
                                is IconInputView -> {
                                    error.setEmptyUnderLine(true)
                                    if (scrollTo1 == null) scrollTo1 = error
                                }
                                is IconSpinnerView -> {
                                    error.setEmptyUnderLine(true)
                                    if (scrollTo1 == null) scrollTo1 = error
                                }
                            }
                            ready = false
                        }
                    }


                    val container = documentTypeContainer as LinearLayout
                    for (idx in 0 until container.childCount) {
                        // Every child here is cast to DocCategoryView, so any other view type
                        // in this container throws.
                        val view1 = container.getChildAt(idx) as DocCategoryView
                        // A document view without documentReady gets its empty status shown and
                        // blocks Next just like an empty field.
                        if (!(view1 as DocCategoryView).documentReady) {
                            view1.setEmptyStatus(true)
                            if (scrollTo1 == null) scrollTo1 = view1
                            ready = false
                        }
                    }
                }

                if (scrollTo1 != null) {
                    val iv = inputFieldScrollView as ScrollView
                    // bottom is measured in the failing view's own parent container, so the scroll
                    // offset uses that coordinate.
                    iv.scrollTo(0, scrollTo1!!.bottom)
                }


                if (ready) {
                    val registerModel = RegisterModel()

                    registerModel.userName = userNameEdtext.text
                    val phoneNumber = phoneEdtext.text
                    // For Taiwan, a zero typed right after the calling code is dropped. For
                    // example, "+8860912345678" has '0' at index 4, and keeping 0..3 plus 5..end
                    // gives "+886912345678". Numbers of five characters or fewer are kept
                    // unchanged.
                    registerModel.mobileNumber =
                        if (payinCountry.code.equals(
                                Country.CODE_TWN,
                                ignoreCase = true
                            ) && phoneNumber.length > 5 && phoneNumber[4].toString().equals(
                                "0",
                                ignoreCase = true
                            )
                        ) {
                            StringBuilder(phoneNumber.length - 1).apply {
                                append(
                                    phoneNumber,
                                    0,
                                    4
                                )
                                append(phoneNumber, 5, phoneNumber.length)
                            }.toString()
                        } else {
                            phoneNumber
                        }
                    registerModel.password = passwordEdText.text
                    registerModel.confirmPassword = confirmPasswordEdtext.text
                    val promo = promoEdtext.text
                    var setPromoTo = ""

                    // a code matching a promo event is kept as promo code, anything else is a referral code
                    var isPromoEvent = false
                    // A case-insensitive prefix match against any promo event key makes the whole
                    // entry the promo code and leaves the referrer empty. For example, with a key
                    // "SPRING", "spring50" becomes the promo code, while "ab12" becomes the
                    // referrer code.
                    version.promo_event.keys.forEach {
                        if (promo.startsWith(it, ignoreCase = true)) isPromoEvent = true
                    }
                    if (isPromoEvent) {
                        registerModel.referrerCode = ""
                        setPromoTo = promo
                    } else {
                        registerModel.referrerCode = promo
                    }
                    // All documents are ready at this point, so each category view adds one pair
                    // in container order: its detail, image URI string and category key.
                    val docUriList = ArrayList<DocDataPair>()
                    val container1 = documentTypeContainer as LinearLayout
                    for (idx in 0 until container1.childCount) {
                        val view1 = container1.getChildAt(idx) as DocCategoryView
                        docUriList.add(
                            DocDataPair(
                                view1.docDetail,
                                view1.documentUriString,
                                view1.docCategory.key
                            )
                        )
                    }
                    // The flag is true only when a non-blank referrer code was entered. onResume
                    // reads it back to decide which code to restore.
                    onboardingModel = OnboardingModel(
                        registerModel,
                        !registerModel.referrerCode.isNullOrBlank(),
                        setPromoTo,
                        null, docUriList
                    )

                    // The checks below run in order and stop at the first failure, showing a
                    // heads-up message without leaving the page.
                    if (!AppValidators.isValidName(userNameEdtext.text)) {
                        HeadsUpNotificationView.make(activity, getString(R.string.register_username_hint)).show()
                        return@setOnClickListener
                    }
                    // Password and confirmation must match exactly, including letter case.
                    if (!onboardingModel!!.registerModel.let {
                            it.password.equals(
                                it.confirmPassword,
                                ignoreCase = false
                            )
                        }
                    ) {
                        HeadsUpNotificationView.make(
                            activity, getString(R.string.register_error_password_not_match)
                        ).show()
                        return@setOnClickListener
                    }

                    // A password equal to the user name, ignoring case, is refused; "Alice"
                    // against "alice" is rejected.
                    if (onboardingModel!!.registerModel.let {
                            it.password.equals(
                                it.userName,
                                ignoreCase = true
                            )
                        }
                    ) {
                        HeadsUpNotificationView.make(
                            activity, getString(R.string.register_error_password_same_as_username)
                        ).show()
                        return@setOnClickListener
                    }

                    // The hint text depends on the stored password rule: "rule_1" shows the
                    // change-password hint, and any other value shows the rule-2 hint.
                    if (!AppValidators.isValidPassword(passwordEdText.text)) {
                        val passwordRule = SharePrefsUtil.getInstance(EmqApplication.instance).passwordRule
                        val text = if (passwordRule =="rule_1")
                                      getString(R.string.change_password_hint)
                                   else
                                       getString(R.string.register_password_rule2_hint)
                        HeadsUpNotificationView.make(
                            activity, text
                        ).show()
                        return@setOnClickListener
                    }

                    // The model and country go to RegisterKycFragment under "onboarding_model" and
                    // "payin_country", and the activity swaps it in place of this fragment.
                    fun goKyc() {
                        val arg = Bundle()
                        arg.putParcelable("onboarding_model", onboardingModel!!)
                        arg.putParcelable("payin_country", payinCountry)
                        val kycFragment = RegisterKycFragment()
                        kycFragment.arguments = arg
                        onboardingActivity.replaceFragment(kycFragment)
                    }
                    goKyc()
                } else {
                    // Reached when any required field or document was missing; the offending views
                    // are already marked and scrolled to.
                    HeadsUpNotificationView.make(
                        activity, getString(R.string.input_error_fill_require_info_red_line)
                    ).show()
                }

            }
        }

        userNameEdtext.apply {
            setHint(R.string.register_username)
            setIcon(R.drawable.vector_ic_name_24dp)
            limitTextLength()
            setValidationRule(R.string.register_username_hint, TextValidator.USERNAME)
            setMultiLineInputType()
        }

        phoneEdtext.apply {
            setText(R.string.symbol_plus)
            setIcon(R.drawable.vector_ic_phone_white_24dp)
            // The field starts as "+" followed by the country's first calling code, such as
            // "+886". The string-resource default is used when that code is null or empty.
            var callingCode = payinCountry.calling_codes[0]

            if (callingCode.isNullOrEmpty())
                callingCode =
                    getString(R.string.default_calling_code)
            editTextView.append(callingCode)
            editTextView.inputType = InputType.TYPE_CLASS_PHONE
            limitTextLength()
            setDescText(R.string.register_phone_desc)
            setValidationRule(R.string.register_error_validation_failed, TextValidator.NO_SPECIAL_CHARS)
        }
        passwordEdText.apply {
            setHint(R.string.register_password_hint)
            setIcon(R.drawable.vector_ic_lock_white_24dp)
            setupPasswordField()
            setValidationRule(0, PasswordValidator(0, passwordEdText,this@RegisterFragment))
        }
        confirmPasswordEdtext.apply {
            setHint(R.string.register_password_hint_confirm)
            setIcon(R.drawable.vector_ic_lock_white_24dp)
            setValidationRule(0, PasswordValidator(1, confirmPasswordEdtext,this@RegisterFragment))
            setupPasswordField()
        }



        promoEdtext.apply {
            setHint(R.string.register_referral_promo_hint)
            setIcon(R.drawable.vector_ic_reward_drawer)
            setDescText(R.string.register_referral_desc)
            // Not required, so the empty-field sweep on Next skips this field.
            requiredInput = false
            setMultiLineInputType()
            val len = referralCode.length
            // A stored referral code is prefilled, and a heads-up tells the user it was filled in.
            if (len > 0) {
                setText(referralCode)
                HeadsUpNotificationView.makeWithOptions(activity, getString(R.string.referral_code_prefill_hint), false, true).show()
            }
            setValidationRule(R.string.data_Invalid_format, TextValidator.WORD)
            limitTextLength()
            // The field's icon opens the QR scanner, whose code comes back under 8006 to this
            // fragment (named, since inside apply a View's hidden startActivityForResult is nearer).
            findViewById<View>(R.id.typeIcon).setOnClickListener {
                this@RegisterFragment.startActivityForResult(Intent(onboardingActivity, QrcodeScannerActivity::class.java), 8006)
            }
        }


        documentLabel.apply {
            setText(R.string.kyc_collect_hint_document)
            setIcon(R.drawable.vector_ic_camera_white_24dp)
            setInputEnabled(false)
            clearUnderLine()
        }

        // hide the intro in TW, elsewhere enable hyperlinks for terms and policy
        introTv.apply {
            if (payinCountry.code.equals(Country.CODE_TWN, ignoreCase = true)) {
                visibility = View.GONE

            } else {
                movementMethod = LinkMovementMethod.getInstance()
                val hyperlinkText = activity!!.getString(R.string.register_hyperlink_policy)
                text = Util.makeClickableSpan(getString(R.string.register_start_intro), hyperlinkText, false, TermsClickListener(this@RegisterFragment))
            }
        }

        with(documentTypeContainer as LinearLayout) {
            // Clearing first keeps a second run of onActivityCreated from adding duplicate
            // category views.
            removeAllViews()

            val docSettings = EmqApplication.instance!!.docSettings!!
            val docNationality = docSettings.getDocNationality(payinCountry.code, "default")!!.category_list

            docNationality[0]

            // Each category is stamped with the payin country code before its view is built.
            // Clicking the view goes through EnsureReadyAction, which gets this fragment, the view
            // and the category.
            docNationality.forEach { docCategoryDetail ->
                docCategoryDetail.country = payinCountry.code
                with(DocCategoryView(onboardingActivity, docCategoryDetail)) {
                    setClickEvent(EnsureReadyAction(this@RegisterFragment, this, docCategoryDetail))
                    setOnDocumentChangeListener(EmptyAction)

                    (documentTypeContainer as LinearLayout).addView(this)

                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /* go to camera category page action */
    fun gotoUploadDocument(docType: String, docDetail: DocDetail) {
        // Records the chosen document type for tracking, then opens DocumentUploadActivity with
        // the category key, the detail, and "ignore_upload" set to true.
        Timber.d("gotoUploadDocument")
        /* tracking */
        uiHelper.onDocTypeSelected(docDetail.type, docDetail.country?:"")

        val intent = Intent(onboardingActivity, DocumentUploadActivity::class.java).apply {
            putExtra("document_category_key", docType)
            putExtra("document_detail", docDetail)
            putExtra("ignore_upload", true)
        }
        // The picked image returns to onActivityResult under 8022 along with the same category
        // key.
        startActivityForResult(intent, 8022)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs only after a Next press has stored the form, for example when coming back from the
        // KYC step. It refills the text fields and the promo field from the saved model.
        onboardingModel?.apply {
            userNameEdtext.apply {
                setText(registerModel.userName)
            }

            passwordEdText.apply {
                setText(registerModel.password)
            }
            confirmPasswordEdtext.apply {
                setText(registerModel.password)
            }
            phoneEdtext.apply {
                setText(registerModel.mobileNumber)
            }
            /* restore value: referral or promo */
            if (hasReferralCode) {
                // Whichever code was used on Next goes back into the single promo field: the
                // referrer code when one was set, otherwise the promo code.
                promoEdtext.setText(registerModel.referrerCode)
            } else {
                promoEdtext.setText(promoCode)
            }

            /* restore image */
            val container = documentTypeContainer as LinearLayout
            // Each saved document is matched to its view by category key, ignoring case, and the
            // view gets back both its image and its detail.
            for (v in 0 until container.childCount) {
                val dCv = container.getChildAt(v) as DocCategoryView
                docUriList.forEach { docDataPair ->
                    if (dCv.docCategory.key.equals(docDataPair.docCategoryKey, true)) {
                        dCv.setDocumentImage(docDataPair.uriString)
                        dCv.docDetail = docDataPair.docDetail
                    }
                }
            }
            // Clearing the model makes each saved form restore only once, so later resumes keep
            // whatever the user has typed since.
            onboardingModel = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {

            8006 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The field is overwritten only when the scan succeeded and returned a
                    // non-empty code.
                    val returnedQRCode = data?.getStringExtra("EXTRA_QRCODE")

                    if (!returnedQRCode.isNullOrEmpty())
                        promoEdtext.setText(returnedQRCode)

                }
            }

            8022 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // The key and URI written by the upload screen select which category view
                        // gets the image.
                        val docType = data!!.getStringExtra("document_category_key")
                        val uriString = data.getStringExtra("image_uri")

                        activity?.apply {
                            val resolver: ContentResolver = contentResolver
                            val uri = Uri.parse(uriString)
                            // On API levels above 29, a persistable read grant is requested so the
                            // image URI stays readable after this result.
                            if (Build.VERSION.SDK_INT > 29) {
                                try {
                                    resolver.takePersistableUriPermission(
                                        uri,
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    )
                                } catch (e: Exception) {

                                }
                            }
                        }

                        /* update view */
                        val setImage = DocumentImageSetter(uriString)
                        val container = documentTypeContainer as LinearLayout
                        // Every view whose category key matches, ignoring case, gets the image.
                        for (v in 0 until container.childCount) {
                            val dCv = container.getChildAt(v) as DocCategoryView
                            if (dCv.docCategory.key.equals(docType, ignoreCase = true)) {
                                setImage(dCv)
                            }
                        }
                    }
                    else -> {
                    }
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_register, container, false)
    }


    /**
     * A function object used as setImage(view) to give each matching category view the same URI. A
     * null URI throws when it is applied.
     */
    private class DocumentImageSetter(private val imageUriString: String?): (DocCategoryView) -> Unit {
         override fun invoke(v: DocCategoryView) {
            v.setDocumentImage(imageUriString!!)
        }
    }
}
