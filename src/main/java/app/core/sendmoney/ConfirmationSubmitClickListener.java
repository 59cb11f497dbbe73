package app.core.sendmoney;

import android.view.View;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

/**
 * The "customer service" link inside the over-limit dialog: opens the support tickets with this
 * screen's tag.
 */
public final class ConfirmationSubmitClickListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;

    public ConfirmationSubmitClickListener(ConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EmqApplication.instance.openTicketList(fragment.getActivity(), fragment.getSearchQuery(), false);
    }
}
