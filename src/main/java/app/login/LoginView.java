/*
 * Declares the callbacks a login screen host implements to report password expiry, messages,
 * loading, account errors and a successful login result.
 */
package app.login;

import app.ui.base.ViewHost;

import com.fenritro.emqapp2.data.api.in.LoginResult;

/**
 * Login screen callbacks.
 */
public interface LoginView extends ViewHost{
    void showPasswordExpired();
    void showMessage(String title,String message);
    void hideLoading();
    void onLoginRequired();
    void showAccountError(String error);


    void onLoginSuccess(LoginResult loginResult);
}
