/*
 * Closes the transaction detail screen: the activity first runs its return-to-confirmation step,
 * then finishes.
 */
package app.transaction;

import android.view.View;

import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity;

public final class TransactionDetailCloseClickListener implements View.OnClickListener {

    public final TransactionDetailActivity activity;

    public TransactionDetailCloseClickListener(TransactionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.returnToConfirmationIfNeeded();
        activity.finish();
    }
}
