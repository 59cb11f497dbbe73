/*
 * Forwards a tap on a transaction row to the adapter's listener with the transfer bound to that
 * row when this listener was created.
 */
package app.transaction;

import android.view.View;

import com.fenritro.emqapp2.data.api.in.Transfer;
import com.fenritro.emqapp2.ui.transaction.TransactionListRecyclerViewAdapter;

public final class TransferClickListener implements View.OnClickListener {
	public final TransactionListRecyclerViewAdapter adapter;
	public final Transfer transfer;

	public TransferClickListener(TransactionListRecyclerViewAdapter adapter, Transfer transfer) {
		this.adapter = adapter;
		this.transfer = transfer;
	}

	@Override
	public final void onClick(View v) {
		adapter.listener.onTransactionClick(transfer);
	}
}
