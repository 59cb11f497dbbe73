/*
 * Receives the result of the add-recipient call that RecipientAddEditPresenter starts after
 * verification, and picks the next step. Both error callbacks stop the loading state. Server
 * errors go back to the presenter together with the sent request data, so field errors can be
 * matched to its accounts. On success the saved recipient either has its pending avatar uploaded,
 * goes straight into a full quote, or is handed to the view.
 */
package app.recipient.addedit.callbacks;

import android.net.Uri;
import android.text.TextUtils;

import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.data.api.out.QuoteData;
import com.fenritro.emqapp2.data.api.out.RecipientDataOutV4;

public class AddRecipientDataListener implements DataListener {
    public final RecipientAddEditPresenter presenter;
    /**
     * The request that was sent, kept so handleErrorResponse can look up the type and partner of
     * the account a server error points at.
     */
    public final RecipientDataOutV4 recipientData;

    public AddRecipientDataListener(RecipientAddEditPresenter presenter, RecipientDataOutV4 recipientData) {
        this.presenter = presenter;
        this.recipientData = recipientData;
    }

    @Override
    public void onLoading(boolean value) {

    }

    @Override
    public void onServerError(ErrorResponse error, String errorMessage) {
        presenter.getView().setLoading(false);
        presenter.handleErrorResponse(error, this.recipientData);
    }

    @Override
    public void onNetworkError(String exception) {
        presenter.getView().setLoading(false);
        presenter.getView().hideLoading();
    }

    @Override
    public void onSuccess(Object response) {
        RecipientDataInV4 result = (RecipientDataInV4) response;

        // A non-empty avatar path takes priority. uploadAvatar then runs the mode-specific
        // follow-up itself, so loading is not stopped here.
        if (!TextUtils.isEmpty(presenter.avatarPath)) {
            this.presenter.uploadAvatar(Uri.parse(this.presenter.avatarPath), result);
        } else {
            // In mode 4 loading stays on while a full quote for account index 0 is requested with
            // quoteInfo's corridor and proxy. quoteInfo must already be set; doSimpleQuote assigns
            // it.
            if (presenter.mode == 4) {
                QuoteData quoteData = new QuoteData(result, 0, presenter.quoteInfo.selectedCorridor, presenter.quoteInfo.proxy);
                RecipientAddEditPresenter.requestFullQuote(this.presenter, quoteData, result, 0);
            } else {
                presenter.getView().setLoading(false);
                presenter.getView().showAccountError(result.id);
            }
        }
    }
}
