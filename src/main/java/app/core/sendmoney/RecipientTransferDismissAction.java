package app.core.sendmoney;

import com.fenritro.emqapp2.ui.sendmoney.RecipientChooseTransferMethodFragment.RecipientChooserInnerCallback;
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView.HeadsUpActionListener;

public final class RecipientTransferDismissAction implements HeadsUpActionListener {
    public final RecipientChooserInnerCallback fragmentRef;

    public RecipientTransferDismissAction(RecipientChooserInnerCallback _fragment) {
        fragmentRef = _fragment;
    }

    @Override
    public void onDismiss() {
        // Needs an attached fragment: getActivity() is null once the fragment is detached, and
        // this call would then throw.
        fragmentRef.fragment.getActivity().getSupportFragmentManager().a0();
    }
}
