/*
 * Closes the wrapped two-button dialog when clicked, with no other effect. The builder's dialog
 * field must already be set, or the click throws.
 */
package app.recipient.addedit.callbacks;

import android.view.View;

import app.ui.ratechange.TwoButtonDialog;

public final class DismissBankDialogClickListener implements View.OnClickListener {

    public final TwoButtonDialog.TwoButtonDialogBuilder dialog;

    public DismissBankDialogClickListener(TwoButtonDialog.TwoButtonDialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
