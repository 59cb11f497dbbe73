/*
 * Handles the result of a logout request. Success, network error and server error all end with the
 * view's onLoginRequired, so the user returns to login even when logout failed. Messages are
 * tagged "doLogout".
 */
package app.login;

import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.listener.DataListener;

public class LogoutListener implements DataListener {

    public final LoginPresenter presenter;

    public LogoutListener(LoginPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void onLoading(boolean loading) {
        presenter.getView().setLoading(loading);
    }

    @Override
    public void onNetworkError(String tag) {

        presenter.getView().showMessage("doLogout", tag);
        presenter.getView().onLoginRequired();

    }

    @Override
    public void onServerError(ErrorResponse alert, String identifier) {
        // A password_expired reason also calls showPasswordExpired here, but onLoginRequired still
        // runs afterwards.
        presenter.showLoginError(alert);
        presenter.getView().showMessage("doLogout", identifier);
        presenter.getView().onLoginRequired();
    }

    @Override
    public void onSuccess(Object data) {
        presenter.getView().onLoginRequired();
    }
}
