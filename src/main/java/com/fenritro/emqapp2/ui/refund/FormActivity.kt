/*
 * Shows a refund form whose fields are built from a raw JSON configuration, checks what the user
 * entered, and submits it through the view model or the API manager. Picking bank account or
 * cheque in the radio group chooses a form id, and displayRefundForm builds one field view per
 * format entry into the dynamic wrapper and records it in inputViews. On apply, the click handler
 * checks in turn for empty fields, restricted address characters and the bank statement box, then
 * either calls submitForm or sends a retry action. Results come back through onActivityResult for
 * the proof image and the bank picker, and through LiveData observers that build the refund data
 * and move on to the detail screen.
 */
package com.fenritro.emqapp2.ui.refund

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewStub
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import app.lazy.CameraPermissionHelper
import app.sendmoney.base.SessionAwareActivity
import app.refund.form.AddressListListener
import app.refund.form.BankChooserClickListener
import app.refund.form.BankbookUploadClickListener
import app.refund.form.DocumentIdListener
import app.refund.form.FormFieldView
import app.refund.form.FormImageView
import app.refund.form.RefundRadioView
import app.refund.form.RefundViewModel2
import app.refund.form.SfAddressPickerListener
import app.refund.form.SfDistrictPickerListener
import app.refund.form.SfRegionPickerListener
import app.refund.form.StatementClickListener
import app.util.AppHelper
import app.util.ImageUploadUtil
import app.util.RawResourceUtil

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.BaseRefundData
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.data.api.`in`.Form
import com.fenritro.emqapp2.data.api.`in`.RefundBankAccount
import com.fenritro.emqapp2.data.api.`in`.RefundCheck
import com.fenritro.emqapp2.ui.recipient2.view.ListInputView
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton

import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

import timber.log.Timber

class FormActivity : SessionAwareActivity() {

    /**
     * Assigned in onCreate before any observer or click handler can read it; the observers and the
     * companion methods reach it through the activity.
     */
    lateinit var formViewModel: RefundViewModel2
    /**
     * Set to this activity in onCreate; ResultObserver uses it to start the detail screen.
     */
    lateinit var context: Context
    /**
     * Read from the refundType extra, defaulting to 0; RefundSubmitObserver uses 0 and 1 to choose
     * between its two bank account submit calls.
     */
    var refundType = 0
    /**
     * Set only from an OK image result in onActivityResult; on the upload path submitForm shows a
     * common error while it is still null.
     */
    private var proofUri: Uri? = null
    /**
     * onActivityResult shows either the picked image or its placeholder on this view, and does
     * nothing while it is null.
     */
    var proofView: FormImageView? = null
    /**
     * Maps each format key to the view built for it. A later view with the same key replaces the
     * earlier entry, and displayRefundForm does not clear the map when it rebuilds the form.
     */
    val inputViews = HashMap<String, FormFieldView>()
    /**
     * Taken from the application instance in onCreate; the value Country.CODE_HKG turns on address
     * loading and the cheque path that submits without an upload.
     */
    var payinCountryCode = ""

    /**
     * Created with the activity; onRequestPermissionsResult forwards grant results to it.
     */
    val permissionHelper = CameraPermissionHelper(this)
    /**
     * The starting intent must carry workflow_id, because onCreate asserts the extra is non-null;
     * ResultObserver kind 2 can later replace it with a fail-over id.
     */
    var workflowId = ""
    /**
     * Stays empty unless the intent carries refund_retry_action; a non-empty value makes the apply
     * button send the retry action instead of submitting the form.
     */
    private var retryAction = ""
    /**
     * Empty until a method is chosen, then "bank" or "check"; it decides the refund data class and
     * whether the statement checkbox is required.
     */
    var selectedMethod = ""

