/*
 * Data holder that implements the empty ResultCallback marker. It keeps the request holder,
 * corridor rate, rate index and quote together for the view that receives it through showQuote.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.QuoteResult;

public final class QuoteResultCallback implements SendMoneyView.ResultCallback {
    public final QuoteResultHandler.QuoteRequestHolder callback;
    public final CorridorRate rate;
    public final int rateIndex;
    public final QuoteResult quote;

    public QuoteResultCallback(final QuoteResultHandler.QuoteRequestHolder callback, final CorridorRate rate, final int rateIndex, final QuoteResult quote) {
        this.callback = callback;
        this.rate = rate;
        this.rateIndex = rateIndex;
        this.quote = quote;
    }
}
