package app.sendmoney.base;

import android.os.Bundle;

import app.core.sendmoney.SendMoneyParams;

public abstract class SendMoneyBaseFragment extends ProgressFragment {
    public SendMoneyParams sendMoneyData;

    public abstract void onSendMoneyReady(SendMoneyParams sendMoneyParams);

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // onSendMoneyReady runs only when the arguments carry a "send_money" parcel. Otherwise
        // sendMoneyData stays null.
        if (getArguments() != null) {
            final SendMoneyParams sendMoneyParams = (SendMoneyParams) getArguments().getParcelable("send_money");
            if (sendMoneyParams != null) {
                this.sendMoneyData = sendMoneyParams;
                onSendMoneyReady(sendMoneyParams);
            }
        }
    }
}
