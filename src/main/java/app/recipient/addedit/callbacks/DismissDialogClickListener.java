/*
 * Dismisses the one-button dialog held by the builder and does nothing else. The builder's dialog
 * must exist by the time of the click.
 */
package app.recipient.addedit.callbacks;

import android.view.View;

import app.ui.ratechange.OneButtonDialog;

public final class DismissDialogClickListener implements View.OnClickListener {

    public final OneButtonDialog.OneButtonDialogBuilder dialog;

    public DismissDialogClickListener(OneButtonDialog.OneButtonDialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
