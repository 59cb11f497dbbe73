/*
 * Runs after the user answers the pay-in limit prompt with true (keep the amount) or false (lower
 * it). For keep, it checks the maximum limit and then the minimum fee. If both pass, it builds a
 * SendMoneyState from the presenter and the entered amounts, tracks it, and moves on. It either
 * adds a ConfirmationFragment directly when the user came from a recipient, or starts
 * SendMoneyChooserActivity for a result. Every call, whatever the answer, ends by tracking the
 * choice.
 */
package app.core.sendmoney;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.out.CalculateData;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;
import com.fenritro.emqapp2.ui.sendmoney.SendMoneyChooserActivity;
import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;

import app.util.AppHelper;
import app.util.SharePrefsUtil;

public final class SendMoneyContinueCallback implements Function1<Boolean, Unit> {
    public final SendMoneyFragment fragment;

    public SendMoneyContinueCallback(final SendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final Unit invoke(final Boolean any) {
        SendMoneyFragment fragment = this.fragment;
        // A null argument fails at the unboxing in the check below.
        Boolean keepAmount = (Boolean) any;
        if (keepAmount) {
            // The maximum check comes first. When the amount is over the limit, only the
            // max-transfer message is shown, with maxSourceLimit formatted in the target
            // corridor's source currency, and nothing further happens.
            boolean overMax = fragment.isOverPayinLimit();
            // Stays 0 when a minimum-fee message was shown; set to 1 when the flow may go on.
            int proceed = 0;
            if (overMax) {
                String currency = fragment.presenter.targetCorridor.getSource().getCurrency().toUpperCase();
                fragment.showMessage(fragment.getContext()
                        .getString(com.fenritro.emqapp.R.string.send_money_max_transfer,
                        AppHelper.formatAmount(String.valueOf(fragment.maxSourceLimit), currency),
                        currency.toUpperCase()));
            } else {
                // The flow goes on when there is no quote, no calculator or no calculator result,
                // or when the result status is anything other than LESS_THEN_FEE.
                if (fragment.quoteResult != null) {
                    AmountConverter calculator = fragment.amountCalculator;
                    if (calculator != null && calculator.result != null) {
                        // This message takes its currency from the previous corridor saved in
                        // shared preferences, not from the presenter's target corridor used for
                        // the maximum message.
                        String currency = SharePrefsUtil.getInstance(fragment.getActivity()).getPrevCorridor()
                                .getSource().getCurrency().toUpperCase();
                        if (fragment.amountCalculator.result.status == AmountConverter.FeeStatus.LESS_THEN_FEE) {
                            fragment.showMessage(fragment.getString(com.fenritro.emqapp.R.string.send_money_min_transfer,
                                    AmountConverter.minimumPayinText, currency));
                        } else {
                            proceed = 1;
                        }
                    } else {
                        proceed = 1;
                    }
                } else {
                    proceed = 1;
                }
                if (proceed != 0) {
                    String amount;
                    String amountType;
                    // The amount comes from the side the user focused last: for example, a focused
                    // payout field gives result.payoutAmount with the type "destination".
                    if (fragment.isPayoutPrimary) {
                        amount = fragment.amountCalculator.result.payoutAmount;
                        amountType = "destination";
                    } else {
                        amount = fragment.amountCalculator.result.payinAmount;
                        amountType = "source";
                    }
                    SendMoneyViewModel state = fragment.presenter;
                    // The state starts from the presenter's source and destination countries,
                    // target corridor and corridor rates; the fields set below add the quote and
                    // amounts.
                    SendMoneyState data = new SendMoneyState(state.sourceCountry, state.destCountry, state.targetCorridor,
                            state.corridorRates);
                    data.quoteResult = fragment.quoteResult;
                    data.payoutCountry = amount;
                    data.payoutMethod = amountType;
                    if (fragment.isPayoutPrimary) {
                        // When payout is primary, transferReason holds the raw text of the pay-in
                        // field. Otherwise it holds the same pay-in amount stored in
                        // payoutCountry.
                        data.transferReason = fragment.payinAmountEdText.getEditableText().toString();
                    } else {
                        data.transferReason = amount;
                    }
                    // Tracking happens before either navigation path, together with the current
                    // customer's kyc_tier.
                    fragment.uiHelper.trackSendMoney(data, EmqApplication.instance.getCustomer().kyc_tier);
                    // From a recipient, the confirmation screen gets that recipient and account
                    // directly, skipping the chooser.
                    if (fragment.isFromRecipient) {
                        data.quoteResult = fragment.quoteResult;
                        // The calculation data pairs the quote's blob with the chosen amount and
                        // its type, so the confirmation screen gets the same amount the user saw.
                        data.calculateData = new CalculateData(fragment.quoteResult.blob, amount, amountType);
                        data.recipientData = fragment.recipientData;
                        data.recipientIndex = fragment.recipientSource;
                        data.purposeOfTransfer = fragment.sendMoneyData.purposeOfTransfer;
                        data.sourceOfFundsOptions = fragment.sendMoneyData.sourceOfFundsOptions;
                        data.quoteIndex = 1101;
                        Fragment confirmation = new ConfirmationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("send_money", data);
                        confirmation.setArguments(bundle);
                        FragmentManager supportFragmentManager = fragment.getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        // The confirmation is added on top of the current fragment rather than
                        // replacing it. Its back-stack entry is named after the class, so pressing
                        // back pops it and returns here.
                        transaction.add(com.fenritro.emqapp.R.id.fragment_container, confirmation,
                                ConfirmationFragment.class.getSimpleName());
                        transaction.addToBackStack(ConfirmationFragment.class.getSimpleName());
                        transaction.commit();
                    } else {
                        Intent intent = new Intent(fragment.getActivity(), SendMoneyChooserActivity.class);
                        intent.putExtra("chooser_type", 1);
                        intent.putExtra("send_money", data);
                        // Request code 11112 identifies this chooser's reply when the fragment
                        // receives its activity result.
                        fragment.startActivityForResult(intent, 11112);
                    }
                }
            }
        }
        // The choice is tracked even when a limit message stopped the flow above.
        String choice = keepAmount.booleanValue() ? "keep_it" : "lower_it";
        fragment.uiHelper.trackLimitChoice(choice);
        return Unit.INSTANCE;
    }
}
