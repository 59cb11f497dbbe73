/*
 * Second step of the transaction detail load: receives the transfer's payback list and starts the
 * refund list request, handing the transfer and the paybacks to the next listener.
 */
package app.transaction;

import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.Transfer;
import com.fenritro.emqapp2.data.api.listener.DataListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class PaybackListLoadListener implements DataListener {

    public final TransactionDetailPresenter presenter;
    public final Transfer transfer;

    public PaybackListLoadListener(TransactionDetailPresenter presenter, Transfer transfer) {
        this.presenter = presenter;
        this.transfer = transfer;
    }

    @Override
    public void onNetworkError(String message) {
        // The loading indicator turned on by the presenter has to be cleared here on failure,
        // because onLoading ignores the API's own loading callbacks.
        presenter.getView().setLoading(false);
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
        // The payback list is carried forward rather than shown now, so the detail screen renders
        // only once both lists have arrived.
        List result = (List) data;
        final String getPaybackListTask = "getPaybackListTask";
        Intrinsics.checkNotNullParameter(getPaybackListTask, "text");
        Intrinsics.checkNotNullParameter("getRefundListTask", "text");
        ApiManager.getInstance().getRefundListByTransfer(transfer.id,
                new RefundListLoadListener(presenter, transfer, result));
    }
}
