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
        // Shares the receipt data read from the fragment at click time, so it matches what the
        // screen currently holds.
        EmqApplication.instance.shareReceipt(fragment.getActivity(), fragment.getReceiptData(), false);
    }
}
