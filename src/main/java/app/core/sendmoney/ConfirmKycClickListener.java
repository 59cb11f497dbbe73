/*
 * Handles a click on the confirmation screen by passing the fragment's activity and a string
 * resource id to ShareUtil.shareText, so the text behind that resource is offered for sharing.
 */
package app.core.sendmoney;

import android.view.View;

import app.util.ShareUtil;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

// Part of ConfirmationFragment
public final class ConfirmKycClickListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;

    public ConfirmKycClickListener(ConfirmationFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(final View _view) {
        ShareUtil.shareText(fragment.getActivity(), R.string.add_recipient_hint_chn_pay_kyc_button_confirm);
    }
}
