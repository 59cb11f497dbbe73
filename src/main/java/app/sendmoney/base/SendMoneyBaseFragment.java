/*
 * Fragment base that reads the send-money state from its arguments under "send_money", keeps it,
 * and hands it to the subclass through onSendMoneyReady.
 */
package app.sendmoney.base;

import android.os.Bundle;

import app.core.sendmoney.SendMoneyState;

public abstract class SendMoneyBaseFragment extends ProgressFragment {
    public SendMoneyState sendMoneyData;

    public abstract void onSendMoneyReady(SendMoneyState sendMoneyParams);

    @Override
    public void onActivityCreated(Bundle bundle) {
        // Runs first so the base helpers are set up before the subclass sees the state.
        super.onActivityCreated(bundle);
        if (getArguments() != null) {
            final SendMoneyState sendMoneyParams = (SendMoneyState) getArguments().getParcelable("send_money");
            // With no arguments or no stored state, onSendMoneyReady is never called and
            // sendMoneyData stays null.
            if (sendMoneyParams != null) {
                this.sendMoneyData = sendMoneyParams;
                onSendMoneyReady(sendMoneyParams);
            }
        }
    }
}
