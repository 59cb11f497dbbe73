/*
 * Opens the cancel-transaction screen for the shown transfer, passing it as the transfer extra;
 * the navigation listener in this package starts the same screen in the same way.
 */
package app.transaction;

import android.content.Intent;
import android.view.View;

import com.fenritro.emqapp2.data.api.in.Transfer;
import com.fenritro.emqapp2.ui.transaction.CancelTxActivity;
import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity;

public final class TransactionDetailCancelClickListener implements View.OnClickListener {

    public final Transfer transfer;
    public final TransactionDetailActivity activity;

    public TransactionDetailCancelClickListener(TransactionDetailActivity activity, Transfer transfer) {
        this.activity = activity;
        this.transfer = transfer;
    }

    @Override
    public final void onClick(View view) {
        final Intent intent = new Intent(activity, CancelTxActivity.class);
        intent.putExtra("transfer", transfer);
        activity.startActivity(intent);
    }
}
