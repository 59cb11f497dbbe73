/*
 * Collects a user's personal KYC details (names, nationality, occupation and, unless the check-ARC
 * option is on, address, city and country), validates them and submits them with
 * ApiManager.updateEasyKyc. onActivityCreated reads the arguments, binds every view through
 * findCachedView, registers callbacks on the hosting DataCollectActivity, loads the occupation
 * list and logs the agreement version. The checkArcChecked flag, set only by
 * CheckArcToggleHandler, decides which fields updateNextButton requires, which fields are
 * validated and what values are submitted. The lateinit views and dataCollectActivity are assigned
 * first in onActivityCreated, and every later callback depends on them.
 */
package app.kyc.collect

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.kyc.document.CountryChooserDialog
import app.sendmoney.base.BaseFragment
import app.ui.AfterTextChangedWatcher
import app.ui.ratechange.OneButtonDialog.OneButtonDialogBuilder
import app.util.SharePrefsUtil
import app.util.AppValidators
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.Occupation
import com.fenritro.emqapp2.data.api.listener.DataListener
import com.fenritro.emqapp2.data.api.out.EasyKycData
import com.fenritro.emqapp2.ui.auth.document.DocumentListActivity
import com.fenritro.emqapp2.ui.kyc.DataCollectActivity
import com.fenritro.emqapp2.ui.kyc.IconInputView
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView
import com.fenritro.emqapp2.ui.widget.view.ErrorRetryView
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView
import java.util.ArrayList
import java.util.HashMap
import timber.log.Timber
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Must be hosted by a DataCollectActivity and created with a "country_code" argument, because
 * onActivityCreated casts the activity and force-unwraps that argument.
 */
class PersonalInfoFragment : BaseFragment() {

    // view
    lateinit var firstNameEdText: IconInputView
    lateinit var lastNameEdText: IconInputView
    lateinit var middleNameEdText: IconInputView
    lateinit var nationalitySpinner: IconSpinnerView
    lateinit var occupationSpinner: IconSpinnerView
    lateinit var addressEdText: IconInputView
    lateinit var cityEdText: IconInputView
    lateinit var countrySpinner: IconSpinnerView
    lateinit var scrollContainer: ScrollView
    lateinit var nextBtn: LoadingProgressButton
    lateinit var laterBtn: TextView
    lateinit var errorRetryView: ErrorRetryView
    lateinit var inputContainerLayout: ViewGroup
    lateinit var buttonDummyView: View
    lateinit var loadingProgressView: LoadingProgressView
    // data
    var checkArcChecked = false
    /**
     * Read from the "country_code" argument and used as the payin side of the document-settings
     * lookup in the done listener.
     */
    lateinit var payinCountryCode: String
    lateinit var userCode: String
    lateinit var occupationList: List<Occupation>
    lateinit var dataCollectActivity: DataCollectActivity
    // flag
    var inputFocused: Boolean = false

    /**
     * Each text change re-runs updateNextButton, so the next button's enabled state follows the
     * current input.
     */
    val textWatcher = object : AfterTextChangedWatcher() {
        override fun afterTextChanged(editable: Editable) = updateNextButton()
    }

    /**
     * Installed as the activity's stepListener. onStep animates the offset from the dummy view's
     * current height back to 0. onError animates from 0 up to the reported keyboard height, but
     * only while an input holds focus.
     */
    val dataCollectCallback = object : DataCollectActivity.DataCollectStepListener {
        override fun onStep() {
            animateKeyboardOffset(buttonDummyView.height, 0)
        }

        override fun onError(keyboardHeight: Int) {
            Timber.d("keyboardHeight: $keyboardHeight")
            if(inputFocused){
                animateKeyboardOffset(0, keyboardHeight)
            }
        }
    }

