/*
 * Handles the reply to a proxy lookup made while quoting. Every outcome writes the proxy to
 * presenter.transferForm.proxy and to the application's saved proxy. That value is null unless an
 * active proxy came back. Each outcome also updates the view, then either resumes fullQuote with
 * the stored rate and attempt or, after an error while quoteState is 1, stops the loading
 * indicators instead.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.Proxy;
import com.fenritro.emqapp2.data.api.listener.DataListener;

public class ProxyDataListener implements DataListener {

    public final QuoteResultHandler presenter;
    public final CorridorRate rate;
    /**
     * Passed back unchanged to fullQuote, so the resumed quote keeps the same attempt count.
     */
    public final int attempt;
    public final String proxyId;

    public ProxyDataListener(QuoteResultHandler presenter, CorridorRate corridorRate, int attempt, String proxyId) {
        this.presenter = presenter;
        this.rate = corridorRate;
        this.attempt = attempt;
        this.proxyId = proxyId;
    }

    @Override
    public void onLoading(boolean isLoading) {}

    @Override
    public void onNetworkError(String errorMessage) {
        presenter.transferForm.proxy = null;
        EmqApplication.instance.saveProxy(null);
        // On failure the view gets a Proxy built only from the requested proxyId, marked inactive.
        presenter.getView().updateProxy(true, new Proxy(proxyId), false);
        presenter.getView().logError("proxy", errorMessage);
        // In quoteState 1 an error ends the flow here, with no quote. In any other state the quote
        // goes on without a proxy.
        if (presenter.quoteState == 1) {
            presenter.getView().setLoading(false);
            presenter.getView().hideProgress2();
            presenter.getView().hideLoading();
        } else {
            presenter.fullQuote(rate, attempt);
        }

    }

    @Override
    public void onServerError(ErrorResponse response, String errorMessage) {
        presenter.transferForm.proxy = null;
        EmqApplication.instance.saveProxy(null);
        presenter.getView().updateProxy(true, new Proxy(proxyId), false);
        presenter.getView().logError("proxy", errorMessage);
        if (presenter.quoteState == 1) {
            presenter.getView().setLoading(false);
            // Unlike the network case, a server error shows the proxy error message instead of
            // hiding the second progress indicator.
            presenter.getView().showProxyError();
            presenter.getView().hideLoading();
        } else {
            presenter.fullQuote(rate, attempt);
        }
    }

    @Override
    public void onSuccess(Object data) {
        Proxy result = (Proxy) data;
        // In quoteState 1 the loading indicators are hidden, but success still goes on to
        // fullQuote below in every state.
        if (presenter.quoteState == 1) {
            presenter.getView().setLoading(false);
            presenter.getView().hideLoading();
        }
        // An inactive proxy is still shown in the view but is not kept in the form or in saved
        // storage.
        if (result.is_active) {
            presenter.transferForm.proxy = result;
            EmqApplication.instance.saveProxy(result);
            presenter.getView().updateProxy(true, result, true);
        } else {
            presenter.transferForm.proxy = null;
            EmqApplication.instance.saveProxy(null);
            presenter.getView().updateProxy(true, result, false);
        }
        presenter.fullQuote(rate, attempt);
    }
}
