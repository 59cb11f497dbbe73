/*
 * Once a fresh quote is back, this callback finds the corridor rate matching the quote's source
 * type and output plus the chosen country and method. It saves that rate both as the previous
 * corridor in shared preferences and as the selected corridor. It then either applies the quote at
 * once or first asks the user through a rate-change dialog. The quote it uses is the one captured
 * in the constructor when the progress dialog is hidden, not whatever the fragment holds at that
 * time.
 */
package app.core.sendmoney;

import app.sendmoney.base.ProgressActivity;
import app.ui.ratechange.RateChangeDialog;
import app.util.SharePrefsUtil;

import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.QuoteResult;
import com.fenritro.emqapp2.ui.sendmoney.RecipientChooserFragment;

/**
 * Runs once the recipient chooser's progress dialog is hidden after a quote: it finishes the quote
 * step of the recipient chooser.
 */
public final class QuoteRecipientCallback implements ProgressActivity.ProgressCallback {
    public final RecipientChooserFragment fragment;
    public final QuoteResult quote;
    public final String country;
    public final String method;

    public QuoteRecipientCallback(RecipientChooserFragment fragment, QuoteResult quote, String country, String method) {
        this.fragment = fragment;
        this.quote = quote;
        this.country = country;
        this.method = method;
    }

    @Override
    public void onProgressHidden() {
        QuoteResult quoteResult = quote;
        String str3 = quoteResult.quote.source.type;
        String str4 = quoteResult.quote.quote.output;

        CorridorRate corridorRate = fragment.sendMoneyData
                .findCorridorRate(str3, country, method, str4);
        // When no stored rate matches these four values, the fragment's current corridor rate is
        // used instead of the lookup result.
        if (corridorRate == null) {
            corridorRate = fragment.corridorRate;
        }
        SharePrefsUtil.getInstance(fragment.getActivity()).setPrevCorridor(corridorRate);
        fragment.sendMoneyData.selectedCorridor = corridorRate;
        // fragment.quoteResult is read as the old quote and the captured quoteResult as the new
        // one; only a changed rate brings up the dialog.
        if (fragment.sendMoneyData.hasRateChanged(fragment.quoteResult, quoteResult)) {
            RateChangeDialog.Builder builder = new RateChangeDialog.Builder(fragment.getActivity());
            builder.oldQuote = fragment.quoteResult;
            builder.newQuote = quoteResult;
            builder.amount = fragment.amount;
            builder.direction = fragment.type;
            builder.corridorRate = corridorRate;
            // Cancelling the dialog still applies the new quote, while the yes button goes through
            // RecipientAdapterListener instead.
            builder.cancelListener = () -> fragment.applyQuoteAndShow(quoteResult);
            builder.yesListener = new RecipientAdapterListener(fragment);
            builder.show();
        } else {
            fragment.applyQuoteAndShow(quoteResult);
        }
    }
}
