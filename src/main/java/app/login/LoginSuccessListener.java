/*
 * Receives the result of the doLogin call that LoginStartListener starts, and passes each outcome
 * to the login view. Server errors go through LoginPresenter.showLoginError, so the reason picks
 * the message, and then the identifier is shown under the "doLogin" tag. On success the
 * LoginResult is passed to onLoginSuccess.
 */
package app.login;

import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.LoginResult;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import timber.log.Timber;


public class LoginSuccessListener implements DataListener {

    public final LoginPresenter presenter;

    public LoginSuccessListener(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoading(boolean loading) {
        presenter.getView().setLoading(loading);
    }

    @Override
    public void onNetworkError(String tag) {
        presenter.getView().hideLoading();
        presenter.getView().showMessage("doLogin", tag);
    }

    @Override
    public void onServerError(ErrorResponse alert, String identifier) {
        presenter.showLoginError(alert);
        presenter.getView().showMessage("doLogin", identifier);
    }

    @Override
    public void onSuccess(Object data) {
        // Throws ClassCastException if the success data is not a LoginResult.
        LoginResult result = (LoginResult) data;
        Timber.d("onLoginSuccess");
        Timber.d("Need to verify = %s; token = %s", result.verification_needed, result.token);
        presenter.getView().onLoginSuccess(result);
    }
}
