/*
 * Closes the send-money screen on click. If the fragment's host activity is a SendMoneyActivity,
 * it sets RESULT_OK as that activity's result and finishes it; under any other host the click does
 * nothing.
 */
package app.core.sendmoney;

import android.app.Activity;
import android.view.View;

import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;
import com.fenritro.emqapp2.ui.tabview.SendMoneyActivity;

// Part of SendMoneyFragment
public final class CloseSendMoneyClickListener implements View.OnClickListener {
    public final SendMoneyFragment fragment;

    public CloseSendMoneyClickListener(SendMoneyFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(final View _view) {
        if (fragment.getActivity() instanceof SendMoneyActivity) {
            SendMoneyActivity activity = (SendMoneyActivity) fragment.getActivity();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
