/*
 * Click handler for the single button of a one-button dialog. It dismisses the dialog held by the
 * builder, then closes the confirmation fragment with finishWithResult(false).
 */
package app.core.sendmoney;

import android.view.View;

import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

import app.ui.ratechange.OneButtonDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;
    /**
     * Its dialog field must already hold the shown dialog when a click arrives, because onClick
     * dismisses it directly.
     */
    public final OneButtonDialog.OneButtonDialogBuilder dialogHolder;

    public DialogDismissClickListener(final ConfirmationFragment fragment, final OneButtonDialog.OneButtonDialogBuilder dialogHolder) {
        this.fragment = fragment;
        this.dialogHolder = dialogHolder;
    }

    @Override public final void onClick(final View view) {
        ConfirmationFragment fragment = this.fragment;
        OneButtonDialog.OneButtonDialogBuilder dialogHolder = this.dialogHolder;
        dialogHolder.dialog.dismiss();
        fragment.finishWithResult(false);
    }
}
