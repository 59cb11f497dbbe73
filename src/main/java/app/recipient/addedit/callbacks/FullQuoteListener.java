/*
 * Receives the result of a full quote request for one account of a saved recipient. Loading state
 * and failures go straight to the presenter's view. A success picks the corridor rate that matches
 * the quote and the account, remembers it in shared preferences, stores the quote, recipient,
 * account index and calculation data in the presenter's quoteInfo, and then asks the view to show
 * that quote.
 */
package app.recipient.addedit.callbacks;

import app.util.SharePrefsUtil;

import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.ErrorResponse2;
import com.fenritro.emqapp2.data.api.in.QuoteResult;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.data.api.listener.QuoteResultListener;
import com.fenritro.emqapp2.data.api.out.CalculateData;

public class FullQuoteListener implements QuoteResultListener {

    public final RecipientAddEditPresenter presenter;
    public final RecipientDataInV4 recipient;
    public final int accountIndex;
    public FullQuoteListener(RecipientAddEditPresenter presenter, RecipientDataInV4 recipient, int accountIndex) {
        this.presenter = presenter;
        this.recipient = recipient;
        this.accountIndex = accountIndex;
    }
    @Override
    public void onLoading(boolean isLoading) {
        presenter.getView().setLoading(isLoading);
    }
    @Override
    public void onNetworkError(String message) {
        // Network and server failures both mark the recipient's id as failed on the view; the
        // message text is not shown.
        presenter.getView().showAccountError(recipient.id);
    }
    @Override
    public void onServerError(ErrorResponse2 error, String message) {
        presenter.getView().showAccountError(recipient.id);
    }
    @Override
    public void onSuccess(QuoteResult quote) {
        RecipientAddEditPresenter presenter2 = presenter;
        String msAddrType = quote.quote.source.type;
        // accountIndex must be a valid index into recipient.accounts, otherwise get throws
        // IndexOutOfBoundsException.
        String beneAddrType = recipient.accounts.get(accountIndex).type;
        String beneBankId = recipient.accounts.get(accountIndex).partner;
        String finalPayCur = quote.quote.quote.output;
        CorridorRate corridorRate = presenter2.baseQuoteInfo.findCorridorRate(msAddrType, beneAddrType, beneBankId, finalPayCur);
        // When no corridor matches the source type, account type, partner and output currency, the
        // corridor already selected in quoteInfo is the one saved.
        if (corridorRate == null) corridorRate = presenter2.quoteInfo.selectedCorridor;
        SharePrefsUtil.getInstance(presenter2.getView().getContext()).setPrevCorridor(corridorRate);
        presenter.quoteInfo.quoteResult = quote;
        presenter.quoteInfo.recipientData = recipient;
        presenter.quoteInfo.recipientIndex = accountIndex;
        presenter.quoteInfo.calculateData = new CalculateData(quote.blob,
                presenter.quoteInfo.payoutCountry, presenter.quoteInfo.payoutMethod);
        presenter.getView().showQuote(presenter.quoteInfo);
    }
}
