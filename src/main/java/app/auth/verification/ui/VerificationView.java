/*
 * Callbacks through which the verification listeners report to the screen: server errors as
 * ErrorResponse2 or as message text, network errors, the verified UserResult and resend success.
 */
package app.auth.verification.ui;

import com.fenritro.emqapp2.data.api.in.ErrorResponse2;
import com.fenritro.emqapp2.data.api.in.UserResult;

import app.ui.base.ViewHost;

public interface VerificationView extends ViewHost {
    void showServerError(ErrorResponse2 errorResponse2);

    void showNetworkError();

    void showServerMessage(String code);

    void showUserResult(UserResult code);

    void showResendSuccess();
}
