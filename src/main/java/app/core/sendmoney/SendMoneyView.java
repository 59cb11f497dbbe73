/*
 * View contract the send-money presenter and its listeners drive, on top of ViewHost. It covers
 * showing rates, calculations, purposes, quotes and proxy state, reporting and logging errors, and
 * switching loading indicators. ProxyDataListener and RelationshipListListener call it from their
 * network replies.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.data.api.in.CalculateResult;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.Proxy;
import com.fenritro.emqapp2.data.api.in.Purpose;
import com.fenritro.emqapp2.data.api.in.QuoteResult;

import java.util.ArrayList;

import app.ui.base.ViewHost;

public interface SendMoneyView extends ViewHost {
    void showRate(CorridorRate rate, int index);

    void showCalculation(CalculateResult result);

    void showCalculationFor(String amountType, CalculateResult result);

    void showPurposes(ArrayList<Purpose> purposes);

    void showServerError(ErrorResponse response);

    void showErrorDialog(String title, String message);

    void showRecipientPurposes(ArrayList<Purpose> purposes);

    /**
     * Receives both quote results, the rate used, and a ResultCallback such as QuoteResultCallback
     * that carries the request details back.
     */
    void showQuote(QuoteResult quote, QuoteResult otherQuote, CorridorRate rate, ResultCallback callback);

    void clearForm();

    void logError(String errorType, String value);

    void showInfo(String message);

    void hideProgress2();

    void hideLoading();

    /**
     * ProxyDataListener always passes true for isUpdateEnabled, with isActive false after a
     * failure or for an inactive proxy.
     */
    void updateProxy(boolean isUpdateEnabled, Proxy proxy, boolean isActive);

    void showProxyError();
    /**
     * Receives the purposes already sorted, and for TWN already filtered, by
     * RelationshipListListener.
     */
    void setPurposes(ArrayList<Purpose> purposes);
    /**
     * Declares no methods; implementations such as QuoteResultCallback only carry data.
     */
    public interface ResultCallback {
    }
}
