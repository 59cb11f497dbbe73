/*
 * Finishes the transaction list activity directly when the bound view is tapped, without running
 * back-press handling.
 */
package app.transaction;

import android.view.View;

import com.fenritro.emqapp2.ui.transaction.TransactionListActivity;

public final class TransactionListCloseClickListener implements View.OnClickListener {

    public final TransactionListActivity activity;

    public TransactionListCloseClickListener(TransactionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
