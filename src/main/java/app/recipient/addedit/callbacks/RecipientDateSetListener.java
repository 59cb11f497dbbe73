/*
 * Writes the date chosen in a picker dialog into the field it was created for, then hands that
 * field back to the activity.
 */
package app.recipient.addedit.callbacks;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import app.common.utils.AppUtils;

import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;

public class RecipientDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final AddEditRecipientActivity2 activity;
    public final EditText dateField;

    public RecipientDateSetListener(AddEditRecipientActivity2 activity, EditText dateField) {
        this.activity = activity;
        this.dateField = dateField;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months count from 0, so March arrives as 2 and is passed to formatDate as 3.
        String date = AppUtils.formatDate(year, month + 1, day);
        this.dateField.setText(date);
        this.activity.setDatePicker(this.dateField);
    }
}
