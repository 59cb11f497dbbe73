/*
 * Keeps the recipient send-money activity in step with its fragment back stack, refreshing the
 * toolbar on every change. When the activity was created from saved state, a change that leaves
 * RecipientChooseTransferMethodFragment current also flags its rate for an update and rebuilds its
 * views.
 */
package app.recipient;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenritro.emqapp2.ui.recipient2.RecipientSendMoneyActivity;
import com.fenritro.emqapp2.ui.sendmoney.RecipientChooseTransferMethodFragment;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final RecipientSendMoneyActivity activity;
    public final Bundle savedState;

    public BackStackListener(RecipientSendMoneyActivity activity2, Bundle bundle) {
        this.activity = activity2;
        this.savedState = bundle;
    }

    @Override
    public final void onBackStackChanged() {
        this.activity.updateToolbar();
        // savedState is fixed at construction, so a null bundle on a fresh start turns this
        // refresh off for the listener's whole lifetime.
        if (this.savedState != null) {
            Fragment current = this.activity.currentFragment;
            // instanceof is false for null, so a missing current fragment is skipped.
            if (current instanceof RecipientChooseTransferMethodFragment) {
                RecipientChooseTransferMethodFragment fragment = (RecipientChooseTransferMethodFragment) current;
                fragment.pendingRateUpdate = true;
                fragment.setupViews();
            }
        }
    }
}
