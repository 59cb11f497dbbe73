/*
 * Turns a failed login or logout into what the login view shows. A null error gets the common
 * message, and a known reason string picks a specific message. A password-expired reason instead
 * asks the view to offer a password change and shows no text. The listeners in this package call
 * showLoginError from their server-error callbacks and reach the view through getView(), inherited
 * from WeakViewHolder.
 */
package app.login;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;

import app.ui.base.WeakViewHolder;
import timber.log.Timber;

public class LoginPresenter extends WeakViewHolder<LoginView> {

    public void showLoginError(ErrorResponse alert) {
        Timber.d("handleLoginFailure");
        String errorMessage;

        if (alert == null) {
            errorMessage = EmqApplication.instance.getString(R.string.error_msg_common);
        } else {
            alert.justGiveMeOneMessage();
            String error = alert.error.reason;
            // A null reason throws NullPointerException at this switch. Any reason not listed
            // falls through to the common message.
            switch (error) {
                // validation_failed and login_invalid deliberately show the same combined
                // phone-or-password message.
                case "validation_failed":
                    errorMessage =
                            EmqApplication.instance.getString(R.string.login_error_invalid_password_or_phone);
                    break;
                case "login_invalid":
                    errorMessage =
                            EmqApplication.instance.getString(R.string.login_error_invalid_password_or_phone);
                    break;
                case "too_many_attempts":
                    errorMessage =
                            EmqApplication.instance.getString(R.string.login_error_too_many_attempts);
                    break;
                case "password_expired":
                    // No error message: the view offers to change or extend the password.
                    getView().showPasswordExpired();
                    return;
                default:
                    errorMessage = EmqApplication.instance.getString(R.string.error_msg_common);
                    break;
            }
        }

        Timber.d("errorMessage: %s", errorMessage);
        // Every path except the password-expired one ends here, with exactly one message.
        getView().showAccountError(errorMessage);
    }
}
