/*
 * Forwards a click to the adapter's transferActionListener, passing the adapter's transfer.
 */
package app.recipient.info.listener;

import android.view.View;

import com.fenritro.emqapp2.ui.recipient2.info.RecipientInfoListRecycleViewAdapter;

public final class EditClickListener implements View.OnClickListener {
    public final RecipientInfoListRecycleViewAdapter adapter;

    public EditClickListener(RecipientInfoListRecycleViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // transfer is read at click time, so later changes made on the adapter are picked up.
        this.adapter.transferActionListener.onTransferClicked(this.adapter.transfer);
    }
}
