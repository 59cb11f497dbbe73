/*
 * Listener for the login resend request sent from HeadsUpResendListener; each outcome is forwarded
 * to the presenter's current view as one call, and loading changes are ignored.
 */
package app.auth.verification.ui;

import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.listener.DataListener;

public class ResendCodeCallback implements DataListener {
    public final VerificationPresenter presenter;

    public ResendCodeCallback(VerificationPresenter verificationPresenter) {
        this.presenter = verificationPresenter;
    }

    @Override
    public void onNetworkError(String str) {
        VerificationView verificationView =
                this.presenter.getView();
                verificationView.showNetworkError();
    }

    @Override
    public void onServerError(ErrorResponse errorResponse, String str) {
        // Only the message text reaches the view; the ErrorResponse object is not used.
        VerificationView verificationView = this.presenter.getView();
                verificationView.showServerMessage(str);
    }

    @Override 
    public void onSuccess(Object obj) {
        VerificationView verificationView =
                this.presenter.getView();
                verificationView.showResendSuccess();
    }

    /**
     * No loading indicator is shown for resends, unlike the verify listeners, which call
     * setLoading.
     */
    @Override
    public void onLoading(boolean z) {}
}
