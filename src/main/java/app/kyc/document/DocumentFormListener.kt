/*
 * Handles the occupation-list request for the KYC resubmission screen. Loading toggles a
 * full-screen spinner, and either kind of error puts the fragment into its retry state. Success
 * stores the translated occupations, then configures every form field. After the fields are built,
 * the sections named by the customer's reject reasons are made visible. Each rejected document
 * category becomes a RejectHintView row whose click runs ReSubmitCheckAction. The scroll view
 * holding the form is shown last, once all setup is done.
 */
package app.kyc.document

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import app.kyc.docupload.view.RejectHintView
import app.util.KycDocumentHelper
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.Occupation
import com.fenritro.emqapp2.data.api.listener.DataListener
import com.fenritro.emqapp2.ui.kyc.IconInputView
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView
import com.fenritro.emqapp2.ui.recipient2.view.ListInputNoRippleView
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView
import unnamed.PatternValidator

class DocumentFormListener(private val fragment: KycResubmitFragment) : DataListener<Any> {
    override fun onLoading(loading: Boolean) {
        // Shown while the request runs and taken out of layout (GONE) when it ends.
        fragment.requireView().findViewById<LoadingProgressView>(R.id.fullScreenLoadingView).visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Network and server failures are handled the same way; the message and error body are not
     * used here.
     */
    override fun onNetworkError(message: String?) {
        fragment.showErrorRetry(true)
    }

    override fun onServerError(errorResponse: ErrorResponse?, message: String?) {
        fragment.showErrorRetry(true)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(data: Any?) {
        // Stored before any field setup because OccupationClickListener ignores taps while this
        // list is null or empty. The data must be a List or null, since any other type fails the
        // cast.
        fragment.occupations = Occupation.getTranslatedOccupationList(EmqApplication.instance, data as List<Occupation>?)
        run {
            val errorFormat = fragment.getString(R.string.resubmission_input_error_hint)
            // The empty-field message fills the shared error template with this field's label. The
            // format message is always the English-letters error.
            val msgErrorEmpty = String.format(errorFormat, fragment.getString(R.string.kyc_collect_hint_first_middle_name_english))
            val msgErrorFormat = fragment.getString(R.string.register_error_only_english_letters)
            val etFirstName = fragment.requireView().findViewById<ListInputNoRippleView>(R.id.firstNameEdText)
            val editFirstName = etFirstName.dataEditText
            val firstNameErrorTv = fragment.requireView().findViewById<TextView>(R.id.firstNameErrorTv)
            // Links the edit text to its error TextView with both messages, using NOTE_TEXT as the
            // pattern the first name is checked against.
            fragment.bindValidationWatcher(editFirstName, firstNameErrorTv, msgErrorEmpty, msgErrorFormat, PatternValidator.NOTE_TEXT)
            etFirstName.setLabelText(fragment.getString(R.string.kyc_collect_hint_first_middle_name_english))
            etFirstName.setDataTextColor(ContextCompat.getColor(etFirstName.context, android.R.color.white))
            // setDataTextColor gets a resolved color int, while setDataHintTextColor gets a color
            // resource id.
            etFirstName.setDataHintTextColor(R.color.white_alpha40)
            etFirstName.dataText = ""
            etFirstName.setDropDownVisible(false)
            etFirstName.setMultiLine()
            etFirstName.setMaxLength(120)
            etFirstName.setCustomInputType()
        }

        run {
            // Same setup as the first-name block, but with the last-name label and the
            // DESCRIPTION_TEXT validator.
            val errorFormat = fragment.getString(R.string.resubmission_input_error_hint)
            val msgErrorEmpty = String.format(errorFormat, fragment.getString(R.string.kyc_collect_hint_last_name_english))
            val msgErrorFormat = fragment.getString(R.string.register_error_only_english_letters)
            val etLastName = fragment.requireView().findViewById<ListInputNoRippleView>(R.id.lastNameEdText)
            val editLastName = etLastName.dataEditText
            val lastNameErrorTv = fragment.requireView().findViewById<TextView>(R.id.lastNameErrorTv)
            fragment.bindValidationWatcher(editLastName, lastNameErrorTv, msgErrorEmpty, msgErrorFormat, PatternValidator.DESCRIPTION_TEXT)
            etLastName.setLabelText(fragment.getString(R.string.kyc_collect_hint_last_name_english))
            etLastName.setDataTextColor(ContextCompat.getColor(etLastName.context, android.R.color.white))
            etLastName.setDataHintTextColor(R.color.white_alpha40)
            etLastName.dataText = ""
            etLastName.setDropDownVisible(false)
            etLastName.setMultiLine()
            etLastName.setMaxLength(120)
            etLastName.setCustomInputType()
        }

        // Tapping the spinner opens the occupation picker through OccupationClickListener, which
        // relies on the list stored above.
        fragment.requireView().findViewById<IconSpinnerView>(R.id.occupationSpinner).run {
            setHint(R.string.kyc_collect_hint_occupation)
            hideTypeIcon()
            setOnClickListener(OccupationClickListener(fragment))
            setMultiLine()
        }
        // This is a string resource id, not text. setFormattedHint receives it together with a
        // label id, and the same select-error template is reused for nationality below.
        val errorFormat = R.string.resubmission_select_error_hint
        fragment.setFormattedHint(fragment.requireView().findViewById(R.id.occupationErrorTv), errorFormat, R.string.kyc_collect_hint_occupation)

        fragment.requireView().findViewById<IconSpinnerView>(R.id.nationalitySpinner).run {
            setHint(R.string.kyc_collect_hint_nationality)
            hideTypeIcon()
            setOnClickListener(NationalityClickListener(fragment))
            setMultiLine()
        }
        fragment.setFormattedHint(fragment.requireView().findViewById(R.id.nationalityErrorTv), errorFormat, R.string.kyc_collect_hint_nationality)

        // The document label is display-only: input is disabled and the underline removed.
        fragment.requireView().findViewById<IconInputView>(R.id.documentLabel).run {
            setText(R.string.kyc_collect_hint_document)
            setIcon(R.drawable.vector_ic_camera_white_24dp)
            setInputEnabled(false)
            clearUnderLine()
        }

        fragment.requireView().findViewById<IconInputView>(R.id.addressLabel).run {
            setIcon(R.drawable.vector_ic_home_24dp)
            clearUnderLine()
            setInputEnabled(false)
            // For a Taiwan pay-in country (CODE_TWN, compared ignoring case) the address row uses
            // the same-ARC hint text. Every other country gets the generic address-line label.
            if (fragment.payinCountry.code.equals(Country.CODE_TWN, ignoreCase = true)) {
                setText(R.string.kyc_collect_hint_address_same_arc)
                setIcon(R.drawable.vector_ic_home_24dp)
            } else {
                setText(R.string.recipient_data_address_line)
            }
        }

        run {
            // The yes/no group appears only for Taiwan. Its listener is attached before the
            // default check, so selecting the "no" button reaches AddressVisibilityListener2
            // whenever that changes the selection.
            val radioGroup = fragment.requireView().findViewById<RadioGroup>(R.id.addressSameArcRadioGroup)
            if (fragment.payinCountry.code.equals(Country.CODE_TWN, ignoreCase = true)) {
                radioGroup.visibility = View.VISIBLE
                radioGroup.setOnCheckedChangeListener(AddressVisibilityListener2(fragment))
                val noRadioId = fragment.requireView().findViewById<AppCompatRadioButton>(R.id.noRadioBtn).id
                radioGroup.check(noRadioId)
            }
        }

        fragment.requireView().findViewById<IconInputView>(R.id.streetEdText).run {
            setHint(R.string.kyc_collect_hint_street_english)
            hideTypeIcon()
            setMultiLine()
            // The street field accepts LATIN_TEXT, while the city field below uses ADDRESS_TEXT.
            // Both report the English-letters error.
            setValidationRule(R.string.register_error_only_english_letters, PatternValidator.LATIN_TEXT)
            limitTextLength()
            setMultiLineInputType()
        }

        fragment.requireView().findViewById<IconInputView>(R.id.cityEdText).run {
            setHint(R.string.kyc_collect_hint_city_english)
            hideTypeIcon()
            setValidationRule(R.string.register_error_only_english_letters, PatternValidator.ADDRESS_TEXT)
            limitTextLength()
            setMultiLineInputType()
        }

        fragment.requireView().findViewById<IconSpinnerView>(R.id.countrySpinner).run {
            setHint(R.string.country)
            hideTypeIcon()
            // The spinner starts on the pay-in country, with the Country object kept in tag and
            // its name as text. CountryPickClickListener is given the spinner itself.
            setOnClickListener(CountryPickClickListener(this, fragment))
            setText(fragment.payinCountry.name)
            tag = fragment.payinCountry
        }

        fragment.requireView().findViewById<LoadingProgressButton>(R.id.nextBtn).run {
            setOnClickListener(SubmitClickListener(fragment))
        }

        // "wrong_name" shows both name layouts, and the first-name and last-name reasons show one
        // layout each. Several reasons can combine, because each check only ever sets VISIBLE.
        var isNationalIdnRequired = fragment.customer.isNationalityIdn
        val rejectReasons = fragment.customer.kyc_status.reject_reasons
        //show invalid name form
        if (rejectReasons.contains("wrong_name")) {
            fragment.requireView().findViewById<LinearLayout>(R.id.firstNameLayout).visibility = View.VISIBLE
            fragment.requireView().findViewById<LinearLayout>(R.id.lastNameLayout).visibility = View.VISIBLE
        }
        if (rejectReasons.contains("wrong_first_name")) {
            fragment.requireView().findViewById<LinearLayout>(R.id.firstNameLayout).visibility = View.VISIBLE
        }
        if (rejectReasons.contains("wrong_last_name")) {
            fragment.requireView().findViewById<LinearLayout>(R.id.lastNameLayout).visibility = View.VISIBLE
        }
        // This must run after the three checks above because it overrides their last-name
        // visibility. For example, reasons ["wrong_last_name"] with isNationalityIdn true first
        // show lastNameLayout, then hide it here and call setupFirstNameField(true).
        if ((rejectReasons.contains("wrong_name") || rejectReasons.contains("wrong_first_name") || rejectReasons.contains("wrong_last_name")) && isNationalIdnRequired) {
            fragment.setupFirstNameField(isNationalIdnRequired)
            fragment.requireView().findViewById<LinearLayout>(R.id.lastNameLayout).visibility = View.GONE
        }
        //show invalid occupation form
        if (rejectReasons.contains("wrong_occupation")) {
            fragment.requireView().findViewById<LinearLayout>(R.id.occupationLayout).visibility = View.VISIBLE
        }
        //show invalid nationality form
        if (rejectReasons.contains("wrong_nationality")) {
            fragment.requireView().findViewById<LinearLayout>(R.id.nationalityLayout).visibility = View.VISIBLE
        }
        //show invalid address form
        if (rejectReasons.contains("wrong_address")) {
            fragment.requireView().findViewById<LinearLayout>(R.id.addressLayout).visibility = View.VISIBLE
        }
        // show invalid document form
        val documentQuality = KycDocumentHelper.collectRejectedCategories()
        if (documentQuality.isEmpty()) {
            fragment.requireView().findViewById<LinearLayout>(R.id.documentLayout).visibility = View.GONE
        } else {
            fragment.requireView().findViewById<LinearLayout>(R.id.documentLayout).visibility = View.VISIBLE
            // Cleared first so that a repeated onSuccess call does not append duplicate rows.
            fragment.requireView().findViewById<LinearLayout>(R.id.documentTypeContainer).removeAllViews()
            for (documentCat in documentQuality) {
                val docCat = documentCat.first
                // The category is stamped with the pay-in country code before the row is built
                // from it.
                docCat.country = fragment.payinCountry.code
                val documentView = RejectHintView(
                    fragment.activity!!,
                    docCat,
                    documentCat.second
                )
                // Tapping a row runs ReSubmitCheckAction for that row and category. Document
                // changes go to UnitFunction.
                val clickAction: Function0<Unit> = ReSubmitCheckAction(fragment, documentView, docCat)
                documentView.setClickEvent(clickAction)
                documentView.setOnDocumentChangeListener(UnitFunction)
                val documentList = fragment.requireView().findViewById<LinearLayout>(R.id.documentTypeContainer)
                documentList.addView(documentView)
            }
        }
        // show wrapper
        fragment.requireView().findViewById<ScrollView>(R.id.inputFieldScrollView).visibility = View.VISIBLE
    }
}
