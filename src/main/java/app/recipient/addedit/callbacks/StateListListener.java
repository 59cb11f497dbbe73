/*
 * Receives a list requested by the presenter and stores it in the presenter's bankList; failures
 * hide loading or show the server message, and loading updates are ignored.
 */
package app.recipient.addedit.callbacks;

import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.listener.DataListener;

import java.util.List;

public class StateListListener implements DataListener {

    public final RecipientAddEditPresenter presenter;
    public StateListListener(RecipientAddEditPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onNetworkError(String message) {
        presenter.getView().hideLoading();
    }
    @Override
    public void onServerError(ErrorResponse error, String message) {
        presenter.getView().showServerError(message);
    }
    @Override
    public void onLoading(boolean isLoading) {
    }
    @Override
    public void onSuccess(Object data) {
        // The reply must be a List; any other type throws ClassCastException, and the elements are
        // not checked.
        List stateList = (List) data;
        presenter.bankList = stateList;
    }
}
