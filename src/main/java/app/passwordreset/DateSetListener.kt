/*
 * Receives the date picked in the security question screen and writes it, formatted, into that
 * fragment's date-of-birth field.
 */
package app.passwordreset

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.common.utils.AppUtils
import kotlinx.android.synthetic.main.fragment_security_question.*

class DateSetListener (private val fragment: SecurityQuestionFragment, variant: Int) :
    DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // The picker's month is zero-based, so 1 is added before formatting, e.g. May arrives as 4
        // and is formatted as 5.
        val dateString = AppUtils.formatDate(year, month + 1, day)
        fragment.dobSpinner.setText(dateString)
    }
}
