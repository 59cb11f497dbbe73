/*
 * Click handler that pops the send-money fragment manager's back stack with popBackStackImmediate,
 * which runs the pop synchronously instead of queueing it.
 */
package app.core.sendmoney;

import android.view.View;

import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;

public final class SendMoneyBackClickListener implements View.OnClickListener {
    public final SendMoneyFragment fragment;

    public SendMoneyBackClickListener(SendMoneyFragment sendMoneyFragment) {
        this.fragment = sendMoneyFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.getFragmentManager().popBackStackImmediate();
    }
}
