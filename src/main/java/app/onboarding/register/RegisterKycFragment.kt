/*
 * Collects a new customer's identity details (names, nationality, occupation and address) during
 * onboarding and acts as the view that RegisterPresenter drives. onActivityCreated reads the
 * onboarding model and payin country from the arguments and the Version from shared preferences,
 * then requests the occupation list; showOccupations, a ProfileSetupView callback, builds the form
 * and needs those lateinit fields to be set already. The Next button checks the form, writes a Kyc
 * into onboardingModel, runs English-text and name checks, and asks for confirmation before
 * presenter.register. showShortId starts verification, and onActivityResult finishes sign-in and
 * moves on to AccountCreatedFragment; showError maps server reasons to messages.
 */
package app.onboarding.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import app.auth.verification.contract.OccupationListListener
import app.auth.verification.contract.ProfileSetupView
import app.auth.verification.contract.RegisterPresenter
import app.sendmoney.base.BaseFragment
import app.ui.ratechange.TwoButtonDialog.TwoButtonDialogBuilder
import app.util.AppValidators
import app.util.CustomerNameFormatter
import app.util.SharePrefsUtil
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse2
import com.fenritro.emqapp2.data.api.`in`.Occupation
import com.fenritro.emqapp2.data.api.`in`.ShortID
import com.fenritro.emqapp2.data.api.`in`.UserResult
import com.fenritro.emqapp2.data.api.`in`.Version
import com.fenritro.emqapp2.data.api.out.Kyc
import com.fenritro.emqapp2.ui.auth.verification.VerificationActivity
import com.fenritro.emqapp2.ui.kyc.IconInputView
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView
import com.fenritro.emqapp2.ui.onboarding.OnboardingActivity
import com.fenritro.emqapp2.ui.recipient2.view.ListInputNoRippleView
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView
import kotlinx.android.synthetic.main.fragment_register_kyc.*
import unnamed.TextFormatValidator
import timber.log.Timber

class RegisterKycFragment : BaseFragment(), ProfileSetupView {

    /**
     * Last list handed to showOccupations, stored even when the view is already gone; may be null.
     */
    var occupations: List<Occupation>? = null
    /**
     * Read by the Next handler: when true, street and city are sent as "-" and the address country
     * as Country.CODE_TWN, ignoring the address fields.
     */
    var isAddressSameArc: Boolean = false
    /**
     * Set from the "payin_country" argument in onActivityCreated. Its code picks the nationality
     * list, the Taiwan address mode and the dialog text, and its first calling code goes into the
     * analytics calls.
     */
    private lateinit var payinCountry: Country
    /**
     * Loaded from SharePrefsUtil; showOccupations looks up the nationality list in its
     * nationality_supported map by lower-cased payin country code.
     */
    private lateinit var version: Version
    lateinit var presenter: RegisterPresenter
    /**
     * The host activity cast in onActivityCreated, so the host must be an OnboardingActivity or
     * the cast throws; used as Context and for fragment replacement.
     */
    private lateinit var onboardingActivity: OnboardingActivity
    /**
     * Taken from the "onboarding_model" argument; holds registerModel, kycData and hasReferralCode
     * and is passed on to AccountCreatedFragment.
     */
    lateinit var onboardingModel: OnboardingModel


    /**
     * Presenter callbacks can arrive after the view is destroyed; the null-view guard makes them a
     * no-op then.
     */
    override fun setFullScreenLoading(loading: Boolean) {
        if (view == null) {
            return
        }
        fullScreenLoadingView?.visibility = if (loading) View.VISIBLE else View.GONE
    }


