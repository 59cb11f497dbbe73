/*
 * Handles the left button of the two-button resend dialog built by ResendCodeClickListener: it
 * dismisses that dialog through the builder and then finishes the verification activity, leaving
 * the screen.
 */
package app.auth.verification.ui;

import android.app.Activity;
import android.view.View;

import com.fenritro.emqapp2.ui.auth.verification.VerificationActivity;
import app.ui.ratechange.TwoButtonDialog;

import java.util.Objects;

public final class DialogCancelListener implements View.OnClickListener {

    public final VerificationActivity activity;

    public final TwoButtonDialog.TwoButtonDialogBuilder dialog;

    public DialogCancelListener(VerificationActivity verificationActivity, TwoButtonDialog.TwoButtonDialogBuilder twoButtonDialogBuilder) {
        this.activity = verificationActivity;
        this.dialog = twoButtonDialogBuilder;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        TwoButtonDialog.TwoButtonDialogBuilder dialogBuilder = this.dialog;
        // A null activity throws here, before the dialog is dismissed, so the dialog stays open in
        // that case.
        Objects.requireNonNull(activity);
        dialogBuilder.dialog.dismiss();
        activity.finish();
    }
}
