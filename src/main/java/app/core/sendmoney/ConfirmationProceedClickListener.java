/*
 * Click handler for the proceed button of a one-button dialog: it dismisses the builder's dialog,
 * finishes the confirmation fragment with a false result, then opens the identity page.
 */
package app.core.sendmoney;

import android.view.View;

import app.ui.ratechange.OneButtonDialog;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

import java.util.Objects;

public final class ConfirmationProceedClickListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;
    public final OneButtonDialog.OneButtonDialogBuilder dialogBuilder;

    public ConfirmationProceedClickListener(ConfirmationFragment confirmationFragment, OneButtonDialog.OneButtonDialogBuilder oneButtonDialogBuilder) {
        this.fragment = confirmationFragment;
        this.dialogBuilder = oneButtonDialogBuilder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ConfirmationFragment confirmationFragment = this.fragment;
        OneButtonDialog.OneButtonDialogBuilder oneButtonDialogBuilder = this.dialogBuilder;
        Objects.requireNonNull(confirmationFragment);
        // The builder's dialog field must already hold the shown dialog, or dismiss throws
        // NullPointerException.
        oneButtonDialogBuilder.dialog.dismiss();
        confirmationFragment.finishWithResult(false);
        confirmationFragment.openIdentityPage();
    }
}
