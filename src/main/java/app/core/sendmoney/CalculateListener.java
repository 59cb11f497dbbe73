/*
 * Receives the result of the calculate request started by QuoteResultHandler.startCalculate and
 * records the outcome in the handler's quoteState. It then lets QuoteResultHandler.refreshState
 * decide whether loading ends or the error dialog appears.
 */
package app.core.sendmoney;

import app.sendmoney.base.SessionAwareActivity;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.CalculateResult;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.listener.DataListener;

public class CalculateListener implements DataListener {
    public final QuoteResultHandler presenter;

    public CalculateListener(QuoteResultHandler presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetworkError(String error) {
        // A network failure marks the quote as failed (2) and replaces the raw error with the
        // app's generic message. The raw text only goes to the log.
        presenter.quoteState = 2;
        presenter.errorMessage = SessionAwareActivity.getErrorMessage2(EmqApplication.instance.getApplicationContext());
        QuoteResultHandler.refreshState(presenter);
        presenter.getView().logError("doCalculate", error);
    }

    @Override
    public void onServerError(ErrorResponse errorResponse, String error) {
        presenter.quoteState = 2;
        // The server's reason code is kept so the error dialog can show it next to the message.
        presenter.errorReason = errorResponse.error.reason;
        presenter.errorMessage = error;
        QuoteResultHandler.refreshState(presenter);
        presenter.getView().logError("doCalculate", error);
    }

    @Override
    public void onSuccess(Object response) {
        CalculateResult calculateResult = (CalculateResult) response;
        // The view gets the figures before quoteState becomes 1, so refreshState can hide loading
        // with the numbers already on screen.
        presenter.getView().showCalculation(calculateResult);
        presenter.quoteState = 1;
        QuoteResultHandler.refreshState(presenter);
    }

    @Override
    public void onLoading(boolean loading) {}
}
