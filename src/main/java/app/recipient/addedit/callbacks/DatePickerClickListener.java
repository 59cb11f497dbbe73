/*
 * Opens a styled date picker on click, preset to the year, month and day captured when the
 * listener was built. The chosen date goes to a RecipientDateSetListener bound to the same input.
 */
package app.recipient.addedit.callbacks;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;

public final class DatePickerClickListener implements View.OnClickListener {

    public final AddEditRecipientActivity2 activity;
    public final EditText input;
    public final int year;
    public final int month;
    public final int day;

    public DatePickerClickListener(AddEditRecipientActivity2 activity, EditText input, int year, int month, int day) {
        this.activity = activity;
        this.input = input;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public final void onClick(View v) {
        // DatePickerDialog expects a zero-based month (0–11). The fields are final, so every click
        // opens the picker at the same initial date, whatever was picked before.
        new DatePickerDialog(activity, R.style.EmqDatePickerStyle, new RecipientDateSetListener(activity, input), year, month, day).show();
    }
}
