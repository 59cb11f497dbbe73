/*
 * Listener for the rate-change dialog: when the user accepts, it closes the confirmation fragment
 * through finishWithResult(false). It holds no state other than that fragment.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

import app.ui.ratechange.RateChangeDialog;

public final class ConfirmationDismissCallback implements RateChangeDialog.Builder.RateChangeListener {
    public final ConfirmationFragment fragment;

    public ConfirmationDismissCallback(final ConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onAccept() {
        fragment.finishWithResult(false);
    }
}
