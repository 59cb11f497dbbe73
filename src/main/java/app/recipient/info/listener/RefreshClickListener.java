/*
 * Calls onAddClicked on the adapter's transferActionListener when clicked; it uses no state beyond
 * the adapter reference.
 */
package app.recipient.info.listener;

import android.view.View;

import com.fenritro.emqapp2.ui.recipient2.info.RecipientInfoListRecycleViewAdapter;

public final class RefreshClickListener implements View.OnClickListener {

    public final RecipientInfoListRecycleViewAdapter adapter;

    public RefreshClickListener(RecipientInfoListRecycleViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.transferActionListener.onAddClicked();
    }
}