    /**
     * Records the latest focus state so that onError can decide whether to open the keyboard
     * offset.
     */
    val focusChangeListener = object: View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            inputFocused = hasFocus
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val rootView = inflater.inflate(R.layout.fragment_personal_info, container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both !! calls throw if the fragment has no arguments or the "country_code" entry is
        // absent.
        arguments!!.run {
            payinCountryCode = getString("country_code")!!
            userCode = EmqApplication.getInstance()!!.customerCode
        }
        Timber.d(payinCountryCode)

        setSearchQuery("personal_data_collect")

        // findCachedView returns null until getView() exists, so these !! lookups depend on
        // onCreateView having already run, as it has by onActivityCreated.
        firstNameEdText = findCachedView<IconInputView>(R.id.personal_info_edtext_first_name)!!
        middleNameEdText = findCachedView<IconInputView>(R.id.personal_info_edtext_middle_name)!!
        lastNameEdText = findCachedView<IconInputView>(R.id.personal_info_edtext_last_name)!!
        nationalitySpinner = findCachedView<IconSpinnerView>(R.id.personal_info_spinner_nationality)!!
        occupationSpinner = findCachedView<IconSpinnerView>(R.id.personal_info_spinner_occupation)!!
        addressEdText = findCachedView<IconInputView>(R.id.personal_info_edtext_address)!!
        cityEdText = findCachedView<IconInputView>(R.id.personal_info_edtext_city)!!
        countrySpinner = findCachedView<IconSpinnerView>(R.id.personal_info_edtext_country)!!
        scrollContainer = findCachedView<ScrollView>(R.id.personal_info_layout_container)!!
        inputContainerLayout = findCachedView<LinearLayout>(R.id.personal_info_input_container)!!
        errorRetryView = findCachedView<ErrorRetryView>(R.id.personal_info_view_retry)!!
        loadingProgressView = findCachedView<LoadingProgressView>(R.id.loading_progress_view)!!
        nextBtn = findCachedView<LoadingProgressButton>(R.id.personal_info_btn_next)!!
        laterBtn = findCachedView<TextView>(R.id.personal_info_btn_later)!!
        buttonDummyView = findCachedView<View>(R.id.personal_info_view_animation)!!

        loadingController = nextBtn

        // Must be assigned before logAgreementVersion and the listeners below run, since they all
        // read dataCollectActivity.
        dataCollectActivity = activity as DataCollectActivity

        dataCollectActivity.let {
            it.stepListener = dataCollectCallback
            it.titleTv.setText(R.string.personal_info_title)
            //remove back button, back listener
            it.backBtn.visibility = View.INVISIBLE
            it.backBtn.setOnClickListener(null)

            /** log agreement version */
            logAgreementVersion()

            //it go to activity data by activity_result, if need
            it.doneListener = CallbackAdapter {
                // The nationality spinner's tag must hold a Country by this point. The document
                // settings are keyed by payin country and nationality code, and the !! throws when
                // no entry exists for that pair.
                val nationality = nationalitySpinner.tag as Country
                EmqApplication.getInstance()!!.let { app ->
                    val docNationality = app.docSettings!!.getDocNationality(payinCountryCode, nationality.code)!!
                    val docCategoryList = docNationality.category_list

                    // to doc categiry list
                    dataCollectActivity.run {
                        val intent = Intent(this, DocumentListActivity::class.java)
                        intent.putExtra("user_code", userCode)
                        intent.putExtra("country_code", countryCode)
                        intent.putParcelableArrayListExtra("document_category_list", ArrayList(docCategoryList))
                        // The activity starts DocumentListActivity with request code 8002 and
                        // receives the result itself.
                        startActivityForResult(intent, 8002)
                    }
                }
            }

            // The button stays disabled until updateNextButton finds every required field filled.
            nextBtn.isEnabled = false
            nextBtn.setBackground(R.drawable.button_dark_bg_selector)

            nextBtn.setOnClickListener {
                var incorrectInput = ""

                // Only the first failing field is reported. The first name is always checked, the
                // middle and last names only when non-empty, and address and city only without
                // check-ARC. For example, a valid first name with middle name "A@" fails the
                // second branch, so that field's hint is formatted into the error message.
                if (!AppValidators.isValidAddressText(firstNameEdText.text))
                {
                    incorrectInput = firstNameEdText.hint
                }
                else if(middleNameEdText.text.isNotEmpty() && !AppValidators.isValidAddressText(middleNameEdText.text))
                {
                    incorrectInput = middleNameEdText.hint
                }
                else if(lastNameEdText.text.isNotEmpty() && !AppValidators.isValidAddressText(lastNameEdText.text))
                {
                    incorrectInput = lastNameEdText.hint
                }
                // With check-ARC the hidden address and city are not sent (NO_INFO goes instead).
                else if (!checkArcChecked && !AppValidators.isValidAlphanumericText(addressEdText.text))
                {
                    incorrectInput = addressEdText.hint
                }
                else if (!checkArcChecked && !AppValidators.isValidAlphanumericText(cityEdText.text))
                {
                    incorrectInput = cityEdText.hint
                }

                // A non-empty value means one of the branches above matched. The heads-up message
                // is shown and nothing is sent.
                if (incorrectInput.isNotEmpty())
                {
                    var errMsg = getString(R.string.personal_info_found_special_characters)
                    errMsg = errMsg.format(incorrectInput)
                    HeadsUpNotificationView.make(activity, errMsg, true, true).show()
                    return@setOnClickListener
                }

                var firstName = firstNameEdText.text
                val lastName = lastNameEdText.text
                val middleName = middleNameEdText.text
                // Both spinner tags are cast without a null check, so a selection must already
                // have stored an Occupation and a Country on them.
                val occupationCode = (occupationSpinner.tag as Occupation).code
                val nationalityCode = (nationalitySpinner.tag as Country).code
                val countryCode: String
                val address: String
                val city: String

                // With check-ARC the hidden inputs are ignored, even if they still hold earlier
                // text.
                if (checkArcChecked) {
                    countryCode = Country.CODE_TWN
                    address = NO_INFO
                    city = NO_INFO
                } else {
                    address = addressEdText.text
                    city = cityEdText.text
                    countryCode = (countrySpinner.tag as Country).code
                }

                val reqData = EasyKycData(
                        firstName,
                        lastName,
                        middleName,
                        nationalityCode,
                        occupationCode,
                        address,
                        city,
                        countryCode
                )
                // Here this is the fragment, because let passes the activity as it rather than as
                // the receiver.
                ApiManager.getInstance().updateEasyKyc(userCode, reqData, ActivityDataListener(this))
            }

            laterBtn.setOnClickListener { _ -> dataCollectActivity.cancelAndFinish() }
            errorRetryView.setHintTextColor(android.R.color.white)
            // A retry hides the error view before requesting the occupation list again through the
            // same kind of listener as the first load.
            errorRetryView.setRetryEvent(View.OnClickListener { _ ->
                setErrorRetryVisible(false)
                ApiManager.getInstance().getOccupationList(FormDataListener(this))
            })
            ApiManager.getInstance().getOccupationList(FormDataListener(this))

            /** check arc ***/
            EmqApplication.getInstance()!!.apply {
                // The check-ARC controls appear only when the app country is TWN. There the Yes
                // state is applied at once, hiding the address fields. In every other country
                // checkArcChecked stays false.
                if (getCountryCode() == Country.CODE_TWN) {
                    findCachedView<ConstraintLayout>(R.id.checkArcTitle)!!.visibility = View.VISIBLE
                    findCachedView<RadioGroup>(R.id.checkArcRadioGroup)!!.visibility = View.VISIBLE

                    val toggle = CheckArcToggleHandler(this@PersonalInfoFragment)
                    findCachedView<RadioGroup>(R.id.checkArcRadioGroup)!!.setOnCheckedChangeListener(CheckArcRadioListener(toggle))
                    toggle.applyCheckArc(true)
                }
            }
        }
    }

