/*
 * Applies a chosen nationality to the register form's name fields. The Country is stored as the
 * nationality label's tag and optional hints are reset through the fragment. A CODE_IDN country
 * folds first and last name into one full-name field, while any other country restores the
 * separate fields. A CODE_VNM country also shows guidance under both name fields. Codes are
 * compared ignoring case.
 */
package app.onboarding.register

import android.view.View
import android.widget.TextView
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.ui.kyc.IconInputView
import com.fenritro.emqapp2.ui.recipient2.view.ListInputNoRippleView

class CountrySelectedHandler(
  private val form: RegisterKycFragment
) : (Country) -> Unit {
  override fun invoke(country: Country) {
    form.requireView().findViewById<IconInputView>(R.id.nationalityLabel).tag = country
    form.hideOptionalHints()
    if (country.code.equals(Country.CODE_IDN, true)) {
      // disable last name and "append" as first name
      form.requireView().findViewById<ListInputNoRippleView>(R.id.lastNameEdText).rippleVisible = false
      form.requireView().findViewById<ListInputNoRippleView>(R.id.lastNameEdText).visibility = View.GONE
      form.requireView().findViewById<TextView>(R.id.lastNameOptionalHintTv).visibility = View.INVISIBLE
      // Folding keeps any typed last name: first "Ana" and last "Maria" become "Ana Maria", and an
      // empty first name gives "Maria" after trim. The last name is then cleared, so the text is
      // held only in the first-name field.
      if (form.requireView().findViewById<ListInputNoRippleView>(R.id.lastNameEdText).dataText.isNotEmpty()) {
        form.requireView().findViewById<ListInputNoRippleView>(R.id.firstNameEdText).dataText = "${form.requireView().findViewById<ListInputNoRippleView>(R.id.firstNameEdText).dataText} ${form.requireView().findViewById<ListInputNoRippleView>(R.id.lastNameEdText).dataText}".trim()
        form.requireView().findViewById<ListInputNoRippleView>(R.id.lastNameEdText).dataText = ""
      }

      form.requireView().findViewById<ListInputNoRippleView>(R.id.firstNameEdText).setLabelText(form.getString(R.string.kyc_collect_hint_full_name_english))
    } else {
      // Switching away from CODE_IDN does not split a folded full name back into two fields.
      form.requireView().findViewById<ListInputNoRippleView>(R.id.firstNameEdText).setLabelText(form.getString(R.string.kyc_collect_hint_first_middle_name_english))

      form.requireView().findViewById<ListInputNoRippleView>(R.id.lastNameEdText).rippleVisible = true
      form.requireView().findViewById<ListInputNoRippleView>(R.id.lastNameEdText).visibility = View.VISIBLE
    }

    // This check is separate from the CODE_IDN branch and runs after hideOptionalHints. The hints
    // are made visible here only for CODE_VNM.
    if (country.code.equals(Country.CODE_VNM, true)) {
      form.requireView().findViewById<TextView>(R.id.firstNameOptionalHintTv).visibility = View.VISIBLE
      form.requireView().findViewById<TextView>(R.id.firstNameOptionalHintTv).text = form.getString(R.string.recipient_data_legal_name_first_hint_vnm)
      form.requireView().findViewById<TextView>(R.id.lastNameOptionalHintTv).visibility = View.VISIBLE
      form.requireView().findViewById<TextView>(R.id.lastNameOptionalHintTv).text = form.getString(R.string.recipient_data_legal_name_last_hint_vnm)
    }
  }
}
