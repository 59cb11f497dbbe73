/*
 * Forwards a tap on a transaction row to the adapter listener's onTransactionClick with the
 * transfer bound to this listener; the adapter's listener is read at click time.
 */
package app.transaction;

import android.view.View;

import com.fenritro.emqapp2.data.api.in.Transfer;
import com.fenritro.emqapp2.ui.transaction.TransactionListRecyclerViewAdapter;

public final class TransactionItemClickListener implements View.OnClickListener {

    public final Transfer transfer;
    public final TransactionListRecyclerViewAdapter adapter;

    public TransactionItemClickListener(TransactionListRecyclerViewAdapter adapter, Transfer transfer) {
        this.adapter = adapter;
        this.transfer = transfer;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onTransactionClick(transfer);
    }
}
