/*
 * Implements the empty RecipientChooserCallback and only holds the chooser fragment, which
 * RecipientTransferDismissAction reaches through its fragment field.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.ui.sendmoney.RecipientChooseTransferMethodFragment;

public final class RecipientChooserCallbackImpl implements RecipientChooserCallback {
    public final RecipientChooseTransferMethodFragment fragment;

    public RecipientChooserCallbackImpl(final RecipientChooseTransferMethodFragment _fragment) {
        fragment = _fragment;
    }
}
