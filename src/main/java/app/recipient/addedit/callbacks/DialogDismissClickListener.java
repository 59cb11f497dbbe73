/*
 * Button handler that closes the one-button dialog held by the builder it was given; the builder's
 * dialog must already exist when the button is tapped.
 */
package app.recipient.addedit.callbacks;

import android.view.View;

import app.ui.ratechange.OneButtonDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final OneButtonDialog.OneButtonDialogBuilder dialogHolder;

    public DialogDismissClickListener(OneButtonDialog.OneButtonDialogBuilder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View it) {
        OneButtonDialog.OneButtonDialogBuilder dialogHolder = this.dialogHolder;
        dialogHolder.dialog.dismiss();
    }
}
