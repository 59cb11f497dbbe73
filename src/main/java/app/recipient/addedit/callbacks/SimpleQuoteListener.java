/*
 * Receives a fresh quote before a recipient draft is saved. If the rate differs from the
 * presenter's base quote, loading stops and a rate change dialog shows the old and new quotes with
 * the selected corridor, and its yes button carries a QuoteCallback for the new quote and the
 * draft. Otherwise the draft goes straight to checkBeneficiaryThenSave. Network failures stop and
 * hide loading, and server failures show their message.
 */
package app.recipient.addedit.callbacks;

import app.ui.ratechange.RateChangeDialog;

import com.fenritro.emqapp2.data.api.in.ErrorResponse2;
import com.fenritro.emqapp2.data.api.in.QuoteResult;
import com.fenritro.emqapp2.data.api.listener.QuoteResultListener;

public class SimpleQuoteListener implements QuoteResultListener {

    public final RecipientAddEditPresenter presenter;
    public final RecipientDraft draft;
    public SimpleQuoteListener(RecipientAddEditPresenter presenter, RecipientDraft draft) {
        this.presenter = presenter;
        this.draft = draft;
    }
    @Override
    public void onNetworkError(String message) {
        presenter.getView().setLoading(false);
        presenter.getView().hideLoading();
    }
    @Override
    public void onServerError(ErrorResponse2 error, String message) {
        presenter.getView().setLoading(false);
        presenter.getView().showErrorMessage(message);
    }
    @Override
    public void onLoading(boolean isLoading) {
    }
    @Override
    public void onSuccess(QuoteResult quote) {
        if (presenter.baseQuoteInfo.hasRateChanged(presenter.baseQuoteInfo.quoteResult, quote)) {
            presenter.getView().setLoading(false);
            RecipientAddEditPresenter presenter2 = presenter;
            RecipientDraft outRecipientData = draft;
            RateChangeDialog.Builder builder =
                    new RateChangeDialog.Builder(presenter2.getView().getContext());
            builder.oldQuote = presenter2.baseQuoteInfo.quoteResult;
            builder.newQuote = quote;
            builder.amount = presenter2.baseQuoteInfo.payoutCountry;
            builder.direction = presenter2.baseQuoteInfo.payoutMethod;
            builder.corridorRate = presenter2.quoteInfo.selectedCorridor;
            builder.yesListener = new QuoteCallback(presenter2, quote, outRecipientData);
            builder.show();
        } else if (presenter.mode == 4) {
            RecipientDraft recipientDraft = draft;
            presenter.isAddingRecipient = true;
            presenter.checkBeneficiaryThenSave(recipientDraft, true);
        } else {
            RecipientDraft recipientDraft = draft;
            presenter.isAddingRecipient = false;
            presenter.checkBeneficiaryThenSave(recipientDraft, false);
        }
    }
}