    /**
     * Creates a RefundBankAccount for "bank" and a RefundCheck for any other method, then walks
     * the dynamic wrapper's children and copies each field view's value into the public field
     * named by its key, using reflection. The refundProof argument goes into refund_proof whenever
     * an image field is present; submitForm passes an empty string and RefundSubmitObserver passes
     * the uploaded document id.
     */
    fun buildRefundData(method: String, refundProof: String): BaseRefundData {
        val refundData: BaseRefundData = if (method == "bank") RefundBankAccount()
        else RefundCheck()
        val parent = findViewById<LinearLayout>(R.id.dynamicViewWrapper)
        for (i in 0..parent.childCount) {
            val child = findViewById<LinearLayout>(R.id.dynamicViewWrapper).getChildAt(i)
            when (child) {
                is FormImageView -> {
                    refundData.refund_proof = refundProof
                }
                is FormTextInputView -> {
                    // Text and radio fields need a public field whose name equals the view's key,
                    // or getField throws NoSuchFieldException; only the list branch below catches
                    // that exception.
                    val held = refundData::class.java
                    held.getField(child.key).set(refundData, child.value)
                }
                is RefundRadioView -> {
                    val held = refundData::class.java
                    held.getField(child.key).set(refundData, child.singleOptionValue)

                    // For a cheque, the radio view's typed address also goes into refund_address,
                    // so whichever of this and a list field keyed refund_address comes later in
                    // child order wins. The cast holds because every non-bank method builds a
                    // RefundCheck.
                    if (method != "bank") {
                        val checkRefund = refundData as RefundCheck
                        checkRefund.refund_address = child.addressText
                    }
                }
                is ListInputView -> {
                    // List keys with no matching field are logged and skipped, and the build goes
                    // on.
                    try {
                        val hold = refundData::class.java
                        hold.getField(child.key).set(refundData, child.value)
                    } catch (e: NoSuchFieldException) {
                        Timber.d("${child.key} is no need send to backend data model")
                    }

                    // The bank name list keeps the picked bank code in hiddenData, filled from the
                    // bank picker result in onActivityResult, and it is copied to refund_bank_code
                    // next to the name.
                    if (refundData is RefundBankAccount) {
                        when (child.key) {
                            "refund_bank_name" -> {
                                refundData.refund_bank_code = child.hiddenData
                            }
                        }
                    }
                }
            }
        }
        return refundData
    }

    /**
     * Looks up a string resource named questionnaire_ plus the key in the application package, so
     * key refund_proof looks for questionnaire_refund_proof. getIdentifier returns 0 when no such
     * resource exists, and callers then fall back to the label from the JSON config.
     */
    private fun getQuestionnaireString(key: String): String? {
        val resID: Int = resources.getIdentifier("questionnaire_$key", "string", EmqApplication.getInstance()!!.applicationContext.packageName)
        return if (resID != 0) getString(resID) else null
    }

    /**
     * Marks the failed input with the error background, plays the shake animation and moves focus
     * to it; nothing here resets the background afterwards.
     */
    private fun shakeInvalidView(view: View) {
        view.setBackgroundResource(R.drawable.textinputlayout_edittext_background_error)
        val shake = AnimationUtils.loadAnimation(this, R.anim.shake)
        view.startAnimation(shake)
        view.requestFocus()
    }

