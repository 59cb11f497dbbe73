/*
 * Receives the source-of-funds list that PurposeListListener requests and passes it to the
 * send-money view. It then records success or failure in the handler's purposeState and calls
 * refreshState.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.listener.DataListener;

import app.sendmoney.base.SessionAwareActivity;

import java.util.ArrayList;
import java.util.List;

public class FundSourceListener implements DataListener {
    public final QuoteResultHandler presenter;

    public FundSourceListener(QuoteResultHandler presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetworkError(String error) {
        // The failure goes into purposeState, the same flag the purpose list uses, so a failure in
        // either list brings up the error dialog.
        presenter.purposeState = 2;
        presenter.errorMessage = SessionAwareActivity.getErrorMessage2(EmqApplication.instance.getApplicationContext());
        QuoteResultHandler.refreshState(presenter);
        presenter.getView().logError("getSourceOfFundList", error);
    }

    @Override
    public void onServerError(ErrorResponse errorResponse, String error) {
        presenter.purposeState = 2;
        presenter.errorMessage = error;
        presenter.errorReason = errorResponse.error.reason;
        QuoteResultHandler.refreshState(presenter);
        presenter.getView().logError("getSourceOfFundList", error);
    }

    @Override
    public void onSuccess(Object response) {
        List options = (List) response;
        ((SendMoneyView) presenter.getView()).showPurposes(new ArrayList<>(options));
        // When fund sources are needed, this is the only place purposeState becomes 1, because
        // PurposeListListener leaves it unset in that case.
        presenter.purposeState = 1;
        QuoteResultHandler.refreshState(presenter);
    }

    @Override
    public void onLoading(boolean loading) {}
}
