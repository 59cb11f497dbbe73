/*
 * Runs when the user submits the KYC resubmission form. It validates only the fields named in the
 * customer's reject reasons, in a fixed order, and stops at the first failing field. It then
 * validates any visible documents and queues each one in the fragment as not yet uploaded. Last,
 * it rebuilds the KYC data from the form. An Indonesian whose first and last names match must
 * confirm in a two-button dialog; otherwise the flow either uploads pending documents or calls
 * submitEasyKyc.
 */
package app.kyc.document

import android.view.View
import android.widget.LinearLayout
import app.kyc.docupload.view.DocCategoryView
import app.onboarding.register.DocDataPair
import app.ui.ratechange.TwoButtonDialog.TwoButtonDialogBuilder
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.ui.kyc.IconInputView
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView
import com.fenritro.emqapp2.ui.recipient2.view.ListInputNoRippleView

/**
 * Submit kyc info clicked
 */
class SubmitClickListener(private val fragment: KycResubmitFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val customer = fragment.customer
        val rejectReasons = customer.kyc_status.reject_reasons
        // Read once and used by both last-name checks below.
        val isIndonesian = fragment.isIndonesianNationality()

        if (rejectReasons.contains("wrong_name")) {
            //Input full name
            val firstNameLayout = fragment.requireView().findViewById<ListInputNoRippleView>(R.id.firstNameEdText)
            // Every check returns as soon as validateInput gives true, so true means the field did
            // not pass and nothing is submitted.
            if (fragment.validateInput(firstNameLayout)) {
                return
            }

            val lastNameLayout = fragment.requireView().findViewById<ListInputNoRippleView>(R.id.lastNameEdText)
            //Empty last name is allowed for Indonesian
            if (!isIndonesian || lastNameLayout.dataText.isNotEmpty()) {
                if (fragment.validateInput(lastNameLayout)) {
                    return
                }
            }
        }

        // Each reason is tested on its own, so with both wrong_name and wrong_first_name present
        // the first name is validated twice.
        if (rejectReasons.contains("wrong_first_name")) {
            //Input first name
            val firstNameLayout = fragment.requireView().findViewById<ListInputNoRippleView>(R.id.firstNameEdText)
            if (fragment.validateInput(firstNameLayout)) {
                return
            }
        }

        if (rejectReasons.contains("wrong_last_name")) {
            val lastNameLayout = fragment.requireView().findViewById<ListInputNoRippleView>(R.id.lastNameEdText)
            //Empty last name is allowed for Indonesian
            if (!isIndonesian || lastNameLayout.dataText.isNotEmpty()) {
                if (fragment.validateInput(lastNameLayout)) {
                    return
                }
            }
        }

        if (rejectReasons.contains("wrong_address")) {
            //Personal address
            if (!fragment.addressNotRequired) {
                val streetLayout = fragment.requireView().findViewById<IconInputView>(R.id.streetEdText)
                if (fragment.validateInput(streetLayout)) {
                    return
                }
                val cityLayout = fragment.requireView().findViewById<IconInputView>(R.id.cityEdText)
                if (fragment.validateInput(cityLayout)) {
                    return
                }

                val countryLayout = fragment.requireView().findViewById<IconSpinnerView>(R.id.countrySpinner)
                if (fragment.validateInput(countryLayout)) {
                    return
                }
            }
        }

        if (rejectReasons.contains("wrong_occupation")) {
            //Occupation
            val occupationLayout = fragment.requireView().findViewById<IconSpinnerView>(R.id.occupationSpinner)
            if (fragment.validateInput(occupationLayout)) {
                return
            }
        }

        if (rejectReasons.contains("wrong_nationality")) {
            //Nationality
            val nationalityLayout = fragment.requireView().findViewById<IconSpinnerView>(R.id.nationalitySpinner)
            if (fragment.validateInput(nationalityLayout)) {
                return
            }
        }

        //Document
        val documentLayout = fragment.requireView().findViewById<LinearLayout>(R.id.documentLayout)
        // Unlike the checks above, this does not depend on the reject reasons, only on whether the
        // document section is visible and has entries.
        if (documentLayout.visibility == View.VISIBLE) {
            val documentContainer = fragment.requireView().findViewById<LinearLayout>(R.id.documentTypeContainer)
            if (documentContainer.childCount != 0) {
                if (fragment.validateInput(documentContainer)) {
                    return
                }

                //Collect the documents and mark them as not uploaded yet
                val count = documentContainer.childCount
                for (i in 0 until count) {
                    val view = fragment.requireView().findViewById<LinearLayout>(R.id.documentTypeContainer).getChildAt(i)
                    // Every child of the container must be a DocCategoryView; any other view makes
                    // this cast throw.
                    val categoryView = view as DocCategoryView
                    fragment.documentItems.add(DocDataPair(categoryView.docDetail, categoryView.documentUriString, categoryView.docCategory.key))
                }

                // Marks every item in the list, keyed by its document detail key; items that share
                // a key share one entry.
                fragment.documentItems.forEach {
                    fragment.documentUploaded[it.docDetail.key] = false
                }
            }
        }

        //Validate Indonesian's name
        val kyc = fragment.buildKycFromForm()
        // Names are compared ignoring case, so a first name Ana with a last name ANA opens the
        // dialog.
        if (kyc?.nationality.equals(Country.CODE_IDN, true) && kyc?.legal_name_first.equals(kyc?.legal_name_last, true)) {
            // A TWN pay-in country gets its own reminder text; every other pay-in country gets the
            // HKG text.
            val descRes = if (fragment.payinCountry.code.equals(Country.CODE_TWN, true)) {
                R.string.dialog_idn_name_reminder_desc_for_twn
            }
            else {
                R.string.dialog_idn_name_reminder_desc_for_hkg
            }

            val dialog = TwoButtonDialogBuilder(fragment.activity)
            dialog.setTitle(R.string.confirmation_title)
            // The form's first name fills the format slot of the chosen reminder string.
            dialog.setDescription(String.format(fragment.getString(descRes), fragment.buildKycFromForm().legal_name_first))
            dialog.iconView.setImageResource(R.drawable.vector_ic_one_more_step_60dp)
            dialog.setCloseVisible(false)
            dialog.setLeftText(R.string.button_text_no)
            // No submits the names as entered; Yes goes to ClearLastNameClickListener with the
            // same fragment and dialog.
            dialog.leftButton.setOnClickListener(ConfirmNoClickListener(fragment, dialog))
            dialog.setRightText(R.string.button_text_yes)
            dialog.rightButton.setOnClickListener(ClearLastNameClickListener(fragment, dialog))
            dialog.dialog.show()
        }
        else {
            // With no reject reasons, none of the field checks above ran, so only documents were
            // processed. While the customer is still under review, the pending documents are
            // uploaded rather than the KYC data being resubmitted.
            if (customer.kyc_status.reject_reasons.isEmpty() || customer.kyc_status.reviewing) {
                fragment.uploadPendingDocuments()
            }
            else {
                fragment.submitEasyKyc()
            }
        }
    }

}
