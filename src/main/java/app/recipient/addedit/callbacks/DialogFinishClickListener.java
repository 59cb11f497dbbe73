/*
 * Button handler for a two-button dialog: it closes the dialog and then finishes the add/edit
 * recipient screen.
 */
package app.recipient.addedit.callbacks;

import android.app.Activity;
import android.view.View;

import app.ui.ratechange.TwoButtonDialog;

import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;

public final class DialogFinishClickListener implements View.OnClickListener {
    public final AddEditRecipientActivity2 activity;
    public final TwoButtonDialog.TwoButtonDialogBuilder dialogHolder;

    public DialogFinishClickListener(AddEditRecipientActivity2 activity, TwoButtonDialog.TwoButtonDialogBuilder dialogHolder) {
        this.activity = activity;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        TwoButtonDialog.TwoButtonDialogBuilder dialogHolder = this.dialogHolder;
        // Dismissed first, so the dialog is closed before its host activity finishes.
        dialogHolder.dialog.dismiss();
        activity.finish();
    }
}
