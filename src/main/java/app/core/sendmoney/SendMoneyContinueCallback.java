package app.core.sendmoney;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.out.CalculateData;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;
import com.fenritro.emqapp2.ui.sendmoney.SendMoneyChooserActivity;
import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;

import app.util.AppHelper;
import app.util.AppPreferences;

/**
 * Handles the keep-or-lower choice on the transfer limit prompt; keepAmount true tries to continue
 * with the amount as entered.
 */
public final class SendMoneyContinueCallback implements q.t.b.l_2 {
    public final SendMoneyFragment fragment;

    public SendMoneyContinueCallback(final SendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final Object c(final Object any) {
        SendMoneyFragment fragment = this.fragment;
        Boolean keepAmount = (Boolean) any;
        // Lowering only records the choice; keeping checks the maximum, then the fee minimum,
        // before building the transfer.
        if (keepAmount) {
            boolean overMax = fragment.isOverMaxTransfer();
            int proceed = 0;
            if (overMax) {
                String currency = fragment.sendMoneyState.corridor.getSource().getCurrency().toUpperCase();
                // The message shows the maximum formatted in the source currency.
                fragment.showMessage(fragment.getContext()
                        .getString(com.fenritro.emqapp.R.string.send_money_max_transfer,
                        AppHelper.formatAmount(String.valueOf(fragment.maxTransferAmount), currency),
                        currency.toUpperCase()));
            } else {
                if (fragment.calculateResult != null) {
                    AmountCalculator calculator = fragment.amountCalculator;
                    if (calculator != null && calculator.result != null) {
                        String currency = AppPreferences.getInstance(fragment.getActivity()).getCorridor()
                                .getSource().getCurrency().toUpperCase();
                        // An amount below the fee stops here with the minimum amount message.
                        if (fragment.amountCalculator.result.status == AmountCalculator.Status.LESS_THEN_FEE) {
                            fragment.showMessage(fragment.getString(com.fenritro.emqapp.R.string.send_money_min_transfer,
                                    AmountCalculator.minAmount, currency));
                        } else {
                            proceed = 1;
                        }
                    } else {
                        proceed = 1;
                    }
                } else {
                    proceed = 1;
                }
                // proceed stays 0 after any blocked check, so nothing is opened.
                if (proceed != 0) {
                    String amount;
                    String amountType;
                    // The amount sent follows the field the user last focused, with amountType
                    // naming that side.
                    if (fragment.isPayoutInput) {
                        amount = fragment.amountCalculator.result.destinationAmount;
                        amountType = "destination";
                    } else {
                        amount = fragment.amountCalculator.result.sourceAmount;
                        amountType = "source";
                    }
                    SendMoneyState state = fragment.sendMoneyState;
                    SendMoneyData data = new SendMoneyData(state.recipient, state.account, state.corridor,
                            state.payoutType);
                    data.calculateResult = fragment.calculateResult;
                    data.amount = amount;
                    data.amountType = amountType;
                    if (fragment.isPayoutInput) {
                        data.inputAmount = fragment.payinAmountEdText.getEditableText().toString();
                    } else {
                        data.inputAmount = amount;
                    }
                    // Tracked with the user's KYC tier before either screen is opened.
                    fragment.analytics.trackSendMoney(data, EmqApplication.instance.getUser().kyc_tier);
                    // With openConfirmationDirectly, the confirmation screen gets the purpose and
                    // fund source already chosen here, skipping the chooser.
                    if (fragment.openConfirmationDirectly) {
                        data.calculateResult = fragment.calculateResult;
                        data.calculateData = new CalculateData(fragment.calculateResult.blob, amount, amountType);
                        data.purpose = fragment.selectedPurpose;
                        data.fundSource = fragment.selectedFundSource;
                        data.requestType = 1101;
                        Fragment confirmation = new ConfirmationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("send_money", data);
                        confirmation.setArguments(bundle);
                        l.p.c.y_2 supportFragmentManager = fragment.getActivity().getSupportFragmentManager();
                        l.p.c.a transaction = new l.p.c.a(supportFragmentManager);
                        transaction.g(com.fenritro.emqapp.R.id.fragment_container, confirmation,
                                ConfirmationFragment.class.getSimpleName(), 1);
                        transaction.c(ConfirmationFragment.class.getSimpleName());
                        transaction.d();
                    } else {
                        // Otherwise the chooser runs with type 1 first; its result returns with
                        // request code 11112.
                        Intent intent = new Intent(fragment.getActivity(), SendMoneyChooserActivity.class);
                        intent.putExtra("chooser_type", 1);
                        intent.putExtra("send_money", data);
                        fragment.startActivityForResult(intent, 11112);
                    }
                }
            }
        }
        // Recorded for both answers.
        String choice = keepAmount.booleanValue() ? "keep_it" : "lower_it";
        fragment.analytics.trackLimitChoice(choice);
        return q.n_2.a;
    }
}
