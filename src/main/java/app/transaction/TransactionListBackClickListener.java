/*
 * Routes the back button on the transaction list to the activity's onBackPressed, so it follows
 * the same path as the system back key.
 */
package app.transaction;

import android.view.View;

import com.fenritro.emqapp2.ui.transaction.TransactionListActivity;

public final class TransactionListBackClickListener implements View.OnClickListener {

    public final TransactionListActivity activity;

    public TransactionListBackClickListener(TransactionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
