/*
 * Heads-up notification action that pops the top entry off the support fragment back stack of the
 * chooser fragment's host activity, returning to the screen below.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.ui.sendmoney.RecipientChooseTransferMethodFragment;
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView.HeadsUpActionListener;

public final class RecipientChooserDismissListener implements HeadsUpActionListener {
    public final RecipientChooseTransferMethodFragment fragment;

    public RecipientChooserDismissListener(RecipientChooseTransferMethodFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onAction() {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
