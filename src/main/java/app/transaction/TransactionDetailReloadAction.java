/*
 * Reloads the detail screen by restarting the presenter's full load chain with the activity's
 * transfer id, read when invoked rather than when the action is built.
 */
package app.transaction;

import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TransactionDetailReloadAction implements Function0<Unit> {

    public final TransactionDetailActivity activity;

    public TransactionDetailReloadAction(TransactionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        activity.presenter.loadTransactionDetail(activity.transferId);
        return Unit.INSTANCE;
    }
}
