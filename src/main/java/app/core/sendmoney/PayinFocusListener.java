/*
 * Focus handler for the pay-in amount field. When the field gains focus, it marks pay-in as the
 * primary amount. If the field is empty or zero, it resets the field to its hint and moves the
 * input-from-empty flag from the payout field to this one. PayoutFocusListener does the same with
 * the sides swapped.
 */
package app.core.sendmoney;

import android.text.TextUtils;
import android.view.View;

import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;

public final class PayinFocusListener implements View.OnFocusChangeListener {
    public final SendMoneyFragment fragment;

    public PayinFocusListener(final SendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onFocusChange(final View view, final boolean state) {
        SendMoneyFragment fragment = this.fragment;
        // Losing focus changes nothing, so isPayoutPrimary keeps pointing at the field that was
        // focused last.
        if (state) {
            fragment.isPayoutPrimary = false;
            // Empty text and text that parses to 0.0, such as "0" or "0.00", are both treated as
            // an empty field.
            if (TextUtils.isEmpty(fragment.payinAmountEdText.getText().toString())
                    || fragment.payinAmountEdText.getAmount().doubleValue() == 0.0) {
                try {
                    fragment.payinAmountEdText.resetToHint();
                } catch (IllegalArgumentException e) {
                    // If resetToHint fails, the texts of both fields and the calculator are
                    // logged. The flags below are still set either way.
                    fragment.errorLogger.log(String.format("payinText setHint exception : %s, %s, %s",
                            fragment.payoutAmountEdText.getText(), fragment.payinAmountEdText.getText(),
                            fragment.amountCalculator));
                }
                fragment.payinAmountEdText.setIsInputFromEmpty(true);
                fragment.payoutAmountEdText.setIsInputFromEmpty(false);
            }
        }
    }
}
