/*
 * Handles the single button of a dialog on the confirmation screen: it closes the dialog and
 * finishes the fragment with a false result.
 */
package app.core.sendmoney;

import android.view.View;

import app.ui.ratechange.OneButtonDialog.OneButtonDialogBuilder;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

public final class CancelDialogListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;
    public final OneButtonDialogBuilder dialogBuilder;

    public CancelDialogListener(ConfirmationFragment confirmationFragment, OneButtonDialogBuilder oneButtonDialogBuilder) {
        this.fragment = confirmationFragment;
        this.dialogBuilder = oneButtonDialogBuilder;
    }

    public final void onClick(View view) {
        ConfirmationFragment confirmationFragment = this.fragment;
        OneButtonDialogBuilder oneButtonDialogBuilder = this.dialogBuilder;
        oneButtonDialogBuilder.dialog.dismiss();
        // This is the same false result DismissDialogListener reports, but here nothing further is
        // opened.
        confirmationFragment.finishWithResult(false);
    }
}
