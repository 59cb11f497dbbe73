/*
 * Click handler for a one-button dialog that moves the confirmation fragment into its upload flow.
 * It dismisses the dialog, shows the upload section, marks the source-of-fund flag and asks for
 * permission, continuing under the model_fund_source key.
 */
package app.core.sendmoney;

import android.view.View;

import app.ui.ratechange.OneButtonDialog;
import com.fenritro.emqapp2.ui.auth.document.DocumentUploadActivity;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

import java.util.Objects;

public final class ConfirmationSubmitClickListener2 implements View.OnClickListener {
    public final ConfirmationFragment fragment;
    public final OneButtonDialog.OneButtonDialogBuilder dialogBuilder;

    public ConfirmationSubmitClickListener2(ConfirmationFragment confirmationFragment, OneButtonDialog.OneButtonDialogBuilder oneButtonDialogBuilder) {
        this.fragment = confirmationFragment;
        this.dialogBuilder = oneButtonDialogBuilder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ConfirmationFragment confirmationFragment = this.fragment;
        OneButtonDialog.OneButtonDialogBuilder oneButtonDialogBuilder = this.dialogBuilder;
        Objects.requireNonNull(confirmationFragment);
        oneButtonDialogBuilder.dialog.dismiss();
        confirmationFragment.showUploadSection();
        // The flag is set before requestPermissionThen, so it is already in place when that call
        // proceeds.
        confirmationFragment.setSourceOfFundFlag(true);
        int i = DocumentUploadActivity.DEFAULT_VALUE;
        confirmationFragment.requestPermissionThen("model_fund_source");
    }
}
