/*
 * Reports the bound account's id as removed to the adapter's accountActionListener when the view
 * is clicked.
 */
package app.recipient.info.listener;

import android.view.View;

import com.fenritro.emqapp2.data.api.in.RecipientAccountInV4;
import com.fenritro.emqapp2.ui.recipient2.info.RecipientInfoListRecycleViewAdapter;

public final class AccountClickListener implements View.OnClickListener {

    public final RecipientInfoListRecycleViewAdapter adapter;
    public final RecipientAccountInV4 account;

    public AccountClickListener(RecipientInfoListRecycleViewAdapter adapter, RecipientAccountInV4 account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public final void onClick(View v) {
        // The id is read at click time from the account captured when the listener was built, so
        // the listener stays tied to that one account.
        adapter.accountActionListener.onAccountRemoved(account.id);
    }
}
