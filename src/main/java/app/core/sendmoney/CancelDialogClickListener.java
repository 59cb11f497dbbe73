/*
 * Handles the cancel button of a one-button dialog shown over ConfirmationFragment: it dismisses
 * the dialog held by the builder, then calls finishWithResult(false) on the fragment.
 */
package app.core.sendmoney;

import android.view.View;

import app.ui.ratechange.OneButtonDialog;

import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

import java.util.Objects;

public final class CancelDialogClickListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;
    public final OneButtonDialog.OneButtonDialogBuilder dialogHolder;

    @Override
    public final void onClick(View view) {
        ConfirmationFragment confirmationFragment = this.fragment;
        OneButtonDialog.OneButtonDialogBuilder cancelDialog = this.dialogHolder;
        // A null fragment throws NullPointerException here, before the dialog is dismissed.
        Objects.requireNonNull(confirmationFragment);
        // Dismissing comes first, so the dialog is closed before the fragment finishes.
        cancelDialog.dialog.dismiss();
        confirmationFragment.finishWithResult(false);
    }

    public CancelDialogClickListener(ConfirmationFragment fragment, OneButtonDialog.OneButtonDialogBuilder dialogHolder) {
        super();
        this.fragment = fragment;
        this.dialogHolder = dialogHolder;
    }
}
