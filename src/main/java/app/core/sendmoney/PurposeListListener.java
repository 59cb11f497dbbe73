/*
 * Handles the purpose-list response for a payout country by showing the recipient purposes. It
 * then either chains a source-of-funds request through FundSourceListener or, when fund sources
 * are not needed, marks purposes as done. Each outcome ends in QuoteResultHandler.refreshState,
 * and failures leave purposeState at 2 plus a message for the error dialog.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.listener.DataListener;

import app.sendmoney.base.SessionAwareActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PurposeListListener implements DataListener {
    /**
     * The country code passed on to the source-of-funds request when one is chained.
     */
    public final String countryCode;
    public final QuoteResultHandler presenter;

    public PurposeListListener(QuoteResultHandler presenter, String countryCode) {
        this.presenter = presenter;
        this.countryCode = countryCode;
    }

    @Override
    public void onNetworkError(String error) {
        presenter.purposeState = 2;
        // The raw network error is logged, while the dialog gets the app's generic message
        // instead.
        presenter.errorMessage = SessionAwareActivity.getErrorMessage2(EmqApplication.instance.getApplicationContext());
        QuoteResultHandler.refreshState(presenter);
        presenter.getView().logError("getPurposeList", error);
    }

    @Override
    public void onServerError(ErrorResponse errorResponse, String error) {
        presenter.purposeState = 2;
        presenter.errorMessage = error;
        presenter.errorReason = errorResponse.error.reason;
        // On a server error, the message and reason are both stored before refreshState reads them
        // for the dialog.
        QuoteResultHandler.refreshState(presenter);
        presenter.getView().logError("getPurposeList", error);
    }

    @Override
    public void onSuccess(Object response) {
        List options = (List) response;
        ((SendMoneyView) presenter.getView()).showRecipientPurposes(new ArrayList<>(options));
        // When fund sources are needed, purposeState stays at 0 here, and FundSourceListener sets
        // it once the second list returns.
        if(presenter.needsFundSources) {
            fetchFundSources();
        } else {
            presenter.purposeState = 1;
            QuoteResultHandler.refreshState(presenter);
        }
    }

    void fetchFundSources() {
        final String country = countryCode;
        // The currency is fixed to Country.CODE_IDN whatever the country code is.
        final String currency = Country.CODE_IDN;
        Calendar.getInstance().getTimeInMillis();
        ApiManager.getInstance().getSourceOfFundList(country, currency, new FundSourceListener(presenter));
    }

    @Override
    public void onLoading(boolean loading) {}
}
