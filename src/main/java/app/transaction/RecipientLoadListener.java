/*
 * During a resend, checks that the recipient fetched from the server is still the transfer's
 * recipient and still holds the transfer's account; if so it shows the payback detail for that
 * account, otherwise the pending dialog. Unlike the detail load listeners, it forwards loading
 * state to the view.
 */
package app.transaction;

import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.Payback;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.data.api.in.Transfer;
import com.fenritro.emqapp2.data.api.listener.DataListener;

import kotlin.jvm.internal.Intrinsics;

public class RecipientLoadListener implements DataListener {

    public final Payback payback;
    public final TransactionDetailPresenter presenter;
    public final Transfer transfer;

    public RecipientLoadListener(TransactionDetailPresenter presenter, Transfer transfer, Payback payback) {
        this.presenter = presenter;
        this.transfer = transfer;
        this.payback = payback;
    }

    @Override
    public void onNetworkError(String message) {
        presenter.getView().showMessage(message);
    }

    @Override
    public void onServerError(ErrorResponse serverError, String message) {
        // A server error is handled like a mismatch, with the pending dialog rather than an error
        // message.
        presenter.getView().showPendingDialog();
    }

    @Override
    public void onLoading(boolean loading) {
        presenter.getView().setLoading(loading);
    }

    @Override
    public void onSuccess(Object data) {
        RecipientDataInV4 result = (RecipientDataInV4) data;
        final String getRecipientTask = "getRecipientTask";
        Intrinsics.checkNotNullParameter(getRecipientTask, "text");
        // the recipient must be the transfer's one and still hold the transfer's account
        boolean sameRecipient = false;
        // Example: transfer recipient 42 with account 7 and a result with id 42 and accounts 5 and
        // 7 passes; id 43, or accounts 5 and 9, falls through to the pending dialog.
        if (result.id == transfer.dest.recipient_id) {
            for (int i = 0; i < result.accounts.size(); i++) {
                if (result.accounts.get(i).id.intValue() == transfer.dest.recipient_account_id) {
                    sameRecipient = true;
                    break;
                }
            }
        }
        if (sameRecipient) {
            // matching recipient and account found
            int indexOfSelectedAccount = result.findAccountIndexById(transfer.dest.recipient_account_id);
            presenter.getView().showPaybackDetail(payback, result, indexOfSelectedAccount);
        } else {
            // recipient or its account no longer matches the transfer
            presenter.getView().showPendingDialog();
        }
    }
}
