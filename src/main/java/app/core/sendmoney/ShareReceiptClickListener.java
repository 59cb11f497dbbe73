package app.core.sendmoney;

import android.view.View;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

public final class ShareReceiptClickListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;

    public ShareReceiptClickListener(final ConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(final View view) {
        ConfirmationFragment fragment = this.fragment;
        // The "customer service" link of the upload hint opens the support tickets for this
        // screen.
        EmqApplication.instance.openTicketList(fragment.getActivity(), fragment.getSearchQuery(), false);
    }
}
