package app.core.sendmoney;

import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;
import com.fenritro.emqapp2.ui.sendmoney.SendMoneyChooserActivity;

/**
 * Registered on SendMoneyChooserActivity so that a granted permission reaches the confirmation
 * fragment.
 */
public final class ConfirmationCallback implements SendMoneyChooserActivity.ChooserCallback {
    public final ConfirmationFragment fragment;

    public ConfirmationCallback(ConfirmationFragment _fragment) {
        fragment = _fragment;
    }
}
