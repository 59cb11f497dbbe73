/*
 * Closes a one-button dialog and then submits the recipient data through the activity.
 */
package app.recipient.addedit.callbacks;

import android.view.View;

import app.ui.ratechange.OneButtonDialog;
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;

public final class DismissAndContinueClickListener implements View.OnClickListener {

    public final AddEditRecipientActivity2 activity;
    public final OneButtonDialog.OneButtonDialogBuilder dialog;

    public DismissAndContinueClickListener(AddEditRecipientActivity2 activity, OneButtonDialog.OneButtonDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before submission starts, so it is already gone when
        // submitRecipientData runs.
        dialog.dialog.dismiss();
        activity.submitRecipientData();
    }
}
