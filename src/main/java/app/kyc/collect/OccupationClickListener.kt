/*
 * While the occupation list is loaded, opens the picker with it and the spinner's current text;
 * OccupationPickHandler receives the choice.
 */
package app.kyc.collect

import android.view.View
import app.kyc.document.OccupationPickerDialog

internal class OccupationClickListener(val form: PersonalInfoFragment): View.OnClickListener {

    override fun onClick(view: View?) {
        if (form.occupationList.isNotEmpty()) {
            OccupationPickerDialog(form.activity!!, form.occupationList,
                form.occupationSpinner.text, OccupationPickHandler(form))
                .show()
        }
    }
}