    /**
     * Animates an integer from `from` to `to` over 500 ms. Each frame goes to ButtonExpandListener
     * and the end of the animation to KeyboardAnimationEndListener.
     */
    fun animateKeyboardOffset(from: Int, to: Int) {
        val animator = ValueAnimator.ofInt(from, to)
        animator.addUpdateListener(ButtonExpandListener(this))
        animator.duration = 500
        animator.addListener(KeyboardAnimationEndListener(this))
        animator.start()
    }

    /**
     * Scans the input container from child 3 to the end and stops at the first empty IconInputView
     * or IconSpinnerView. Child 0 is checked separately, and children 1 and 2 are never examined.
     * With 9 children the loop visits indexes 3 to 8. With check-ARC on, the country, city and
     * address children are skipped.
     */
    fun updateNextButton() {
        val container = inputContainerLayout
        val count = container.childCount
        var isAllInputed = true

        for (idx in 3..(count - 1)) {
            if (checkArcChecked) {
                when (container.getChildAt(idx).id) {
                    R.id.personal_info_edtext_country -> continue
                    R.id.personal_info_edtext_city -> continue
                    R.id.personal_info_edtext_address -> continue
                }
            }

            val inputView = container.getChildAt(idx)
            if (inputView is IconInputView && inputView.isTextEmpty) {
                isAllInputed = false
                break
            }

            if (inputView is IconSpinnerView && inputView.isTextEmpty()) {
                isAllInputed = false
                break
            }
        }

        // Child 0 is cast to IconInputView, so the layout must keep an IconInputView in that slot.
        // It must be non-empty regardless of the loop result.
        if ((container.getChildAt(0) as IconInputView).isTextEmpty)
            isAllInputed = false

        nextBtn.isEnabled = isAllInputed
    }

