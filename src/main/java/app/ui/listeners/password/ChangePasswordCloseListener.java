/*
 * Closes the change password screen when tapped, without setting a result.
 */
package app.ui.listeners.password;

import android.view.View;

import com.fenritro.emqapp2.ui.auth.changePassword.ChangePasswordActivity;

public final class ChangePasswordCloseListener implements View.OnClickListener {
    public final ChangePasswordActivity activity;

    public ChangePasswordCloseListener(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        // Finishing sets no result here.
        this.activity.finish();
    }
}