    /**
     * Handles two results: an OK result for request code 8023 that carries the picked proof image,
     * and result code 2 for request code 8062 that carries the chosen bank. The base
     * implementation is called last in every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d("requestCode is $requestCode ,  resultCode is $resultCode")
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 8023) {
                val imageUri: Uri? = data?.getParcelableExtra("identity_uri")
                if (imageUri != null) {
                    val resolver = contentResolver
                    // Above API level Q the read grant is made persistent, so access to the URI
                    // outlives this result; a failure here is ignored and the URI is still used.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        try {
                            resolver.takePersistableUriPermission(imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        } catch (ex: java.lang.Exception) {
                        }
                    }

                    // Stored for submitForm, which uploads it; the proof view hides its
                    // placeholder and shows the real image.
                    proofUri = imageUri
                    proofView?.let {
                        it.setProofImage(proofUri!!)

                        val placeHolderImage = it.findViewById<ImageView>(R.id.imagePlaceHolder)
                        placeHolderImage.visibility = View.GONE

                        val realImage = it.findViewById<ImageView>(R.id.imageView)
                        realImage.visibility = View.VISIBLE
                    }
                } else {
                    // An OK result without a URI brings back the placeholder and hides the image,
                    // but proofUri keeps its earlier value.
                    proofView?.let { fv ->
                        val placeHolderImage = fv.findViewById<ImageView>(R.id.imagePlaceHolder)
                        placeHolderImage.visibility = View.VISIBLE

                        val realImage = fv.findViewById<ImageView>(R.id.imageView)
                        realImage.visibility = View.GONE
                    }

                }
            }
        }

        // The bank name is shown and the bank code is kept in hiddenData for buildRefundData.
        // Nothing changes if no list field keyed refund_bank_name has been built.
        if (resultCode == 2 && requestCode == 8062) {
            val fixedBankName = data?.getStringExtra("extras_pick_name")
            val fixedBankCode = data?.getStringExtra("extras_pick_value")

            val target = inputViews["refund_bank_name"]
            if (target is ListInputView) {
                target.dataText = fixedBankName
                target.hiddenData = fixedBankCode
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reads the intent extras, inflates the header stub, loads the form config, and wires up the
     * method radio group, the LiveData observers and the apply button. No form fields exist until
     * a refund method is chosen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_form)
        formViewModel = ViewModelProvider(this).get(RefundViewModel2::class.java)
        workflowId = intent.getStringExtra("workflow_id")!!
        refundType = intent.getIntExtra("refundType", 0)

        if (intent.hasExtra("refund_retry_action")) {
            retryAction = intent.getStringExtra("refund_retry_action")!!
        }

        context = this
        findViewById<ImageView>(R.id.toolbarImage).setOnClickListener { finish() }

        val layoutResource = R.layout.viewstub_refund_header

        // The layout resource must be set before inflate, and since inflating replaces the stub in
        // its parent, it can be inflated only once.
        val stub: ViewStub = findViewById(R.id.viewStub)
        stub.setLayoutResource(layoutResource)
        findViewById<ViewStub>(R.id.viewStub).inflate()

        var refundTag = ""
        var formId = ""
        var currencyCode = ""
        // Without an application instance, currency and country stay empty, so the cheque form id
        // gets no currency suffix and address loading is skipped.
        val instance = EmqApplication.getInstance()
        if (instance != null) {
            currencyCode = instance.payinCurrency

            payinCountryCode = instance.countryCode
        }

        // The form configuration is parsed once from a raw JSON resource into a list of Form
        // through the FormListType token; displayRefundForm later matches each entry's id against
        // formId.
        val refundFormList =
                RawResourceUtil.readRawJsonType(this, R.raw.form_layout_config, FormListType().type) as List<Form>

        // Rebuilds the field views from scratch for the current formId, using only the formats of
        // the matching form in config order and mapping each one to a view type by its source and
        // type.
        fun displayRefundForm() {
            val dynamicWrapper = findViewById<LinearLayout>(R.id.dynamicViewWrapper)
            dynamicWrapper.removeAllViews()

            for (form in refundFormList) {
                if (form.id == formId) {
                    val formats = form.format
                    for (format in formats) {
                        val source = format.source
                        val type = format.type
                        val label = format.label
                        val desc = format.desc
                        val key = format.key

                        var formView: FormFieldView? = null
                        // 1: data list, 2: edit text, 3: radio button, 4: image, 0: not supported
                        val typeFlag = when {
                            source == "api" && type == "text" -> {
                                1
                            }
                            source == null && type == "text" -> {
                                2
                            }
                            source == "radio_group"
                                    && type == "radiobutton" -> {
                                3
                            }
                            source == null
                                    && type == "image" -> {
                                4
                            }
                            else -> {
                                // Any other combination, for example source "api" with type
                                // "image", gets 0 and no view is built.
                                0
                            }
                        }

                        if (typeFlag != 0) {
                            when (typeFlag) {
                                1 -> {
                                    // List inputs take their label from strings.xml when a
                                    // matching string exists. Only the four keys below attach a
                                    // picker listener, and each picker gets its own holder whose
                                    // element starts as an empty string.
                                    formView = ListInputView(this).apply {
                                        this.key = key
                                        // get title from strings.xml
                                        setLabelText(getQuestionnaireString(key) ?: label)

                                        when (key) {
                                            "refund_bank_name" -> {
                                                setOnClickListener(BankChooserClickListener(this@FormActivity, key, label))
                                            }

                                            "refund_sf_district" -> {
                                                setOnClickListener(SfDistrictPickerListener(this@apply, Ref.ObjectRef<String>().apply { element = "" }, this@FormActivity, key, label))
                                            }

                                            "refund_address" -> {
                                                setOnClickListener(SfAddressPickerListener(this@apply, Ref.ObjectRef<String>().apply { element = "" }, this@FormActivity, key, label))
                                            }

                                            "refund_sf_region" -> {
                                                setOnClickListener(SfRegionPickerListener(this, Ref.ObjectRef<String>().apply { element = "" }, this@FormActivity, key, label))
                                            }
                                        }
                                    }
                                }
                                2 -> {
                                    formView = FormTextInputView(this).apply {
                                        this.key = key
                                        setHint(getQuestionnaireString(key) ?: label)
                                    }
                                }
                                3 -> {
                                    formView = RefundRadioView(this).apply {
                                        this.key = key
                                        title = getQuestionnaireString(key) ?: label
                                    }
                                }
                                4 -> {
                                    formView = FormImageView(this).apply {
                                        this.key = key
                                        this.label = getQuestionnaireString(key) ?: label

                                        // The description comes from questionnaire_<key>_desc, so
                                        // key refund_proof looks for
                                        // questionnaire_refund_proof_desc, and the config desc is
                                        // used when that string is absent.
                                        val descResID: Int = resources.getIdentifier("questionnaire_${key}_desc", "string", EmqApplication.getInstance()!!.applicationContext.packageName)
                                        this.desc = if (descResID != 0) getString(descResID) else desc

                                        // Only the two known keys get an illustration; any other
                                        // key gets 0.
                                        imageViewResId = when (key) {
                                            "refund_proof_of_address" -> R.drawable.img_refund_poa
                                            "refund_proof" -> R.drawable.img_refund_bank
                                            else -> 0
                                        }

                                        // The listener receives the config label and desc, not the
                                        // strings.xml values set above.
                                        setOnClickListener(BankbookUploadClickListener(this, this@FormActivity, key, label, desc))
                                    }
                                }
                            }
                        }

                        // Views are registered by key so that onActivityResult can find the bank
                        // list field, then appended to the wrapper in config order.
                        if (formView != null) {
                            inputViews[formView.key] = formView
                            dynamicWrapper.addView(formView as View)
                        }
                    }
                }
            }
        }

        // Choosing a method sets formId and selectedMethod and rebuilds the form, and only the
        // bank method shows the statement section. With a payin currency of HKD, the cheque form
        // id becomes refund_check_hkd.
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.bankAccountRadio) {
                formId = "refund_bank"
                selectedMethod = "bank"
                findViewById<LinearLayout>(R.id.refundStatementLayout).visibility = View.VISIBLE
            } else {
                formId = "refund_check_${currencyCode.lowercase(Locale.ROOT)}"
                selectedMethod = "check"

                findViewById<LinearLayout>(R.id.refundStatementLayout).visibility = View.GONE
            }
            refundTag = "refund"

            displayRefundForm()
        }

        // The address list is requested only when the payin country is HKG, and the listener is
        // handed the view model.
        if (Country.CODE_HKG == payinCountryCode) {
            ApiManager.getInstance().getSFAddressModelList(AddressListListener(formViewModel))
        }

        // Each new document id from the upload path goes to RefundSubmitObserver, which builds and
        // submits the refund data with that id.
        formViewModel.documentId.observe(this, RefundSubmitObserver(formViewModel, this))

        // One observer class covers all three streams by kind: 0 shows and logs an error, 1 opens
        // the detail screen for the new workflow, and 2 adopts a fail-over workflow id and submits
        // again.
        formViewModel.errorMessage.observe(this, ResultObserver(0, this))
        formViewModel.workflowId.observe(this, ResultObserver(1, this))
        formViewModel.loading.observe(this, { loading ->
            setLoading4(loading)
        })
        // Address list updates go to an observer that only casts the value to a list.
        formViewModel.addresses.observe(this, EmptyListObserver)

        formViewModel.failOverWorkflowId.observe(this,ResultObserver(2,this))

        findViewById<TextView>(R.id.refundStatementTv).apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = AppHelper.makeClickableSpan(getString(R.string.questionnaire_refund_statement), getString(R.string.questionnaire_refund_statement_hyperlink), true, StatementClickListener(this@FormActivity))
        }

        findViewById<LoadingProgressButton>(R.id.applyButton).setProgressText(getString(R.string.uploading_hint_general))
        loadingController = findViewById(R.id.applyButton)

        // Submitting runs three checks in order, and each one stops the submit with a message when
        // it fails: empty fields, restricted address characters, then the bank statement checkbox.
        findViewById<LoadingProgressButton>(R.id.applyButton).setOnClickListener {
            // Check if there is any empty field
            val hasEmptyInputError = run {
                // With no method chosen there are no fields yet, so the check fails before the
                // loop starts.
                if (!findViewById<RadioButton>(R.id.bankAccountRadio).isChecked
                        && !findViewById<RadioButton>(R.id.chequeRadio).isChecked) {
                    // Refund method radio check fail
                    return@run true
                }

                for (i in 0..findViewById<LinearLayout>(R.id.dynamicViewWrapper).childCount) {
                    val child = findViewById<LinearLayout>(R.id.dynamicViewWrapper).getChildAt(i)

                    if (child is FormFieldView) {
                        // The first empty field ends the check. Text and list fields are shaken,
                        // and other empty field types just fail. A radio field that has a value
                        // must also have its address filled when its bottom part is visible.
                        if (child.value.isEmpty()) {
                            when (child) {
                                is FormTextInputView -> {
                                    shakeInvalidView(child.textInputEditText)
                                    return@run true
                                }
                                is ListInputView -> {
                                    val target = child.dataEditText
                                    shakeInvalidView(target)
                                    return@run true
                                }
                                else -> {
                                    return@run true
                                }
                            }
                        } else if (child is RefundRadioView) {
                            if (child.isBottomVisible() && child.addressText.isNullOrEmpty()) {
                                shakeInvalidView(child.addressEditText)
                                return@run true
                            }
                        }
                    }
                }
                return@run false
            }

            if (hasEmptyInputError) {
                HeadsUpNotificationView.make(this, getString(R.string.input_error_all_fields)).show()
                return@setOnClickListener
            }

            // Only visible radio addresses are checked. The pattern needs at least one character
            // and allows only ASCII letters, digits, whitespace and the listed punctuation, so
            // "Flat 3, Block A" passes while an address containing "#" or "@" fails.
            fun hasRestrictedValue(): Boolean {

                for (i in 0..findViewById<LinearLayout>(R.id.dynamicViewWrapper).childCount) {
                    val child = findViewById<LinearLayout>(R.id.dynamicViewWrapper).getChildAt(i)
                    if (child is FormFieldView) {

                        // Check if address if validity
                        if (child is RefundRadioView) {
                            if (child.isBottomVisible()) {
                                val address = child.addressText ?: ""
                                if (!Pattern.compile("[a-zA-Z0-9\\s~`%^&(),.\\-_={};\"'\\[\\]]+").matcher(address).matches()) {
                                    val hint = String.format(getString(R.string.data_cant_contain), getString(R.string.questionnaire_refund_address), getString(R.string.data_cant_contain_address))
                                    HeadsUpNotificationView.make(this@FormActivity, hint).show()
                                    shakeInvalidView(child.addressEditText)
                                    return true
                                }
                            }
                        }
                    }
                }
                return false
            }

            // Check if any address contains characters that are not allowed
            if (hasRestrictedValue()) {
                return@setOnClickListener
            }

            // Check if the check statement is checked
            if (selectedMethod == "bank") {
                val ckAgree = findViewById<CheckBox>(R.id.refundStatementCheckBox)
                if (!ckAgree.isChecked) {
                    HeadsUpNotificationView.make(this, getString(R.string.retund_terms_not_checked_hint)).show()
                    return@setOnClickListener
                }
            }

            // An empty retryAction means a normal submit; otherwise only the workflow id and the
            // retry action go to the view model, and the form values are not read.
            if (retryAction.isEmpty()) {
                submitForm(this)
            } else {
                formViewModel.uploadRefundRetryAction(workflowId, retryAction)
            }

        }
    }

    /**
     * Results go to the helper's pending request, if there is one, before the helper checks
     * permissions again; the base call comes last.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        permissionHelper.permissionRequest?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper.checkPermissions()
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        const val DEFAULT_FLAG = 0

        fun getFormViewModel(formActivity: FormActivity): RefundViewModel2 = formActivity.formViewModel

        /**
         * A cheque for HKG is built with an empty proof and submitted straight away, and the cast
         * holds because "check" always yields a RefundCheck. Every other case uploads proofUri
         * first, handing DocumentIdListener the view model, whose documentId updates
         * RefundSubmitObserver handles. A missing URI or image body shows the common error
         * instead.
         */
        fun submitForm(formActivity: FormActivity) {
            if (formActivity.selectedMethod == "check"
                    && formActivity.payinCountryCode == Country.CODE_HKG) {
                val refundData = formActivity.buildRefundData(formActivity.selectedMethod, "") as RefundCheck
                formActivity.formViewModel.submitRefundCheck2(formActivity.refundType, formActivity.workflowId, refundData)
            } else {
                formActivity.proofUri?.let { uri ->
                    ImageUploadUtil.createImageBody(formActivity, uri)?.let {
                        ApiManager.getInstance().uploadRefundBankBookImage(formActivity.workflowId, it, DocumentIdListener(formActivity.formViewModel))
                    } ?: formActivity.showCommonError()
                } ?: formActivity.showCommonError()
            }
        }
    }
}
