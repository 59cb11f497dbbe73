/*
 * Passes its bound transfer to the adapter listener's onTransactionClick when tapped, the same
 * callback the item click listener uses, so both listeners reach one handler.
 */
package app.transaction;

import android.view.View;

import com.fenritro.emqapp2.data.api.in.Transfer;
import com.fenritro.emqapp2.ui.transaction.TransactionListRecyclerViewAdapter;

public final class TransactionItemSelectListener implements View.OnClickListener {

    public final Transfer transfer;
    public final TransactionListRecyclerViewAdapter adapter;

    public TransactionItemSelectListener(TransactionListRecyclerViewAdapter adapter, Transfer transfer) {
        this.adapter = adapter;
        this.transfer = transfer;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onTransactionClick(transfer);
    }
}
