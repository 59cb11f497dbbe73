/*
 * Display contract for the transaction detail screen, building on ViewHost. A presenter calls it
 * to show transfer and payback details, resend results, errors and messages, and to enable actions
 * by name. TransferResponseListener calls the error and resend-success methods.
 */
package app.transaction;

import com.fenritro.emqapp2.data.api.in.Payback;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.data.api.in.RefundDetail;
import com.fenritro.emqapp2.data.api.in.Transfer;

import app.ui.base.ViewHost;

import java.util.List;

public interface TransactionView extends ViewHost {
	void showPendingDialog();

	void showServerError(String message);

	void showNetworkError(String message);

	void showResendSuccess(String transferID);

	void showResendError(String message);

	void showMessage(String message);

	void setActionEnabled(String action, boolean enable);

	void showTransferDetail(Transfer transfer, List<Payback> paybackList, List<RefundDetail> refundHistory);

	void showPaybackDetail(Payback payback, RecipientDataInV4 receiver, int maxNameLength);
}
