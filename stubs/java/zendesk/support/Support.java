// Stand-in for the Zendesk Support SDK (not served here): only the members this app calls.
// Requests and uploads live in memory, in the providers that provider() hands out.
package zendesk.support;

import android.content.Context;

import zendesk.core.Zendesk;
import zendesk.support.request.RequestActivity;

public enum Support {
    INSTANCE;

    private ProviderStore providerStore;

    public void init(Zendesk zendesk) {
        if (providerStore == null) {
            providerStore = new ProviderStore();
        }
    }

    public boolean isInitialized() {
        return providerStore != null;
    }

    /** Null until init has run. */
    public ProviderStore provider() {
        return providerStore;
    }

    /** Reloads the request screen when it is showing that request; true when it did. */
    public boolean refreshRequest(String requestId, Context context) {
        return RequestActivity.refreshIfShowing(requestId);
    }
}
