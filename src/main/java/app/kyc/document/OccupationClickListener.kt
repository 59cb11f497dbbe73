/*
 * Opens the occupation picker, preselecting the spinner's current text and passing the chosen item
 * to OccupationSelectedHandler.
 */
package app.kyc.document

import android.view.View
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView

class OccupationClickListener(private val fragment: KycResubmitFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            // Does nothing until a non-empty occupation list has been stored.
            if (fragment.occupations == null || fragment.occupations!!.isEmpty()) return
            OccupationPickerDialog(
                fragment.activity!!,
                fragment.occupations!!,
                fragment.requireView().findViewById<IconSpinnerView>(R.id.occupationSpinner).text,
                OccupationSelectedHandler(fragment)
            ).show()
        }
    }