    fun setErrorRetryVisible(visible: Boolean) {
        errorRetryView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The dialog lists the payout countries with the spinner's current text as the preselection.
     * CountryPickHandler receives the choice, and activity!! requires the fragment to be attached.
     */
    fun showCountryDialog(countrySpinner: IconSpinnerView) {
        val payoutCountries = AppValidators.getPayoutCountries()
        CountryChooserDialog(
                activity!!,
                payoutCountries,
                countrySpinner.text,
                CountryPickHandler(countrySpinner)
        ).show()
    }

    /**
     * The dialog cannot be cancelled and has no close control, so its button is the only exit. The
     * button's click goes to DismissAndRetryListener along with the builder.
     */
    fun showErrorDialog() {
        val dialogBuilder = OneButtonDialogBuilder(dataCollectActivity).apply {
            iconView.setImageResource(R.drawable.vector_ic_oops_60dp)
            iconView.setColorFilter(ContextCompat.getColor(dataCollectActivity, R.color.colorError))
            titleView.text = getString(R.string.dialog_popup_title)
            descView.text = getString(R.string.error_msg_common_internet)
            buttonTextView.text = getString(R.string.btn_retry)
            setCloseVisible(false)
            dialog.setCancelable(false)
        }
        dialogBuilder.buttonView.setOnClickListener(
            DismissAndRetryListener(
                this@PersonalInfoFragment, dialogBuilder
            )
        )
        dialogBuilder.dialog.show();
    }

    /** log agreement version */
    fun logAgreementVersion() {
        // target country
        val payinCountryCode = SharePrefsUtil.getInstance(dataCollectActivity)!!.payinCountryCode.toLowerCase()
        // user local version
        val version  = SharePrefsUtil.getInstance(dataCollectActivity)!!.version
        // get term time
        var termFieldName = "term_version_$payinCountryCode"
        // Reflection on the stored version object: a payin country "AB" looks up the public field
        // "term_version_ab".
        val termVersion = runCatching { version.javaClass.getField(termFieldName).get(version) }.getOrNull()
        // A missing field, or a null or non-String field value, is logged and sent as an empty
        // string.
        val fetchedTime:String = if(termVersion is String)
            termVersion
        else {
            FirebaseCrashlytics.getInstance().log("fetchedTime not correct because version = $version and termFieldName = $termFieldName")
            ""
        }

        // Sends the customer code, the resolved term time and the app country. Success is ignored,
        // and either error kind shows the blocking retry dialog. onLoading drives
        // loadingProgressView, which must already be bound, as it is at this point in
        // onActivityCreated.
        ApiManager.getInstance().logAllAgreementVersion(
            EmqApplication.getInstance()!!.customerCode,
             fetchedTime,
            EmqApplication.getInstance()!!.getCountryCode(),
            object : DataListener<String> {
                override fun onSuccess(data: String) {
                }

                override fun onNetworkError(errorMsg: String) {
                    showErrorDialog()
                }

                override fun onLoading(loading: Boolean) {
                    loadingProgressView.visibility = if (loading) View.VISIBLE else View.GONE
                }

                override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
                    showErrorDialog()
                }
            })
    }

