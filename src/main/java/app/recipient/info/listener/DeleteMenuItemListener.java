/*
 * Handles the popup menu of one account. Choosing the delete entry passes the account id to
 * onAccountSelected on the adapter's listener.
 */
package app.recipient.info.listener;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.recipient2.info.RecipientInfoListRecycleViewAdapter;

public final class DeleteMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final RecipientInfoListRecycleViewAdapter adapter;
    public final int accountId;

    public DeleteMenuItemListener(RecipientInfoListRecycleViewAdapter adapter, int accountId) {
        this.adapter = adapter;
        this.accountId = accountId;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.recipient_info_delete) {
            adapter.accountActionListener.onAccountSelected(accountId);
        }
        // Returns true for every item, so each click counts as handled, even one that is not the
        // delete entry.
        return true;
    }
}
