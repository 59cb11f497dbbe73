/*
 * Heads-up notification action that requests a new login verification code through ApiManager for
 * the activity's userCode. The reply goes to a ResendCodeCallback bound to the activity's
 * presenter, which then shows the network error, server message or resend success on the view.
 */
package app.auth.verification.ui;

import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.out.ResendLoginCodeData;
import com.fenritro.emqapp2.ui.auth.verification.VerificationActivity;
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView;

import java.util.Objects;

public final class HeadsUpResendListener implements HeadsUpNotificationView.HeadsUpActionListener {
    public final VerificationActivity activity;

    public HeadsUpResendListener(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override // com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView.HeadsUpActionListener
    public final void onAction() {
        VerificationActivity verificationActivity = this.activity;
        VerificationPresenter verificationPresenter = verificationActivity.presenter;
        String str = verificationActivity.userCode;
        // Only the presenter is checked; userCode goes into the request without a check.
        Objects.requireNonNull(verificationPresenter);
        ApiManager.getInstance().resendLoginVerificationCode(new ResendLoginCodeData(str), new ResendCodeCallback(verificationPresenter));
    }
}
