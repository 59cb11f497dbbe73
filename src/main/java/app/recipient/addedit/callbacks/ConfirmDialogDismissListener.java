/*
 * Button handler that only closes the dialog held by a TwoButtonDialog builder, so a button wired
 * to it dismisses that dialog and does nothing else on the recipient screen.
 */
package app.recipient.addedit.callbacks;

import android.view.View;

import app.ui.ratechange.TwoButtonDialog;

import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;

import java.util.concurrent.atomic.AtomicInteger;

public final class ConfirmDialogDismissListener implements View.OnClickListener {

    public final TwoButtonDialog.TwoButtonDialogBuilder dialog;

    @Override
    public final void onClick(View view) {
        TwoButtonDialog.TwoButtonDialogBuilder dialog = this.dialog;
        AtomicInteger aig = AddEditRecipientActivity2.idGenerator;
        // The builder's dialog field must already hold the dialog when the click arrives.
        dialog.dialog.dismiss();
    }
    public ConfirmDialogDismissListener(TwoButtonDialog.TwoButtonDialogBuilder dialogBuilder) {
        this.dialog = dialogBuilder;
    }
}
