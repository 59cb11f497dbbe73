/*
 * Button handler that only closes the dialog held by a OneButtonDialog builder, so the single
 * button wired to it dismisses that dialog and nothing more.
 */
package app.recipient.addedit.callbacks;

import android.view.View;

import app.ui.ratechange.OneButtonDialog;

import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;

import java.util.concurrent.atomic.AtomicInteger;

public final class RateDialogDismissListener implements View.OnClickListener {

    public final OneButtonDialog.OneButtonDialogBuilder dialog;

    @Override
    public final void onClick(View view) {
        OneButtonDialog.OneButtonDialogBuilder dialog = this.dialog;
        AtomicInteger aig = AddEditRecipientActivity2.idGenerator;
        // The builder's dialog field must already hold the dialog when this click arrives.
        dialog.dialog.dismiss();
    }
    public RateDialogDismissListener(OneButtonDialog.OneButtonDialogBuilder dialogBuilder) {
        this.dialog = dialogBuilder;
    }
}
