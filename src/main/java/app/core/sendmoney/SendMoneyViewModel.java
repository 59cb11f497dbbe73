/*
 * Loads corridor rates for a chosen corridor and then a quote, reporting each result to the weakly
 * held ConfirmationView. selectCorridor records the target corridor with its types and countries,
 * then fetchCorridor requests rates for that country pair. The fetch's success callback checks
 * that the target's source and dest types are among the loaded rates, stores the list and calls
 * doQuote2. doQuote2 builds the quote request, including the recipient when one is set, and on
 * success records the corridor and shows the quote. targetCorridor must be set before
 * fetchCorridor results arrive, because the success path reads it.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.ErrorResponse2;
import com.fenritro.emqapp2.data.api.in.QuoteResult;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.data.api.listener.QuoteResultListener;
import com.fenritro.emqapp2.data.api.out.QuoteData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import app.ui.base.WeakViewHolder;
import kotlin.text.StringsKt;
import timber.log.Timber;

/**
 * Loads corridor rates and quotes for a chosen corridor, and reports the results to the weakly
 * held ConfirmationView.
 */
public class SendMoneyViewModel extends WeakViewHolder<ConfirmationView> {

    public String destCountry, sourceCountry;
    public String sourceType, destType;
    /**
     * Recipient selected for the transfer
     */
    public RecipientDataInV4 recipient;
    public int recipientIndex;

    public List<CorridorRate> corridorRates;
    public CorridorRate targetCorridor;

    /**
     * Quote failures report code 11235 to the view; the corridor fields change only on success.
     */
    public void doQuote2(CorridorRate corridorRate) {
        String customerCode = EmqApplication.instance.getCustomerCode();
        QuoteData quoteData;
        // With a recipient, the request carries it and recipientIndex; otherwise it carries only
        // the corridor.
        if (recipient != null) {
            quoteData = new QuoteData(recipient, recipientIndex, corridorRate, null);
        } else {
            quoteData = new QuoteData(corridorRate, null);
        }
        // Saves targetCorridor, which may differ from the argument; onSuccess saves the argument
        // afterwards.
        EmqApplication.instance.saveCorridorRate(targetCorridor);
        LogHelper.doLog("doQuoteTask");
        ApiManager.getInstance().doQuote(customerCode, quoteData, new QuoteResultListener() {
            @Override
            public void onLoading(boolean isLoading) {
                getView().setLoading(isLoading);
            }

            @Override
            public void onNetworkError(String message) {

                LogHelper.doLog("doQuoteTask error");

                // If updating the view throws, the exception is recorded in Crashlytics and the
                // app returns to its entry activity.
                try {
                    getView().setAccountIndex(11235);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    EmqApplication.instance.startEntryActivity();
                }

            }

            @Override
            public void onServerError(ErrorResponse2 errorResponse, String message) {

                getView().showAccountError(message, 11235);
                LogHelper.doLog("doQuoteTask error");
            }

            @Override
            public void onSuccess(QuoteResult quoteResult) {
                // The quoted corridor becomes the target, and its types are cached from it.
                targetCorridor = corridorRate;
                // cache user selected corridor rate
                sourceType = targetCorridor.getSource().getType();
                destType = corridorRate.getDest().getType();
                EmqApplication.instance.saveCorridorRate(corridorRate);
                getView().showQuoteResult(quoteResult);
                LogHelper.doLog("doQuoteTask");
            }
        });
    }

    public void fetchCorridor(String source, String dest) {
        LogHelper.doLog("getCorridorTask");
        // Loading is switched on here because this listener's onLoading does nothing; only the
        // network error path switches it off.
        getView().setLoading(true);
        ApiManager.getInstance().getCorridorRate(source, dest, new DataListener() {
            @Override
            public void onLoading(boolean isLoading) {
            }

            @Override
            public void onServerError(ErrorResponse errorResponse, String message) {
                getView().showQuoteFailure(message, 11236);

                LogHelper.doLog("getCorridorTask error");
            }

            @Override
            public void onNetworkError(String errorMessage) {
                if (getView() != null) {
                    getView().setAccountIndex(11236);
                    getView().setLoading(false);
                }
                LogHelper.doLog("getCorridorTask error");
            }

            @Override
            public void onSuccess(Object object) {
                // Unchecked cast: the listener delivers an untyped object that is expected to be a
                // list of CorridorRate.
                List<CorridorRate> corridorRateList = (List<CorridorRate>) object;
                // check that the target corridor is among the loaded rates
                boolean found = false;

                // Matches on source and dest type only, ignoring case; partner and currency are
                // not compared. For example, a loaded rate with types bank/cash matches a target
                // with BANK/CASH.
                for (int i = 0; i < corridorRateList.size(); ++i) {
                    if (StringsKt.equals(corridorRateList.get(i).getSource().getType(), targetCorridor.getSource().getType(), true) && StringsKt.equals(corridorRateList.get(i).getDest().getType(), targetCorridor.getDest().getType(), true)) {
                        found = true;
                        break;
                    }
                }
                // With no match, errors are cleared and no quote is requested, and corridorRates
                // keeps its previous value.
                if (!found) {

                    Timber.d("cannot find this corridor");

                    getView().clearErrors();
                    LogHelper.doLog("getCorridorTask");
                    return;
                }

                // cache user loaded corridor rates
                corridorRates = corridorRateList;
                doQuote2(targetCorridor);
                LogHelper.doLog("getCorridorTask");
            }
        });
    }

    /**
     * Select source and dest for send money
     */
    public void selectCorridor(CorridorRate corridorRate) {
        targetCorridor = corridorRate;
        sourceType = corridorRate.getSource().getType();
        destType = corridorRate.getDest().getType();
        corridorRate.getDest().getCurrency();
        sourceCountry = corridorRate.getSource().getCountry();
        destCountry = corridorRate.getDest().getCountry();
        // The fetch uses the countries just taken from the corridor, and its callback reads the
        // targetCorridor set above.
        fetchCorridor(sourceCountry, destCountry);
    }
}
