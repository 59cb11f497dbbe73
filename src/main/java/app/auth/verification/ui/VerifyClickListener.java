/*
 * Sends the entered verification code to the server according to the activity's passwordMode: 1
 * verifies a registration, 2 a login, and 3 a security check that also carries restoreId. Each
 * request goes through ApiManager with a listener bound to the activity's presenter, which then
 * drives the loading state, errors and the UserResult on the view. Any other mode makes the click
 * a no-op.
 */
package app.auth.verification.ui;

import android.view.View;

import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.out.VerifyLoginData;
import com.fenritro.emqapp2.data.api.out.VerifyRegisterData;
import com.fenritro.emqapp2.data.api.out.VerifySecurityData;
import com.fenritro.emqapp2.ui.auth.verification.VerificationActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyClickListener implements View.OnClickListener {
    public final VerificationActivity activity;

    public VerifyClickListener(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override
    public final void onClick(View view) {
        VerificationActivity verificationActivity = this.activity;
        switch (verificationActivity.passwordMode) {
            case 1:
                VerificationPresenter verificationPresenter = verificationActivity.presenter;
                int registerId = verificationActivity.registerId;
                String code = verificationActivity.verificationCode;
                // Only the presenter is null-checked; registerId and verificationCode go into the
                // request as they are.
                Objects.requireNonNull(verificationPresenter);
                Intrinsics.checkNotNullParameter("verifyRegister", "text");

                VerifyRegisterData verifyRegisterData = new VerifyRegisterData(registerId, code);
                ApiManager.getInstance().verifyRegister(verifyRegisterData, new VerifyRegisterListener(verificationPresenter));
                return;
            case 2:
                VerificationPresenter verificationPresenter2 = verificationActivity.presenter;
                int registerId2 = verificationActivity.registerId;
                String code2 = verificationActivity.verificationCode;
                // Login uses the same registerId and code fields as registration; only the request
                // type and the listener differ.
                Objects.requireNonNull(verificationPresenter2);
                Intrinsics.checkNotNullParameter("verifyLogin", "text");

                VerifyLoginData verifyLoginData = new VerifyLoginData(registerId2, code2);
                ApiManager.getInstance().verifyLogin(verifyLoginData, new VerifyLoginListener(verificationPresenter2));
                return;
            case 3:
                VerificationPresenter verificationPresenter3 = verificationActivity.presenter;
                int registerId3 = verificationActivity.registerId;
                // Mode 3 alone reads restoreId.
                int restoreId = verificationActivity.restoreId;
                String code3 = verificationActivity.verificationCode;
                Objects.requireNonNull(verificationPresenter3);

                // VerifySecurityData takes restoreId before registerId, so swapping these two ints
                // would still compile but send the IDs in the wrong places.
                VerifySecurityData verifySecurityData = new VerifySecurityData(restoreId, registerId3, code3);
                ApiManager.getInstance().verifySecurity(verifySecurityData, new VerifySecurityListener(verificationPresenter3));
                return;
            // Any other passwordMode sends nothing and starts no loading state.
            default:
                return;
        }
    }
}
