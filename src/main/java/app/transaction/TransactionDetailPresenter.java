/*
 * Starts the three-request chain behind the transaction detail screen: it shows loading, fetches
 * the transfer, and on success asks for the transfer's payback list, whose listener then asks for
 * the refund list. Each callback reaches the view through getView of the base holder.
 */
package app.transaction;

import app.ui.base.WeakViewHolder;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.Transfer;
import com.fenritro.emqapp2.data.api.listener.DataListener;

import kotlin.jvm.internal.Intrinsics;

public class TransactionDetailPresenter extends WeakViewHolder<TransactionView> {

    public void loadTransactionDetail(String transferId) {
        final String getTransactionDetailTask = "getTransactionDetailTask";
        Intrinsics.checkNotNullParameter(getTransactionDetailTask, "text");
        // Loading is turned on once here and turned off only by an error callback or the final
        // refund list success, because every onLoading in the chain is empty.
        getView().setLoading(true);
        final String code = EmqApplication.instance.getCustomerCode();
        ApiManager.getInstance().getTransactionDetail(code, transferId, new DataListener() {
            @Override
            public void onSuccess(Object data) {
                Transfer transfer = (Transfer) data;
                final String getTransactionDetailTaskInternal = "getTransactionDetailTask";
                Intrinsics.checkNotNullParameter(getTransactionDetailTaskInternal, "text");
                Intrinsics.checkNotNullParameter("getPaybackListTask", "text");
                String customerCode = EmqApplication.instance.getCustomerCode();
                // The customer code is read again at success time rather than reusing the one sent
                // with the first request.
                ApiManager.getInstance().getPaybackListByTransfer(customerCode, transfer.id,
                        new PaybackListLoadListener(TransactionDetailPresenter.this, transfer));
            }

            @Override
            public void onNetworkError(String message) {
                getView().setLoading(false);
                getView().setActionEnabled(message, true);
            }

            @Override
            public void onServerError(ErrorResponse serverError, String message) {
                getView().setLoading(false);
                getView().showResendError(message);
            }

            @Override
            public void onLoading(boolean loading) {

            }
        });
    }

}
