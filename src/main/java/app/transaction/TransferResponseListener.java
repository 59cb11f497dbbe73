/*
 * Routes the result of a transfer resend request to the presenter's view. Network and server
 * errors go to their display methods. Success passes the transfer from the ResendTxId response to
 * showResendSuccess.
 */
package app.transaction;

import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.ResendTxId;
import com.fenritro.emqapp2.data.api.listener.DataListener;

public class TransferResponseListener implements DataListener {
	public final TransactionDetailPresenter presenter;

	public TransferResponseListener(TransactionDetailPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Loading is ignored, so no progress is shown for this request.
	 */
	@Override
	public void onLoading(boolean loading) {
	}

	@Override
	public void onNetworkError(String message) {
		presenter.getView().showNetworkError(message);
	}

	@Override
	public void onServerError(ErrorResponse errorResponse, String message) {
		presenter.getView().showServerError(message);
	}

	@Override
	public void onSuccess(Object object) {
		presenter.getView().showResendSuccess(((ResendTxId)object).getTransfer());
	}
}
