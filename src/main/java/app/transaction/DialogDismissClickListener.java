/*
 * Dismisses the dialog held by a one-button dialog builder when the bound view is tapped, with no
 * other action.
 */
package app.transaction;

import android.view.View;

import app.ui.ratechange.OneButtonDialog.OneButtonDialogBuilder;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final OneButtonDialogBuilder dialog;

    public DialogDismissClickListener(OneButtonDialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dialog.dismiss();
    }
}
