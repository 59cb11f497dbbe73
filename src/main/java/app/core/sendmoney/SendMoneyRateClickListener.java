/*
 * Retry handler for the send-money error panel. For error code 11234 or 11236 it fetches the
 * corridor again for the presenter's source and destination countries. Otherwise it quotes the
 * first corridor rate whose source and destination types match the selected ones, ignoring case,
 * or the target corridor if none matches. Both paths hide the error layout and reset errorCode.
 */
package app.core.sendmoney;

import timber.log.Timber;
import android.view.View;

import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;

import java.util.Objects;

public final class SendMoneyRateClickListener implements View.OnClickListener {
    public final SendMoneyFragment fragment;

    public SendMoneyRateClickListener(SendMoneyFragment sendMoneyFragment) {
        this.fragment = sendMoneyFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SendMoneyFragment sendMoneyFragment = this.fragment;
        if (sendMoneyFragment.errorCode == 11234 || sendMoneyFragment.errorCode == 11236) {
            SendMoneyViewModel confirmationPresenter = sendMoneyFragment.presenter;
            confirmationPresenter.fetchCorridor(confirmationPresenter.sourceCountry, confirmationPresenter.destCountry);
        } else {
            SendMoneyViewModel confirmationPresenter2 = sendMoneyFragment.presenter;
            Objects.requireNonNull(confirmationPresenter2);
            Timber.d("selectedPayinType: " + confirmationPresenter2.sourceType + " selectedPayoutType: " + confirmationPresenter2.destType, new Object[0]);
            CorridorRate corridorRate = null;
            // The loop stops at the first match, so later rates with the same types are never
            // quoted.
            for (int i = 0; i < confirmationPresenter2.corridorRates.size(); i++) {
                if (confirmationPresenter2.corridorRates.get(i).getSource().getType().equalsIgnoreCase(confirmationPresenter2.sourceType) && confirmationPresenter2.corridorRates.get(i).getDest().getType().equalsIgnoreCase(confirmationPresenter2.destType)) {
                    corridorRate = confirmationPresenter2.corridorRates.get(i);
                    break;
                }
            }
            // No rate matches the selected types: fall back to the target corridor
            if (corridorRate == null) {
                Timber.d(new StringBuilder("selectedCorridor: ").append(confirmationPresenter2.targetCorridor.getSource().getType()).append("  ").append(confirmationPresenter2.targetCorridor.getDest().getType()).toString(), new Object[0]);
                corridorRate = confirmationPresenter2.targetCorridor;
            }
            confirmationPresenter2.doQuote2(corridorRate);
        }
        sendMoneyFragment.errorFieldLayout.setVisibility(View.GONE);
        // -1 matches neither retry code, so the next click takes the quote path unless a new error
        // code has been set.
        sendMoneyFragment.errorCode = -1;
    }
}
