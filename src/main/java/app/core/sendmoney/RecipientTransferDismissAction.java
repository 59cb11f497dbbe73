/*
 * Heads-up action that reaches the chooser fragment through a RecipientChooserCallbackImpl and
 * pops the top entry off its host activity's support fragment back stack.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView.HeadsUpActionListener;

public final class RecipientTransferDismissAction implements HeadsUpActionListener {
    public final RecipientChooserCallbackImpl fragmentRef;

    public RecipientTransferDismissAction(RecipientChooserCallbackImpl _fragment) {
        fragmentRef = _fragment;
    }

    @Override
    public void onAction() {
        fragmentRef.fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
