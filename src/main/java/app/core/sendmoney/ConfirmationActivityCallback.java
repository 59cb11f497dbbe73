/*
 * Implements RecipientSendMoneyCallback only by holding a reference to a ConfirmationFragment; it
 * adds no behaviour beyond keeping that fragment.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.ui.recipient2.RecipientSendMoneyActivity.RecipientSendMoneyCallback;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

public final class ConfirmationActivityCallback implements RecipientSendMoneyCallback {
    public final ConfirmationFragment fragment;

    public ConfirmationActivityCallback(ConfirmationFragment _fragment) {
        fragment = _fragment;
    }
}
