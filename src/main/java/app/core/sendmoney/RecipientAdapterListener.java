/*
 * Responds to acceptance in a rate-change dialog by telling the recipient list's adapter that all
 * its data changed, so every visible row is bound again.
 */
package app.core.sendmoney;

import app.ui.ratechange.RateChangeDialog;
import com.fenritro.emqapp2.ui.sendmoney.RecipientChooserFragment;

public final class RecipientAdapterListener implements RateChangeDialog.RateChangeListener {
    public final RecipientChooserFragment fragment;

    public RecipientAdapterListener(RecipientChooserFragment recipientChooserFragment) {
        this.fragment = recipientChooserFragment;
    }

    public final void onAccept() {
        this.fragment.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
