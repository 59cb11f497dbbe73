/*
 * Handles the token-refresh reply during startup. A new token is saved and the customer profile is
 * fetched. A session_expired error skips the profile and lets the view proceed, while any other
 * server error still fetches the profile, after flagging an expired password in preferences when
 * that is the reason.
 */
package app.login;

import app.util.SharePrefsUtil;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.RefreshToken;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

public class RefreshTokenListener implements DataListener {
    public final StartupPresenter presenter;

    public RefreshTokenListener(StartupPresenter startupPresenter) {
        this.presenter = startupPresenter;
    }

    @Override
    public void onLoading(boolean b) {
        // Unlike the other startup listeners, the loading state is forwarded to the view.
        this.presenter.getView().setLoading(b);
    }

    @Override
    public void onNetworkError(String str) {
        this.presenter.getView().hideLoading();
    }

    @Override
    public void onServerError(ErrorResponse errorResponse, String str) {
        // Reasons are matched case-insensitively, and errorResponse.error.reason must be non-null.
        if (errorResponse.error.reason.equalsIgnoreCase("session_expired")) {
            this.presenter.getView().onProceed();
        } else {
            if (errorResponse.error.reason.equalsIgnoreCase("password_expired")) {
                SharePrefsUtil.getInstance(this.presenter.getView().getContext()).setPasswordExpired(true);
            }

            Intrinsics.checkNotNullParameter("refreshTokenTask", "text");

            this.presenter.fetchProfile(EmqApplication.instance.getCustomerCode());
        }
    }

    @Override
    public void onSuccess(Object object) {
        RefreshToken refreshToken = (RefreshToken) object;

        Timber.d("refreshTokenSuccess", new Object[0]);

        EmqApplication.instance.saveLoginToken(refreshToken.getToken());

        Intrinsics.checkNotNullParameter("refreshTokenTask", "text");

        this.presenter.fetchProfile(EmqApplication.instance.getCustomerCode());
    }
}
