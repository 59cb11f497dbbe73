/*
 * Rate-change listener whose accept action restarts the calculation. It casts the held result
 * callback to QuoteResultCallback and hands the presenter of its request holder, its rate, its
 * rate index and its quote to QuoteResultHandler.startCalculate.
 */
package app.core.sendmoney;

import app.ui.ratechange.RateChangeDialog.Builder.RateChangeListener;

import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

import java.util.Objects;

public final class QuoteResultCallback2 implements RateChangeListener {
    public final SendMoneyView.ResultCallback state;

    public QuoteResultCallback2(SendMoneyView.ResultCallback _state) {
        state = _state;
    }

    @Override
    public void onAccept() {
        int unusedCode = ConfirmationFragment.noRequestCode;
        // The cast throws ClassCastException if the constructor was given any other kind of
        // ResultCallback.
        QuoteResultCallback quoteState = (QuoteResultCallback) state;
        QuoteResultHandler.QuoteRequestHolder listener = quoteState.callback;
        Objects.requireNonNull(listener);
        QuoteResultHandler.startCalculate(listener.presenter, quoteState.rate, quoteState.rateIndex, quoteState.quote);
    }
}