    /**
     * Created lazily on the first lookup and emptied in onDestroyView, so views from a destroyed
     * hierarchy are not returned later.
     */
    var viewCache: HashMap<Int, View?>? = null

    /**
     * On a cache miss the view is found under getView() and stored. A null result is also stored
     * but is looked up again next time, because a null entry counts as a miss. The cast to T is
     * unchecked, so a wrong type only fails where the caller uses the result.
     */
    fun <T : View> findCachedView(viewId: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![viewId]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(viewId)
            viewCache!![viewId] = view
            return view as T
        }
        return view as T
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache keeps the next view hierarchy from receiving views of the old one.
        viewCache?.clear()
    }

    /**
     * Maps the Yes and No radio ids to the toggle. Any other id, such as the value reported when
     * the group is cleared, changes nothing.
     */
    class CheckArcRadioListener(private val toggle: CheckArcToggleHandler) :
        RadioGroup.OnCheckedChangeListener {

        override fun onCheckedChanged(group: RadioGroup?, radioButtonId: Int) {
            when (radioButtonId) {
                R.id.checkArcYes -> {
                    toggle.applyCheckArc(true)
                }
                R.id.checkArcNo -> {
                    toggle.applyCheckArc(false)
                }
            }
        }
    }

    /**
     * Usable as a plain (Boolean) -> Unit, because invoke delegates to applyCheckArc.
     */
    class CheckArcToggleHandler(private val form: PersonalInfoFragment) : (Boolean) -> Unit {

        override fun invoke(applyCheckArc: Boolean) {
            applyCheckArc(applyCheckArc)
        }

        /**
         * Input enabling, the flag and the button refresh are always applied. The flag is set
         * before updateNextButton so that the scan already skips or includes the address fields
         * according to the new state.
         */
        fun applyCheckArc(applyCheckArc: Boolean) {
            val setEtEnable = !applyCheckArc
            form.cityEdText.setInputEnabled(setEtEnable)
            form.addressEdText.setInputEnabled(setEtEnable)

            // When the fragment has no context, only the visibility changes are skipped.
            if (form.context != null) {
                form.cityEdText.visibility = if (applyCheckArc) View.GONE else View.VISIBLE
                form.addressEdText.visibility = if (applyCheckArc) View.GONE else View.VISIBLE
                form.countrySpinner.visibility = if (applyCheckArc) View.GONE else View.VISIBLE
            }

            form.checkArcChecked = applyCheckArc
            form.updateNextButton()
        }
    }

    companion object {
        /**
         * Sent as both address and city when check-ARC is on.
         */
        private const val NO_INFO = "-"
        const val INITIAL_INDEX = 0
    }
}
