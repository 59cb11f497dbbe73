/*
 * Handles the outcome of a change-password request for its screen: loading state, network and
 * server errors, and success. On success it clears the expired flag, empties the login token and
 * stores the value given at construction with KeyStoreCipher. It then starts EntryActivity2 and
 * finishes the screen.
 */
package app.ui.listeners.password;

import android.app.Activity;
import android.content.Intent;

import app.sendmoney.base.SessionAwareActivity;
import app.util.SharePrefsUtil;
import app.util.KeyStoreCipher;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.ui.auth.changePassword.ChangePasswordActivity;
import com.fenritro.emqapp2.ui.tutorial.EntryActivity2;

public class ChangePasswordDataListener implements DataListener {
    public final ChangePasswordActivity activity;
    /**
     * The value stored with KeyStoreCipher.setPassword once the change succeeds.
     */
    public final String keyStore;

    public ChangePasswordDataListener(ChangePasswordActivity changePasswordActivity, String str) {
        this.activity = changePasswordActivity;
        this.keyStore = str;
    }

    @Override
    public void onLoading(boolean z) {
        this.activity.setLoading4(z);
    }

    @Override
    public void onNetworkError(String str) {
        this.activity.showNetworkError2();
    }

    @Override
    public void onServerError(ErrorResponse errorResponse, String str) {
        SessionAwareActivity activity = this.activity;
        // Without an error body there is no message to show, so a generic error is used.
        if (errorResponse == null) {
            activity.showGenericError();
        } else {
            // The server message is read before the reason check even though the login_invalid
            // branch does not use it.
            String message = errorResponse.justGiveMeOneMessage();
            // The login_invalid reason is replaced by the app's own invalid password or phone
            // text; every other reason shows the server's message.
            if (errorResponse.error.reason.equals("login_invalid")) {
                activity.showErrorMessage(EmqApplication.instance.getString(R.string.login_error_invalid_password_or_phone));
            } else {
                activity.showErrorMessage(message);
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The new password is in place, so the expired flag is cleared.
        SharePrefsUtil.getInstance(this.activity).setPasswordExpired(false);
        // A logged-out session keeps an empty token, as BasicDataListener stores it.
        EmqApplication.instance.saveLoginToken("");
        // Stores the value given to the constructor.
        new KeyStoreCipher(this.activity).setPassword(this.keyStore);
        Activity activity2 = this.activity;
        Intent intent = new Intent(activity2, EntryActivity2.class);
        // Tells the entry screen it was opened from the change password screen.
        intent.putExtra("EXTRA_FROM_CHANGE_PASSWORD_ACTIVITY", true);
        intent.setFlags(268468224);
        activity2.startActivity(intent);
        // Finishes this screen after starting the entry screen.
        activity2.finish();
    }
}
