package app.login;

import app.ui.base.ViewHost;

import com.fenritro.emqapp2.data.api.in.LoginResult;

/**
 * Login screen callbacks. Loading is shown and hidden by separate calls.
 */
public interface LoginView extends ViewHost{
    void showLoading();
    void showMessage(String title,String message);
    void hideLoading();
    void onLoginRequired();
    void showAccountError(String error);


    void onLoginSuccess(LoginResult loginResult);
}
