/*
 * Last step of the transaction detail load: receives the refund list, clears the loading indicator
 * and shows the transfer with both its payback list, passed in from the previous step as refunds,
 * and the refund list.
 */
package app.transaction;

import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.Payback;
import com.fenritro.emqapp2.data.api.in.Transfer;
import com.fenritro.emqapp2.data.api.listener.DataListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class RefundListLoadListener implements DataListener {

    public final List<Payback> refunds;
    public final TransactionDetailPresenter presenter;
    public final Transfer transfer;

    public RefundListLoadListener(TransactionDetailPresenter presenter, Transfer transfer, List<Payback> refunds) {
        this.presenter = presenter;
        this.transfer = transfer;
        this.refunds = refunds;
    }

    @Override
    public void onNetworkError(String message) {
        presenter.getView().setLoading(false);
        // Errors at this step reset the same views as the earlier steps, so the screen ends in the
        // same state whichever request fails.
        presenter.getView().setActionEnabled(message, true);
    }

    @Override
    public void onServerError(ErrorResponse serverError, String message) {
        presenter.getView().setLoading(false);
        presenter.getView().showResendError(message);
    }

    @Override
    public void onLoading(boolean loading) {

    }

    @Override
    public void onSuccess(Object data) {
        List result = (List) data;
        final String getRefundListTask = "getRefundListTask";
        Intrinsics.checkNotNullParameter(getRefundListTask, "text");
        // Loading is cleared only here on success, since onLoading ignores the API's callbacks for
        // every request in the chain.
        presenter.getView().setLoading(false);
        presenter.getView().showTransferDetail(transfer, refunds, result);
    }
}
