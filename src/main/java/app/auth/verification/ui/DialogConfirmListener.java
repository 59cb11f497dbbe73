/*
 * Handles the right button of the same resend dialog: it dismisses the dialog and then asks the
 * verification activity to resend the code, keeping the user on the screen.
 */
package app.auth.verification.ui;

import android.view.View;

import com.fenritro.emqapp2.ui.auth.verification.VerificationActivity;
import app.ui.ratechange.TwoButtonDialog;

import java.util.Objects;

public final class DialogConfirmListener implements View.OnClickListener {

    public final VerificationActivity activity;

    public final TwoButtonDialog.TwoButtonDialogBuilder dialog;

    public DialogConfirmListener(VerificationActivity verificationActivity, TwoButtonDialog.TwoButtonDialogBuilder twoButtonDialogBuilder) {
        this.activity = verificationActivity;
        this.dialog = twoButtonDialogBuilder;
    }

    @Override
    public final void onClick(View view) {
        VerificationActivity verificationActivity = this.activity;
        TwoButtonDialog.TwoButtonDialogBuilder dialogBuilder = this.dialog;
        Objects.requireNonNull(verificationActivity);
        // Dismiss comes first, so the dialog is already closed if resendVerificationCode throws; a
        // null activity fails at the check above before either step.
        dialogBuilder.dialog.dismiss();
        verificationActivity.resendVerificationCode();
    }
}
