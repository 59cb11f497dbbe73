/*
 * Heads-up notification action that ends verification by setting result code 7 on the activity and
 * finishing it; HeadsUpDismissListener and HeadsUpExitListener do exactly the same.
 */
package app.auth.verification.ui;

import com.fenritro.emqapp2.ui.auth.verification.VerificationActivity;
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView;

public final class HeadsUpCloseListener implements HeadsUpNotificationView.HeadsUpActionListener {
    public final VerificationActivity activity;

    public HeadsUpCloseListener(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override // com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView.HeadsUpActionListener
    public final void onAction() {
        VerificationActivity verificationActivity = this.activity;
        // The result is set before finish so the launching activity receives 7.
        verificationActivity.setResult(7);
        verificationActivity.finish();
    }
}
