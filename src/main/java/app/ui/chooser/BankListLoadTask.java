/*
 * Fetches the banks of one country through the shared ApiManager and relays the outcome to a
 * DataRetrieveStateUpdate. load() first signals loading, then starts the request. The anonymous
 * DataListener forwards negated loading flags, reports both network and server errors to onError
 * with only their message, and casts the success payload to a List before passing it on.
 */
package app.ui.chooser;

import android.content.Context;

import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.data.api.listener.DataRetrieveStateUpdate;

import java.util.List;

public class BankListLoadTask<T> extends BaseLoadTask {
    public DataRetrieveStateUpdate<T> callback;
    public String countryCode;

    public BankListLoadTask(Context context, DataRetrieveStateUpdate<T> dataRetrieveStateUpdate, String str) {
        super(context);
        this.callback = dataRetrieveStateUpdate;
        this.countryCode = str;
    }

    @Override
    public void load() {
        DataRetrieveStateUpdate<T> dataRetrieveStateUpdate = this.callback;
        if (dataRetrieveStateUpdate != null) {
            // Callbacks receive the negation of the API's loading flag, so false means loading.
            // For example, ChooserBankListCallback turns this false into setRefreshing(true).
            dataRetrieveStateUpdate.onLoading(false);
        }
        ApiManager.getInstance().getBankListByCountry(this.countryCode, new DataListener() {
            @Override
            public void onLoading(boolean z) {
                BankListLoadTask.this.callback.onLoading(!z);
            }

            @Override
            public void onNetworkError(String str) {
                // Only the error paths tolerate a null callback; onLoading and onSuccess here
                // require one to be set.
                if (BankListLoadTask.this.callback != null) {
                    BankListLoadTask.this.callback.onError(str);
                }
            }

            @Override
            public void onServerError(ErrorResponse errorResponse, String str) {
                if (BankListLoadTask.this.callback != null) {
                    BankListLoadTask.this.callback.onError(str);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                List list = (List) obj;
                BankListLoadTask.this.callback.onSuccess(list);
            }
        });
    }
}
