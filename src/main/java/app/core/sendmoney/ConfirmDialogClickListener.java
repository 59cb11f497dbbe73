/*
 * Handles the confirm button of a one-button dialog over ConfirmationFragment: after dismissing
 * the dialog it shows the fragment's upload section and then sets its source-of-fund flag to true,
 * in that order.
 */
package app.core.sendmoney;

import android.view.View;

import app.ui.ratechange.OneButtonDialog;

import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

import java.util.Objects;

public final class ConfirmDialogClickListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;
    public final OneButtonDialog.OneButtonDialogBuilder dialogHolder;

    @Override
    public final void onClick(View view) {
        ConfirmationFragment confirmationFragment = this.fragment;
        OneButtonDialog.OneButtonDialogBuilder confirmDialog = this.dialogHolder;
        // A null fragment throws NullPointerException here, before the dialog is dismissed.
        Objects.requireNonNull(confirmationFragment);
        confirmDialog.dialog.dismiss();
        confirmationFragment.showUploadSection();
        confirmationFragment.setSourceOfFundFlag(true);
    }

    public ConfirmDialogClickListener(ConfirmationFragment fragment, OneButtonDialog.OneButtonDialogBuilder dialogHolder) {
        super();
        this.fragment = fragment;
        this.dialogHolder = dialogHolder;
    }
}
