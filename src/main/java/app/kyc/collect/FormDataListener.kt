/*
 * Handles the occupation-list request for the personal info form. On success it stores the
 * translated occupations, reveals the input container and sets up each field; while loading it
 * toggles the progress view; on either kind of error it shows the retry control. Every field and
 * spinner gets the form's shared textWatcher, and the address and city fields also share
 * focusChangeListener. The country spinner is prefilled from payinCountryCode when basic data
 * knows that code.
 */
package app.kyc.collect

import android.view.View
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.Occupation
import com.fenritro.emqapp2.data.api.listener.DataListener
import androidx.core.content.ContextCompat

/**
 * Receives the occupation list and, once it has arrived, sets up and shows the whole form
 */
internal class FormDataListener(val form: PersonalInfoFragment): DataListener<Any> {
    /**
     * data is read as a nullable list of Occupation. It is translated and stored first because
     * OccupationClickListener only opens its picker once form.occupationList is non-empty.
     */
    override fun onSuccess(data: Any?) {
        // Save occupation first
        form.occupationList = Occupation.getTranslatedOccupationList(form.activity,
            data as List<Occupation>?)

        // Make all UI up
        form.inputContainerLayout.visibility = View.VISIBLE
        form.firstNameEdText.apply {
            setHint(R.string.kyc_collect_hint_first_name_english)
            setIcon(R.drawable.vector_ic_name_24dp)
            setMultiLine()
            addTextWatcher(form.textWatcher)
            limitTextLength()
        }
        form.middleNameEdText.apply {
            setHint(R.string.kyc_collect_hint_middle_name_english)
            setIcon(R.drawable.vector_ic_name_24dp)
            setMultiLine()
            addTextWatcher(form.textWatcher)
            limitTextLength()
        }
        form.lastNameEdText.apply {
            setHint(R.string.kyc_collect_hint_last_name_english)
            setIcon(R.drawable.vector_ic_last_name_24dp)
            setMultiLine()
            addTextWatcher(form.textWatcher)
            limitTextLength()
        }
        form.nationalitySpinner.apply {
            setHint(R.string.kyc_collect_hint_nationality)
            setIcon(R.drawable.vector_ic_site_34dp)
            // Nationality uses the country dialog, so a picked country fills this spinner's text
            // and tag.
            setOnClickListener(
                SpinnerClickListener(
                    form.nationalitySpinner,
                    form
                )
            )
            addTextWatcher(form.textWatcher)
        }

        form.occupationSpinner.apply {
            setHint(R.string.kyc_collect_hint_occupation)
            setIcon(R.drawable.vector_ic_occupation_24dp)
            setOnClickListener(OccupationClickListener(form))
            setMultiLine()
            addTextWatcher(form.textWatcher)
        }

        form.addressEdText.apply {
            setHint(R.string.kyc_collect_hint_address_english)
            hideTypeIcon()
            setMultiLine()
            addTextWatcher(form.textWatcher)
            setFocusChangeListener(form.focusChangeListener)
            limitTextLength()
        }
        form.cityEdText.apply {
            setHint(R.string.kyc_collect_hint_city_english)
            hideTypeIcon()
            addTextWatcher(form.textWatcher)
            setFocusChangeListener(form.focusChangeListener)
            limitTextLength()
        }
        // If the application instance, its basic data or the matching country is missing, country
        // is null and the spinner shows only its hint.
        val country = EmqApplication.instance?.basicData?.getCountryByCode(
            form.payinCountryCode)
        form.countrySpinner.apply {
            setHint(R.string.country)
            hideTypeIcon()
            setOnClickListener(
                CountryClickListener(
                    form.countrySpinner,
                    form,
                    country
                )
            )
            addTextWatcher(form.textWatcher)
        }
        // Storing the Country in the tag matches what CountryPickHandler does after a manual pick.
        if (country != null) {
            form.countrySpinner.apply {
                setText(country.name)
                tag = country
            }
        }
        // Set data text color
        val color = ContextCompat.getColor(form.context!!, android.R.color.white)

        form.cityEdText.setDataTextColor(color)
        form.addressEdText.setDataTextColor(color)
        form.countrySpinner.setDataTextColor(color)

        // This replaces the CountryClickListener set above, so clicks on the country spinner go
        // through CountrySpinnerClickListener; both open the country dialog for the same spinner.
        form.countrySpinner.setOnClickListener(CountrySpinnerClickListener(form))
    }

    override fun onLoading(isLoading: Boolean) {
        form.loadingProgressView.visibility = if (isLoading) View.VISIBLE else View.GONE

    }

    /**
     * Network and server errors both only show the retry control; the message and response are not
     * used.
     */
    override fun onNetworkError(message: String?) {
        form.setErrorRetryVisible(true)
    }

    override fun onServerError(response: ErrorResponse?, message: String?) {
        form.setErrorRetryVisible(true)
    }


}
