/*
 * First stage of a two-step login. When the preliminary request succeeds, it starts the real login
 * through ApiManager with the stored Login request and hands the results to a LoginSuccessListener
 * bound to the same presenter. Failures here end the chain: a network error only hides loading,
 * and a server error shows the general error whatever its contents.
 */
package app.login;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.listener.DataListener;

public class LoginStartListener implements DataListener {

    public final Login loginRequest;
    public final LoginPresenter presenter;

    public LoginStartListener(LoginPresenter presenter, Login loginRequest) {
        this.presenter = presenter;
        this.loginRequest = loginRequest;
    }

    /**
     * Loading is not shown for this stage; the login stage's listener calls setLoading instead.
     */
    @Override
    public void onLoading(boolean loading) {
    }

    @Override
    public void onNetworkError(String tag) {
        presenter.getView().hideLoading();
    }

    @Override
    public void onServerError(ErrorResponse alert, String identifier) {
        presenter.getView().showAccountError(EmqApplication.instance.getString(R.string.general_error));
    }

    @Override
    public void onSuccess(Object data) {
        ApiManager.getInstance().doLogin(loginRequest, new LoginSuccessListener(presenter));
    }
}
