/*
 * Click handler that opens the help page about the pay-in limit at convenience stores. It sends a
 * view Intent for that web address from the send-money fragment's activity.
 */
package app.core.sendmoney;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;

public final class PayInLimitHelpClickListener implements View.OnClickListener {

    public final SendMoneyFragment fragment;

    public PayInLimitHelpClickListener(final SendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(final View view) {
        Activity activity = fragment.getActivity();
        String uriString = "https://www.remittance.example/help/pay-for-transfer/twn#what-is-the-pay-in-limit-at-convenience-store";
        // The action string is the value of Intent.ACTION_VIEW, so any app that can show the web
        // address can take the intent.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(uriString));
        activity.startActivity(intent);
    }
}
