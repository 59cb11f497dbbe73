package app.auth.verification.ui;

import android.view.View;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.auth.verification.VerificationActivity;
import app.sendmoney.base.ListBottomSheetDialog;
import app.ui.ratechange.TwoButtonDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Picks the resend flow from passwordMode. Mode 1 shows a confirm dialog titled with the mobile
 * number. Modes 2 and 3 show a bottom sheet. Any other mode does nothing.
 */
public final class ResendCodeClickListener implements View.OnClickListener {
    public final VerificationActivity activity;

    public ResendCodeClickListener(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override
    public final void onClick(View view) {
        final VerificationActivity verificationActivity = this.activity;
        final int passwordMode = verificationActivity.passwordMode;

        // Check the password mode to determine the behavior
        if (passwordMode != 1) {
            // Keep the option order. VerificationStepHandler maps index 0 to resend and index 1 to
            // the ticket list.
            if (passwordMode == 2 || passwordMode == 3) {
                // Create a list of options for the bottom sheet dialog
                List list =
                        Arrays.asList(new String[]{verificationActivity.getString(R.string.resend_sms_registered_number),
                                verificationActivity.getString(R.string.zd_form_label_change_mobile)});
                // Show a bottom sheet dialog with the options
                new ListBottomSheetDialog(verificationActivity, list, "", new VerificationStepHandler(verificationActivity)).show();
                return;
            }
            return;
        }

        // Initialize a two-button dialog builder
        TwoButtonDialog.TwoButtonDialogBuilder twoButtonDialogBuilder = new TwoButtonDialog.TwoButtonDialogBuilder(verificationActivity);
        // Set the title of the dialog
        twoButtonDialogBuilder.titleView.setText(verificationActivity.mobileNumber);
        // Set the description of the dialog
        twoButtonDialogBuilder.setDescription(verificationActivity.getString(R.string.dialog_verification_code_desc));
        // Set the icon of the dialog
        twoButtonDialogBuilder.iconView.setImageResource(R.drawable.vector_ic_one_more_step_60dp);
        // Hide the close button
        twoButtonDialogBuilder.setCloseVisible(false);
        // Set the text and listener for the left button
        twoButtonDialogBuilder.leftTextView.setText(verificationActivity.getString(R.string.btn_change));
        // The left "change" button dismisses the dialog and finishes the activity.
        twoButtonDialogBuilder.leftButton.setOnClickListener(new DialogCancelListener(verificationActivity, twoButtonDialogBuilder));
        // Set the text and listener for the right button
        twoButtonDialogBuilder.rightTextView.setText(verificationActivity.getString(R.string.button_text_resend));
        // The right button dismisses the dialog and sends a new code.
        twoButtonDialogBuilder.rightButton.setOnClickListener(new DialogConfirmListener(verificationActivity, twoButtonDialogBuilder));
        // Show the dialog
        twoButtonDialogBuilder.dialog.show();
    }
}
