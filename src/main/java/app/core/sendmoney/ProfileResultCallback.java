/*
 * Serves as the single listener for two profile refresh responses, a customer record and a pay-in
 * capability, and stores each in the application singleton. Only after both have arrived does it
 * tell the view the profile is updated and end the action's loading.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.Customer;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.PayinCapability;
import com.fenritro.emqapp2.data.api.listener.DataListener;

public class ProfileResultCallback implements DataListener<Object> {
    public final SendMoneyViewModel presenter;
    /**
     * Both flags start false and nothing here resets them, so one instance covers a single pair of
     * responses.
     */
    public boolean customerUpdated;
    public boolean payinUpdated;

    public ProfileResultCallback(SendMoneyViewModel presenter) {
        this.presenter = presenter;
        this.customerUpdated = false;
        this.payinUpdated = false;
    }

    @Override
    public void onNetworkError(String error) {
        // Either failure ends the action's loading, whatever the other request returned.
        presenter.getView().showErrorMessage(error);
        presenter.getView().setActionLoading(false);
    }

    @Override
    public void onServerError(ErrorResponse errorResponse, String error) {
        presenter.getView().showErrorMessage(error);
        presenter.getView().setActionLoading(false);
    }

    @Override
    public void onSuccess(Object response) {
        // Responses are told apart by type. A response that is neither type leaves both flags
        // unchanged.
        if(response instanceof Customer) {
            EmqApplication.instance.saveCustomer((Customer) response);
            customerUpdated = true;
        }
        if(response instanceof PayinCapability) {
            EmqApplication.instance.payinCapability = (PayinCapability) response;
            payinUpdated = true;
        }
        // For example, if the customer arrives first, only customerUpdated is set and nothing is
        // shown; the pay-in response then makes both flags true and the view updates.
        if(customerUpdated && payinUpdated) {
            presenter.getView().showProfileUpdated();
            presenter.getView().setActionLoading(false);
        }
    }

    @Override
    public void onLoading(boolean loading) {}
}