    /**
     * Maps the server error reason to a message. Example: reason "validation_failed" with a detail
     * map containing "referral_code" shows the referral toast, and its action pops one back-stack
     * entry. A detail that is not a Map throws ClassCastException, which is caught, and it falls
     * through to the common error. A null or unknown reason also gets the common error.
     */
    override fun showError(errorResponse: ErrorResponse2) {
        Timber.d("onRegisterFailure")
        val reason = errorResponse.error.reason
        if (reason != null) {
            when (reason) {
                "duplicated_mobile" -> {
                    showMessage(getString(R.string.register_error_phone_already_exists))
                    return
                }
                "validation_failed" -> {
                    try {
                        val details = errorResponse.error.detail as Map<String, String>
                        if (details.containsKey("referral_code")) {
                            showToastWithListener(getString(R.string.register_error_referral_code), BackStackPopListener(1, this))
                            return
                        } else if (details.containsKey("message") && details["message"].equals("Mobile number is invalid", ignoreCase = true)) {
                            showToastWithListener(getString(R.string.register_error_mobile_format), BackStackPopListener(2, this))
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    showCommonErrorMessage()
                    return
                }
                "already_exists" -> {
                    showToastWithListener(getString(R.string.register_error_username_already_exists), BackStackPopListener(0, this))
                    return
                }
            }
        }
        showCommonErrorMessage()
    }

    override fun showMessage(message: String?) {
        showCommonError()
    }

    /**
     * Action for the heads-up toasts in showError. On action, type must be 0, 1 or 2, or it
     * throws. It then pops the top entry of the host activity's fragment back stack, and does
     * nothing if the fragment is no longer attached.
     */
    class BackStackPopListener(private val type: Int, private val fragment: RegisterKycFragment) : HeadsUpNotificationView.HeadsUpActionListener {

        override fun onAction() {
            when (type) {
                0, 1, 2 -> {
                }
                else -> throw NullPointerException()
            }
            val activity = fragment.activity
            if (activity != null) {
                val fm = activity.supportFragmentManager
                fm.popBackStack()
            }
        }
    }

    /**
     * Called from showOccupations after the name fields are set up, so neither name shows an
     * optional label.
     */
    fun hideOptionalHints() {
        firstNameOptionalHintTv.visibility = View.GONE
        lastNameOptionalHintTv.visibility = View.GONE
    }

    /**
     * Builds the whole form once occupations arrive, and shows the scroll view only at the end, so
     * the form stays hidden until then. The nationality lookup uses !!, so a payin country with no
     * entry in nationality_supported throws here.
     */
    override fun showOccupations(occupations: List<Occupation>?) {
        this.occupations = occupations
        if (view == null) {
            return
        }
        firstNameEdText.setLabelText(getString(R.string.kyc_collect_hint_first_middle_name_english))
        firstNameEdText.setDataTextColor(ContextCompat.getColor(onboardingActivity, android.R.color.white))
        firstNameEdText.setDataHintTextColor(R.color.white_alpha40)
        firstNameEdText.setDataText("")
        firstNameEdText.setDropDownVisible(false)
        firstNameEdText.setMultiLine()
        // Both name fields take at most 120 characters; the error text shown under each is the
        // English-only message.
        firstNameEdText.setMaxLength(120)
        firstNameEdText.setCustomInputType()
        firstNameEdText.dataEditText.addTextChangedListener(HintVisibilityWatcher(this, firstNameErrorTv, TextFormatValidator.ADDRESS))
        firstNameErrorTv.text = getString(R.string.register_error_only_english_letters)

        lastNameEdText.setLabelText(getString(R.string.kyc_collect_hint_last_name_english))
        lastNameEdText.setDataTextColor(ContextCompat.getColor(onboardingActivity, android.R.color.white))
        lastNameEdText.setDataHintTextColor(R.color.white_alpha40)
        lastNameEdText.setDataText("")
        lastNameEdText.setDropDownVisible(false)
        lastNameEdText.setMultiLine()
        lastNameEdText.setMaxLength(120)
        lastNameEdText.setCustomInputType()
        lastNameEdText.dataEditText.addTextChangedListener(HintVisibilityWatcher(this, lastNameErrorTv, TextFormatValidator.PLACE))
        lastNameErrorTv.text = getString(R.string.register_error_only_english_letters)

        nationalityLabel.setText(R.string.kyc_collect_hint_nationality)
        nationalityLabel.setIcon(R.drawable.vector_ic_site_34dp)
        nationalityLabel.setInputEnabled(false)
        nationalityLabel.clearUnderLine()

        hideOptionalHints()

        val availableCountries = version.nationality_supported[payinCountry.code.toLowerCase()]!!
        // Picking a country stores it as nationalityLabel's tag; the Next handler casts that tag
        // to Country for the Kyc nationality.
        val adapter = CountryListAdapter(onboardingActivity, availableCountries) { country: Country ->
            nationalityLabel.setTag(country)
            nationalityLabel.setText(country.name)
            nationalityLabel.setErrorVisible(true)
        }
        nationalityRecyclerView.layoutManager = GridLayoutManager(onboardingActivity, 2)
        nationalityRecyclerView.adapter = adapter

        val dividerItemDecoration = DividerItemDecoration(onboardingActivity, LinearLayout.VERTICAL)
        val horizontalDividerDrawable = onboardingActivity.getDrawable(R.drawable.divider_nationality)
        dividerItemDecoration.setDrawable(horizontalDividerDrawable!!)
        nationalityRecyclerView.addItemDecoration(dividerItemDecoration)

        // Rows in the two-column grid, rounded up: 5 countries give 5/2 + 5%2 = 2 + 1 = 3 rows.
        val numberOfRow = availableCountries.size / 2 + availableCountries.size % 2
        // The grid gets a fixed height of one row height times the row count, so every row is laid
        // out at once. The flag and divider dimensions are added and truncated to Int before
        // multiplying: 48.5 + 1.0 becomes 49, and 3 rows give 147 px.
        val newHeight = (resources.getDimension(R.dimen.listitem_nationality_flag_height) + resources.getDimension(R.dimen.listitem_divider_height)).toInt() * numberOfRow

        val layoutParams = nationalityRecyclerView.layoutParams
        layoutParams.height = newHeight
        nationalityRecyclerView.layoutParams = layoutParams
        nationalityRecyclerView.requestLayout()

        occupationSpinner.setHint(R.string.kyc_collect_hint_occupation)
        occupationSpinner.setIcon(R.drawable.vector_ic_occupation_24dp)
        // The Next handler casts this spinner's tag to Occupation, so the click listener's
        // selection has to set that tag.
        occupationSpinner.setOnClickListener(OccupationClickListener(this))
        occupationSpinner.setMultiLine()


        addressLabel.setIcon(R.drawable.vector_ic_home_24dp)
        addressLabel.clearUnderLine()
        // Both branches leave the address label non-editable; for Taiwan it shows the same-as-arc
        // text.
        if (payinCountry.code.equals(Country.CODE_TWN, ignoreCase = true)) {
            addressLabel.setText(R.string.kyc_collect_hint_address_same_arc)
            addressLabel.setIcon(R.drawable.vector_ic_home_24dp)
            addressLabel.setInputEnabled(false)
        } else {
            addressLabel.setText(R.string.recipient_data_address_line)
            addressLabel.setInputEnabled(false)
        }
        if (payinCountry.code.equals(Country.CODE_TWN, ignoreCase = true)) {
            addressSameArcRadioGroup.visibility = View.VISIBLE
            // The listener is registered before the check below, so the initial "yes" selection
            // runs it. The street, city and country fields then start hidden, and the flag starts
            // as true.
            // AddressToggleListener also makes the hidden street and city optional, so the form's
            // empty-field check passes over them.
            addressSameArcRadioGroup.setOnCheckedChangeListener(AddressToggleListener(this))
            addressSameArcRadioGroup.check(yesRadioBtn.id)
        }
        streetEdText.setHint(R.string.kyc_collect_hint_street_english)
        streetEdText.hideTypeIcon()
        streetEdText.setMultiLine()
        // Street and city validation rules use different TextFormatValidator types; the Next
        // handler checks both again with isValidAlphanumericText when they are required.
        streetEdText.setValidationRule(R.string.register_error_only_english_letters, TextFormatValidator.DESCRIPTION)
        streetEdText.limitTextLength()
        streetEdText.setMultiLineInputType()

        cityEdText.setHint(R.string.kyc_collect_hint_city_english)
        cityEdText.hideTypeIcon()
        cityEdText.setValidationRule(R.string.register_error_only_english_letters, TextFormatValidator.TEXT)
        cityEdText.limitTextLength()
        cityEdText.setMultiLineInputType()

        countrySpinner.setHint(R.string.country)
        countrySpinner.hideTypeIcon()
        // The country field starts as the payin country, both text and tag, so the Next handler's
        // Country cast works even if the user never opens the picker.
        countrySpinner.setOnClickListener(CountryPickerClickListener(countrySpinner, this))
        countrySpinner.setText(payinCountry.name)
        countrySpinner.setTag(payinCountry)

        inputFieldScrollView.visibility = View.VISIBLE
    }
    /**
     * Delegates to BaseFragment.applyLoading; onActivityCreated sets loadingController to the Next
     * button.
     */
    override fun setLoading(loading: Boolean) {
        applyLoading(loading)

    }
    override fun setRetryVisible(visible: Boolean) {
        if (view == null) {
            return
        }
    errorRetryView.setHintTextColor(android.R.color.white)
    errorRetryView.visibility = if (visible) View.VISIBLE else View.GONE
        // Retry sends the same occupation request as onActivityCreated, with a new listener on the
        // same presenter, so a success lands in showOccupations again.
        errorRetryView.setRetryEvent(View.OnClickListener { v ->
            ApiManager.getInstance().getOccupationList(OccupationListListener(presenter))
        })
    }
    /**
     * Called after registration returns a short ID. kycData is written by the Next handler before
     * register runs, and the !! on its nationality throws if it is missing.
     */
    override fun showShortId(shortId: ShortID) {

        uiHelper.onCustomerDetailsSubmitted(payinCountry.code, payinCountry.calling_codes[0], onboardingModel.kycData?.nationality!!, "")

        // Do Verification
        val intent = Intent(activity, VerificationActivity::class.java)
        intent.putExtra("id", shortId.id)
        intent.putExtra("password_mode", 1)
        intent.putExtra("verification_code", shortId.code)
        intent.putExtra("mobile_number", onboardingModel.registerModel.mobileNumber)
        // The request code 8004 must match the check in onActivityResult, or the result is
        // ignored.
        startActivityForResult(intent,
                8004)

    }

    /**
     * Handles the verification result for request 8004 only. RESULT_OK needs a "verify_result"
     * UserResult extra, and the !! throws without it. A result code of 7 pops this fragment off
     * the back stack. Any other result leaves the screen as it is. super is called in every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 8004) {
            Timber.d("onActivityResult: REQUESTCODE_DO_REGISTER")
            if (resultCode == Activity.RESULT_OK) {
                Timber.d("onActivityResult: REQUESTCODE_DO_REGISTER: RESULT_OK")

                val userResult = data?.getParcelableExtra<UserResult>("verify_result")!!
                // The user result is stored on the model before the model is bundled for
                // AccountCreatedFragment, so that fragment receives it.
                onboardingModel.registerModel.userResult = userResult

                // Signs in on the application instance with the registered user name, and records
                // the payin country code there.
                EmqApplication.getInstance()!!.onLoginSuccess(onboardingModel.registerModel.userName, userResult)
                EmqApplication.getInstance()!!.saveReference(payinCountry.code)

                val args = Bundle()
                args.putParcelable("onboarding_model", onboardingModel)
                val fragment = AccountCreatedFragment()

                fragment.arguments = args
                onboardingActivity.replaceFragment(fragment)


                val payinCountryCode = payinCountry.code
                val callingCode = payinCountry.calling_codes[0]
                val nationality = onboardingModel.kycData?.nationality!!
                val hasReferralCode = onboardingModel.hasReferralCode
                // The referral flag goes to analytics as 1 or 0.
                uiHelper.onCustomerDetailsEntered(payinCountryCode, callingCode, nationality, "", if (hasReferralCode) 1 else 0)
            } else if (resultCode == 7) {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Defines the xml file for the fragment
        return inflater.inflate(R.layout.fragment_register_kyc, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Order matters: the model, payin country and version are all set before the occupation
     * request starts, because showOccupations reads them. requireArguments and the !! calls throw
     * if either argument is missing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setSearchQuery("register")
        onboardingActivity = (getActivity() as OnboardingActivity)
        onboardingActivity.setTitleText("")

        onboardingModel = requireArguments().getParcelable<OnboardingModel>("onboarding_model")!!
        payinCountry = requireArguments().getParcelable<Country>("payin_country")!!
        version = SharePrefsUtil.getInstance(onboardingActivity).version

        uiHelper.onPayinCountryChanged(payinCountry.code)

        presenter = RegisterPresenter()
        // The presenter is attached before the request so its callbacks reach this view.
        presenter.attachView(this)
        ApiManager.getInstance().getOccupationList(OccupationListListener(presenter))
        loadingController = nextBtn
        nextBtn.setBackground(R.drawable.button_dark_bg_selector)
        // Walks the direct children of inputFieldContainer and marks every empty field,
        // remembering the first. ListInputNoRippleView counts only while its ripple is visible,
        // IconInputView only when requiredInput is set, and IconSpinnerView always counts. Other
        // views are skipped.
        nextBtn.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {


                        var firstUnfilledView: View? = null
                        var anyError = false
                        if (isAdded) {
                            val childCount = inputFieldContainer.childCount
                            for (i in 0 until childCount) {
                                val view = inputFieldContainer.getChildAt(i)
                                if (view is ListInputNoRippleView) {
                                    if (view.rippleVisible) {
                                        val dataText = view.getDataText()
                                        if (TextUtils.isEmpty(dataText)) {
                                            if (firstUnfilledView == null) {
                                                firstUnfilledView = view
                                            }
                                            anyError = true
                                            view.setErrorState(true)
                                            continue
                                        }
                                    }
                                } else if (view is IconInputView) {
                                    if (view.requiredInput) {
                                        if (view.isTextEmpty) {
                                            anyError = true
                                            if (firstUnfilledView == null) {
                                                firstUnfilledView = view
                                            }
                                            view.setEmptyUnderLine(true)
                                            continue
                                        }
                                    }
                                } else if (view is IconSpinnerView) {
                                    val isTextEmpty = view.isTextEmpty()
                                    if (isTextEmpty) {
                                        anyError = true
                                        if (firstUnfilledView == null) {
                                            firstUnfilledView = view
                                        }
                                        view.setEmptyUnderLine(true)
                                        continue
                                    }
                                } else {
                                    continue
                                }

                            }

                            // nationality
                            if (nationalityRecyclerView.adapter != null) {
                                val adapter = nationalityRecyclerView.adapter as CountryListAdapter
                                val selectedPosition = adapter.selectedPosition
                                if (selectedPosition == -1) {
                                    anyError = true
                                    if (firstUnfilledView == null) {
                                        // No single field exists for this case, so the fragment's
                                        // root view becomes the scroll target.
                                        firstUnfilledView = getView()
                                    }
                                    adapter.showError = true
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }

                        if (firstUnfilledView != null) {
                            // Uses the view's bottom edge, measured in its parent, as the new
                            // vertical scroll offset; a field whose bottom is at 600 px gives a
                            // scroll offset of 600.
                            inputFieldScrollView.scrollTo(0, firstUnfilledView.getBottom())
                        }

                        if (!anyError) {
                            val firstName = firstNameEdText.getDataText()
                            val lastName = lastNameEdText.getDataText()
                            // The English name is always sent as an empty string.
                            val englishName = ""
                            val occupation = occupationSpinner.getTag() as Occupation
                            val nationality = nationalityLabel.getTag() as Country


                            val street: String
                            val city: String
                            val country: String
                            if (isAddressSameArc) {
                                street = "-"
                                city = "-"
                                country = Country.CODE_TWN
                            } else {
                                street = streetEdText.text
                                city = cityEdText.text
                                country = (countrySpinner.getTag() as Country).code
                            }
                            val kyc = Kyc(firstName, lastName, englishName, nationality.code, occupation.code, street, city, country)
                            // kycData is replaced before the text checks below, so it holds these
                            // values even when a hint notification ends the click early.
                            onboardingModel.kycData = kyc

                            // Checks names the first field that fails, in this order: first name,
                            // last name (only if non-empty), street, then city (each only if
                            // required). The chosen field's hint is put into the English-only
                            // message, and registration stops.
                            var hintsString: String = ""
                            val firstNameText = firstNameEdText.getDataText()
                            if (AppValidators.isValidAddressText(firstNameText)) {
                                val lastNameText = lastNameEdText.getDataText()
                                if (lastNameText.length > 0 && !AppValidators.isValidAddressText(lastNameText)) {
                                    hintsString = lastNameEdText.getDataHintText()
                                } else {
                                    if (streetEdText.requiredInput && !AppValidators.isValidAlphanumericText(streetEdText.text)) {
                                        hintsString = streetEdText.hint
                                    } else if (cityEdText.requiredInput && !AppValidators.isValidAlphanumericText(cityEdText.text)) {
                                        hintsString = cityEdText.hint
                                    }
                                }
                            } else {
                                hintsString = firstNameEdText.getDataHintText()
                            }

                            if (hintsString.length > 0) {
                                val format = String.format(getString(R.string.personal_info_only_english), hintsString)
                                val notification = HeadsUpNotificationView.create(activity, format, true, true)
                                notification.show()
                                return
                            }

                            val kycData = onboardingModel.kycData
                            // For Indonesian nationality, when first and last name match ignoring
                            // case, a reminder dialog is shown instead of registering. Example:
                            // both fields holding the same word trigger it.
                            if (kycData?.nationality.equals(Country.CODE_IDN, ignoreCase = true) && kycData?.legal_name_first.equals(kycData?.legal_name_last, ignoreCase = true)) {

                                val dialogBody: String
                                // Taiwan payin uses one body text and every other payin country
                                // uses the other; both are formatted with the first name.
                                if (payinCountry.code.equals(Country.CODE_TWN, ignoreCase = true)) {
                                    dialogBody = getString(R.string.dialog_idn_name_reminder_desc_for_twn)
                                } else {
                                    dialogBody = getString(R.string.dialog_idn_name_reminder_desc_for_hkg)
                                }
                                val brithdateConfirmDialogBuilder = TwoButtonDialogBuilder(activity)
                                brithdateConfirmDialogBuilder.setTitle(R.string.confirmation_title)
                                brithdateConfirmDialogBuilder.setDescription(String.format(dialogBody, onboardingModel.kycData?.legal_name_first))
                                brithdateConfirmDialogBuilder.iconView.setImageResource(R.drawable.vector_ic_one_more_step_60dp)
                                brithdateConfirmDialogBuilder.setCloseVisible(false)
                                brithdateConfirmDialogBuilder.setLeftText(R.string.button_text_no)
                                brithdateConfirmDialogBuilder.leftButton.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View) {
                                        brithdateConfirmDialogBuilder.dialog.dismiss()
                                    }
                                })
                                brithdateConfirmDialogBuilder.setRightText(R.string.button_text_yes)
                                // Yes clears the last name in kycData and marks the last-name
                                // field as in error. Register is not called, so the user has to
                                // press Next again.
                                brithdateConfirmDialogBuilder.rightButton.setOnClickListener {
                                    onboardingModel.kycData!!.legal_name_last = ""
                                    val childCount = inputFieldContainer.childCount
                                    for (i in 0 until childCount) {
                                        val view = inputFieldContainer.getChildAt(i)
                                        if (view is ListInputNoRippleView) {
                                            if (view === lastNameEdText) {
                                                view.setErrorState(true)
                                                break
                                            }
                                        }
                                    }
                                    brithdateConfirmDialogBuilder.dialog.dismiss()
                                }
                                brithdateConfirmDialogBuilder.dialog.show()
                                return
                            }
                            // Both names are formatted for the nationality code and shown for a
                            // final confirmation.
                            val nationalityName = onboardingModel.kycData?.nationality!!
                            val mytitle = String.format(
                                    getString(R.string.dialog_name_confirm_desc),
                                    CustomerNameFormatter.formatName(
                                            nationalityName,
                                            firstNameEdText.getDataText(),
                                            lastNameEdText.getDataText()
                                    )
                            )
                            val nameConfirmDialogBuilder = TwoButtonDialogBuilder(activity)
                            nameConfirmDialogBuilder.setTitle(R.string.dialog_title_soft_reminder)
                            nameConfirmDialogBuilder.setDescription(mytitle)
                            nameConfirmDialogBuilder.iconView.setImageResource(R.drawable.vector_ic_one_more_step_60dp)
                            nameConfirmDialogBuilder.setCloseVisible(false)
                            nameConfirmDialogBuilder.setLeftText(R.string.button_text_no)
                            nameConfirmDialogBuilder.leftButton.setOnClickListener(View.OnClickListener { nameConfirmDialogBuilder.dialog.dismiss() })
                            nameConfirmDialogBuilder.setRightText(R.string.button_text_yes)
                            // Only Yes starts registration: it dismisses the dialog, hides the
                            // keyboard and passes registerModel to the presenter. A successful
                            // result then arrives through showShortId, and a failure through
                            // showError.
                            nameConfirmDialogBuilder.rightButton.setOnClickListener(
                                    View.OnClickListener {
                                        nameConfirmDialogBuilder.dialog.dismiss()
                                        onboardingActivity.hideSoftKeyboard()
                                        presenter.register(onboardingModel.registerModel)
                                    }
                            )
                            nameConfirmDialogBuilder.dialog.show()
                        } else {
                            // Any empty required field or missing nationality ends here with one
                            // generic notice; the red marks set above show which fields are
                            // affected.
                            val message = getString(R.string.input_error_fill_require_info_red_line)
                            HeadsUpNotificationView.create(activity, message).show()
                        }

                    }
                })
    }

    companion object {

        private val DEFAULT_INDEX = 0
    }
}
