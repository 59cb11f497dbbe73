/*
 * Runs when the user confirms a resend: it makes the action button the activity's loading
 * controller, then requests the transfer's recipient with the customer code and lets a recipient
 * listener check the result against the transfer.
 */
package app.transaction;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.Payback;
import com.fenritro.emqapp2.data.api.in.Transfer;
import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RecipientFetchAction implements Function0<Unit> {

    public final TransactionDetailActivity activity;
    public final List<Payback> paybacks;

    public RecipientFetchAction(TransactionDetailActivity activity, List<Payback> paybacks) {
        this.activity = activity;
        this.paybacks = paybacks;
    }

    @Override
    public final Unit invoke() {
        activity.loadingController = activity.actionBtn;
        TransactionDetailPresenter presenter = activity.presenter;
        Transfer transfer = activity.transfer;
        // Only the first payback is used, so the list must be non-empty or get(0) throws
        // IndexOutOfBoundsException.
        Payback payback = paybacks.get(0);
        Intrinsics.checkNotNullParameter("getRecipientTask", "text");
        String code = EmqApplication.instance.getCustomerCode();
        // The id sent is the transfer's recipient id, which the listener later compares with the
        // returned recipient's id.
        int recipientId = transfer.dest.recipient_id;
        ApiManager.getInstance().getRecipient(code, recipientId, new RecipientLoadListener(presenter, transfer, payback));
        return Unit.INSTANCE;
    }
}
