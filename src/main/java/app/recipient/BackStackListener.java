package app.recipient;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenritro.emqapp2.ui.recipient2.RecipientSendMoneyActivity;
import com.fenritro.emqapp2.ui.sendmoney.RecipientChooseTransferMethodFragment;

import l.p.c.y_2;

/**
 * Refreshes the toolbar on every back-stack change.
 */
public final class BackStackListener implements y_2.l_2 {
    public final RecipientSendMoneyActivity activity;
    public final Bundle savedState;

    public BackStackListener(RecipientSendMoneyActivity activity2, Bundle bundle) {
        this.activity = activity2;
        this.savedState = bundle;
    }

    @Override // l.p.c.y_2.l_2
    public final void onBackStackChanged() {
        this.activity.updateToolbar();
        // Only after recreation from saved state is a current transfer-method fragment flagged as
        // restored and redrawn from its stored recipient and methods.
        if (this.savedState != null) {
            Fragment current = this.activity.currentFragment;
            if (current instanceof RecipientChooseTransferMethodFragment) {
                RecipientChooseTransferMethodFragment fragment = (RecipientChooseTransferMethodFragment) current;
                fragment.restored = true;
                fragment.showTransferMethods(fragment.recipient, fragment.transferMethods);
            }
        }
    }
}
