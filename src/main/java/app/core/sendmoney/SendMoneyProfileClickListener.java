package app.core.sendmoney;

import android.view.View;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;

public final class SendMoneyProfileClickListener implements View.OnClickListener {
    public final SendMoneyFragment fragment;

    public SendMoneyProfileClickListener(SendMoneyFragment sendMoneyFragment) {
        this.fragment = sendMoneyFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SendMoneyViewModel confirmationPresenter = this.fragment.presenter;
        // The action shows its loading from before the request is sent until it returns.
        confirmationPresenter.getView().setActionLoading(true);
        String customerCode = EmqApplication.instance.getCustomerCode();
        String countryCode = EmqApplication.instance.getCountryCode();
        LogHelper.doLog("updateProfile");
        // Fetches the profile and payin capability for the application's current customer code and
        // country. The reply goes to a ProfileResultCallback bound to this presenter.
        ApiManager.getInstance().getProfileAndPayinCapability(customerCode, countryCode, new ProfileResultCallback(confirmationPresenter));
    }
}
