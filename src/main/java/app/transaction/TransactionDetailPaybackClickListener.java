/*
 * Opens the ticket list from the transaction detail screen using the activity's current search
 * query and a false flag, the same call the menu action makes for item 1.
 */
package app.transaction;

import android.view.View;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity;

public final class TransactionDetailPaybackClickListener implements View.OnClickListener {

    public final TransactionDetailActivity activity;

    public TransactionDetailPaybackClickListener(TransactionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EmqApplication.instance.openTicketList(activity, activity.searchQuery, false);
    }
}
