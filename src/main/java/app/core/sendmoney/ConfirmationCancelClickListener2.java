/*
 * Click handler for a two-button dialog over the confirmation fragment: it dismisses the dialog
 * held by the builder, then finishes the fragment with a false result.
 */
package app.core.sendmoney;

import android.view.View;

import app.ui.ratechange.TwoButtonDialog;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

import java.util.Objects;

public final class ConfirmationCancelClickListener2 implements View.OnClickListener {
    public final ConfirmationFragment fragment;
    public final TwoButtonDialog.TwoButtonDialogBuilder dialogBuilder;

    public ConfirmationCancelClickListener2(ConfirmationFragment confirmationFragment, TwoButtonDialog.TwoButtonDialogBuilder twoButtonDialogBuilder) {
        this.fragment = confirmationFragment;
        this.dialogBuilder = twoButtonDialogBuilder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ConfirmationFragment confirmationFragment = this.fragment;
        TwoButtonDialog.TwoButtonDialogBuilder twoButtonDialogBuilder = this.dialogBuilder;
        // Throws NullPointerException before any dialog work if the listener was built with no
        // fragment.
        Objects.requireNonNull(confirmationFragment);
        twoButtonDialogBuilder.dialog.dismiss();
        confirmationFragment.finishWithResult(false);
    }
}
