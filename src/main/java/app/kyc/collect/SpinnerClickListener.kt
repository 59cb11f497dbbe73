/*
 * Opens the form's country dialog for whichever spinner it was built with, such as the nationality
 * spinner.
 */
package app.kyc.collect

import android.view.View
import com.fenritro.emqapp2.ui.kyc.IconSpinnerView

internal class SpinnerClickListener(val spinner: IconSpinnerView,
                                    val form: PersonalInfoFragment): View.OnClickListener {
    override fun onClick(view: View?) {
        form.showCountryDialog(spinner)
    }
}
