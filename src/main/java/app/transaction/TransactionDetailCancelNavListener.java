/*
 * Starts the cancel-transaction screen with the transfer as its transfer extra when the bound view
 * is tapped, matching the cancel click listener's intent exactly, so a change to the extra key
 * must be made in both.
 */
package app.transaction;

import android.content.Intent;
import android.view.View;

import com.fenritro.emqapp2.data.api.in.Transfer;
import com.fenritro.emqapp2.ui.transaction.CancelTxActivity;
import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity;

public final class TransactionDetailCancelNavListener implements View.OnClickListener {

    public final TransactionDetailActivity activity;
    public final Transfer transfer;

    public TransactionDetailCancelNavListener(TransactionDetailActivity activity, Transfer transfer) {
        this.activity = activity;
        this.transfer = transfer;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(activity, CancelTxActivity.class);
        intent.putExtra("transfer", transfer);
        activity.startActivity(intent);
    }
}
