/*
 * Receives the registration verification reply and passes it to the presenter's view: setLoading
 * follows the loading state, network and server failures get their own view calls, and success
 * hands over the UserResult.
 */
package app.auth.verification.ui;

import com.fenritro.emqapp2.data.api.in.ErrorResponse2;
import com.fenritro.emqapp2.data.api.in.UserResult;
import com.fenritro.emqapp2.data.api.listener.DataListener2;

import kotlin.jvm.internal.Intrinsics;

public class VerifyRegisterListener implements DataListener2 {
    public final VerificationPresenter presenter;

    public VerifyRegisterListener(VerificationPresenter verificationPresenter) {
        this.presenter = verificationPresenter;
    }

    @Override
    public void onLoading(boolean z) {
        VerificationView verificationView = this.presenter.getView();
        verificationView.setLoading(z);
    }

    @Override 
    public void onNetworkError(String str) {
        VerificationView verificationView =
                this.presenter.getView();
                verificationView.showNetworkError();
    }

    @Override 
    public void onServerError(ErrorResponse2 errorResponse2, String str) {
        // The view gets the ErrorResponse2 itself; the accompanying string is ignored.
        VerificationView verificationView = this.presenter.getView();
                verificationView.showServerError(errorResponse2);
    }

    @Override 
    public void onSuccess(Object obj) {
        // The cast requires a UserResult; other data throws ClassCastException, and the view is
        // never updated.
        UserResult userResult = (UserResult) obj;
        VerificationView verificationView = this.presenter.getView();
                verificationView.showUserResult(userResult);
        String str = "verifyRegister";
        Intrinsics.checkNotNullParameter(str, "text");
    }
}
