/*
 * Focus handler for the payout amount field, the mirror of PayinFocusListener. When the field
 * gains focus, it makes payout the primary amount. If the field is empty or zero, it resets the
 * field to its hint and gives it the input-from-empty flag, taking that flag from the pay-in
 * field.
 */
package app.core.sendmoney;

import android.text.TextUtils;
import android.view.View;

import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;

public final class PayoutFocusListener implements View.OnFocusChangeListener {
    public final SendMoneyFragment fragment;

    public PayoutFocusListener(final SendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onFocusChange(final View view, final boolean state) {
        SendMoneyFragment fragment = this.fragment;
        // Only gaining focus acts; when focus is lost, the primary side stays as it was.
        if (state) {
            fragment.isPayoutPrimary = true;
            // A value of "0" or "0.00" counts as empty here, just like blank text.
            if (TextUtils.isEmpty(fragment.payoutAmountEdText.getText().toString())
                    || fragment.payoutAmountEdText.getAmount().doubleValue() == 0.0) {
                try {
                    fragment.payoutAmountEdText.resetToHint();
                } catch (IllegalArgumentException e) {
                    // A failed reset is logged with both field texts and the calculator. The flags
                    // are set afterwards in either case.
                    fragment.errorLogger.log(String.format("payoutText setHint exception : %s, %s, %s",
                            fragment.payoutAmountEdText.getText(), fragment.payinAmountEdText.getText(),
                            fragment.amountCalculator));
                }
                fragment.payoutAmountEdText.setIsInputFromEmpty(true);
                fragment.payinAmountEdText.setIsInputFromEmpty(false);
            }
        }
    }
}
