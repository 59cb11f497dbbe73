/*
 * When a rate change is accepted, stores the accepted quote in the presenter and resumes the
 * beneficiary check and save for the held draft.
 */
package app.recipient.addedit.callbacks;

import app.ui.ratechange.RateChangeDialog;
import com.fenritro.emqapp2.data.api.in.QuoteResult;

public final class QuoteCallback implements RateChangeDialog.Builder.RateChangeListener {

    public final RecipientAddEditPresenter presenter;
    public final QuoteResult quote;
    public final RecipientDraft holder;

    public QuoteCallback(RecipientAddEditPresenter presenter, QuoteResult quote, RecipientDraft holder) {
        this.presenter = presenter;
        this.quote = quote;
        this.holder = holder;
    }

    @Override
    public final void onAccept() {
        presenter.quoteInfo.quoteResult = quote;
        // Mode 4 saves as an addition and sets isAddingRecipient to true; every other mode passes
        // false to both.
        if (presenter.mode == 4) {
            presenter.isAddingRecipient = true;
            presenter.checkBeneficiaryThenSave(holder, true);
        } else {
            presenter.isAddingRecipient = false;
            presenter.checkBeneficiaryThenSave(holder, false);
        }
    }
}
