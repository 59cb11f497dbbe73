/*
 * Fetches the branches of one bank, narrowed by a filter string, through the shared ApiManager and
 * relays the result to a DataRetrieveStateUpdate. load() signals loading, then starts the request.
 * The anonymous DataListener passes on the negated loading flag, reports network and server
 * failures through onError with only their message, and casts the success payload to a List.
 */
package app.ui.chooser;

import android.content.Context;

import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.data.api.listener.DataRetrieveStateUpdate;

import java.util.List;

public class BranchListLoadTask<T> extends BaseLoadTask {
    public String bankCode;
    public DataRetrieveStateUpdate<T> callback;
    public String filter;

    public BranchListLoadTask(Context context, DataRetrieveStateUpdate<T> dataRetrieveStateUpdate, String str, String str2) {
        super(context);
        this.callback = dataRetrieveStateUpdate;
        this.bankCode = str;
        this.filter = str2;
    }

    @Override
    public void load() {
        DataRetrieveStateUpdate<T> dataRetrieveStateUpdate = this.callback;
        if (dataRetrieveStateUpdate != null) {
            dataRetrieveStateUpdate.onLoading(false);
        }
        // The bank code and filter go to the API unchanged; this class does no filtering of its
        // own.
        ApiManager.getInstance().getBranchListByBank(this.bankCode, this.filter, new DataListener() {
            @Override
            public void onLoading(boolean z) {
                BranchListLoadTask.this.callback.onLoading(!z);
            }

            @Override
            public void onNetworkError(String str) {
                // Only the error paths tolerate a null callback; onLoading and onSuccess here
                // require one to be set.
                if (BranchListLoadTask.this.callback != null) {
                    BranchListLoadTask.this.callback.onError(str);
                }
            }

            @Override
            public void onServerError(ErrorResponse errorResponse, String str) {
                if (BranchListLoadTask.this.callback != null) {
                    BranchListLoadTask.this.callback.onError(str);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                List list = (List) obj;
                BranchListLoadTask.this.callback.onSuccess(list);
            }
        });
    }
}
