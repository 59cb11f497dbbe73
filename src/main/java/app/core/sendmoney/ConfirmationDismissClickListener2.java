/*
 * Click handler for a one-button dialog over the confirmation fragment: it dismisses the builder's
 * dialog, finishes the fragment with a false result and then opens the identity page.
 */
package app.core.sendmoney;

import android.view.View;

import app.ui.ratechange.OneButtonDialog;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

import java.util.Objects;

public final class ConfirmationDismissClickListener2 implements View.OnClickListener {
    public final ConfirmationFragment fragment;
    public final OneButtonDialog.OneButtonDialogBuilder dialogBuilder;

    public ConfirmationDismissClickListener2(ConfirmationFragment confirmationFragment, OneButtonDialog.OneButtonDialogBuilder oneButtonDialogBuilder) {
        this.fragment = confirmationFragment;
        this.dialogBuilder = oneButtonDialogBuilder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ConfirmationFragment confirmationFragment = this.fragment;
        OneButtonDialog.OneButtonDialogBuilder oneButtonDialogBuilder = this.dialogBuilder;
        // A null fragment throws here, before the dialog is dismissed.
        Objects.requireNonNull(confirmationFragment);
        oneButtonDialogBuilder.dialog.dismiss();
        // finishWithResult(false) runs before openIdentityPage, so the identity page is requested
        // after the fragment has been told to finish.
        confirmationFragment.finishWithResult(false);
        confirmationFragment.openIdentityPage();
    }
}
