/*
 * Closes a one-button dialog on the confirmation screen, finishes the fragment with a false
 * result, then opens the identity page.
 */
package app.core.sendmoney;

import android.view.View;

import app.ui.ratechange.OneButtonDialog.OneButtonDialogBuilder;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

public final class DismissDialogListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;
    public final OneButtonDialogBuilder dialogBuilder;

    public DismissDialogListener(ConfirmationFragment confirmationFragment, OneButtonDialogBuilder oneButtonDialogBuilder) {
        this.fragment = confirmationFragment;
        this.dialogBuilder = oneButtonDialogBuilder;
    }

    public final void onClick(View view) {
        ConfirmationFragment confirmationFragment = this.fragment;
        OneButtonDialogBuilder oneButtonDialogBuilder = this.dialogBuilder;
        oneButtonDialogBuilder.dialog.dismiss();
        confirmationFragment.finishWithResult(false);
        // Unlike CancelDialogListener, this path goes on to the identity page, and only after the
        // false result has been set.
        confirmationFragment.openIdentityPage();
    }
}
