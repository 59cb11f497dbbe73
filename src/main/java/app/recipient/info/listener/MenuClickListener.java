/*
 * Opens a popup menu anchored to the tapped view, inflated from recipient_info_delete. A
 * DeleteMenuItemListener for this account handles the choice.
 */
package app.recipient.info.listener;

import android.view.View;
import android.widget.PopupMenu;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.in.RecipientAccountInV4;
import com.fenritro.emqapp2.ui.recipient2.info.RecipientInfoListRecycleViewAdapter;

public final class MenuClickListener implements View.OnClickListener {

    public final RecipientInfoListRecycleViewAdapter adapter;
    public final RecipientAccountInV4 account;

    public MenuClickListener(RecipientInfoListRecycleViewAdapter adapter, RecipientAccountInV4 account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public final void onClick(View v) {
        // Only the id is passed on, and it is read when the menu opens.
        int accountId = account.id;
        // The adapter's context creates the popup, and the tapped view serves as its anchor.
        PopupMenu menu = new PopupMenu(adapter.context, v);
        menu.getMenuInflater().inflate(R.menu.recipient_info_delete, menu.getMenu());
        menu.setOnMenuItemClickListener(new DeleteMenuItemListener(adapter, accountId));
        menu.show();
    }
}
