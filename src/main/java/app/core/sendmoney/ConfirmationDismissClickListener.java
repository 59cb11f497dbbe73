package app.core.sendmoney;

import android.view.View;

import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

import app.ui.ratechange.OneButtonDialog;

/**
 * Close icon of a commit-error dialog: closes the dialog and ends the confirmation with a false
 * result.
 */
public final class ConfirmationDismissClickListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;
    public final OneButtonDialog.OneButtonDialogBuilder dialogBuilder;

    public ConfirmationDismissClickListener(ConfirmationFragment fragment, OneButtonDialog.OneButtonDialogBuilder dialogBuilder) {
        this.fragment = fragment;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public final void onClick(View view) {
        dialogBuilder.dialog.dismiss();
        fragment.finishWithResult(false);
    }
}
