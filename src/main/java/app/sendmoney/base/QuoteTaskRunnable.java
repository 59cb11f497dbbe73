package app.sendmoney.base;

import app.core.sendmoney.QuoteRecipientCallback;
import app.core.sendmoney.RecipientAdapterListener;
import app.ui.ratechange.RateChangeDialog;
import app.util.AppPreferences;

import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.QuoteResult;
import com.fenritro.emqapp2.data.api.listener.QuoteResultListener;
import com.fenritro.emqapp2.ui.sendmoney.RecipientChooserFragment;

/**
 * Posted on the main looper once the progress dialog's minimum display time has passed. It then
 * finishes the quote step of the recipient chooser.
 */
public final class QuoteTaskRunnable implements Runnable {
    public final ProgressActivity presenter;
    public final ProgressActivity.ProgressCallback result;

    public QuoteTaskRunnable(ProgressActivity progressActivity, ProgressActivity.ProgressCallback progressCallback) {
        this.presenter = progressActivity;
        this.result = progressCallback;
    }

    @Override
    public final void run() {
        ProgressActivity progressActivity = this.presenter;
        ProgressActivity.ProgressCallback progressCallback = this.result;
        progressActivity.progressDialog.dismiss();
        // With a null callback this only dismisses the dialog. Any other callback must be a
        // QuoteRecipientCallback, or the cast throws.
        if (progressCallback != null) {
            QuoteRecipientCallback quoteRecipientCallback = (QuoteRecipientCallback) progressCallback;
            QuoteResultListener quoteResultListener = quoteRecipientCallback.listener;
            QuoteResult quoteResult = quoteRecipientCallback.quote;
            String str = quoteRecipientCallback.country;
            String str2 =  quoteRecipientCallback.method;
            RecipientChooserFragment fragment;
            CorridorRate corridorRate;
            RecipientChooserFragment recipientChooserFragment = quoteResultListener.this$0;
            String str3 = quoteResult.quote.source.type;
            String str4 =quoteResult.quote.quote.output;

            fragment = recipientChooserFragment;
            String str6 = str;
            String str7 = str2;

            // Looks up the corridor by source type, country, method and quote output. When none
            // matches, the chooser's default rate is used.
            corridorRate = fragment.sendMoneyData
                    .findCorridorRate(str3, str6, str7, str4);
            if (corridorRate == null) {
                corridorRate = fragment.defaultRate;
            }
            // The corridor is stored in preferences and on the send-money data before the rate
            // check, so it is kept whichever way the dialog is answered.
            AppPreferences.getInstance(fragment.getActivity()).setPrevCorridor(corridorRate);
            fragment.sendMoneyData.selectedCorridor = corridorRate;
            RecipientChooserFragment fragment2 = quoteResultListener.this$0;
            if (fragment2.sendMoneyData.hasRateChanged(fragment2.oldQuote, quoteResult)) {
                RecipientChooserFragment fragment3 = quoteResultListener.this$0;
                RateChangeDialog.Builder builder = new RateChangeDialog.Builder(fragment3.getActivity());
                builder.oldQuote = fragment3.oldQuote;
                builder.newQuote = quoteResult;
                String amount = fragment3.amount;
                String direction = fragment3.direction;
                builder.amount = amount;
                builder.direction = direction;
                builder.corridorRate = fragment3.defaultRate;
                // Cancelling the dialog still proceeds, using the new quote.
                builder.cancelListener = () -> fragment3.proceedWithQuote(quoteResult);
                builder.yesListener = new RecipientAdapterListener(fragment3);
                builder.show();
            } else {
                // When the rate is unchanged, the flow continues without asking.
                quoteResultListener.this$0.proceedWithQuote(quoteResult);
            }
        }
    }
}
