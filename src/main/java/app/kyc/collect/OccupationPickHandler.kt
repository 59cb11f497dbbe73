/*
 * Shows the picked occupation's description on the form's occupation spinner and keeps the
 * Occupation object in its tag.
 */
package app.kyc.collect

import com.fenritro.emqapp2.data.api.`in`.Occupation

internal class OccupationPickHandler(val form: PersonalInfoFragment): (Occupation) -> Unit {
    override fun invoke(occupation: Occupation) {
        form.occupationSpinner.apply {
            setText(occupation.description)
            tag = occupation
        }
    }
}
