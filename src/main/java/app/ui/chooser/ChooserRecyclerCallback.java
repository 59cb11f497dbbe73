/*
 * Builds the chooser's RecyclerView from the account type list. It sets a vertical
 * LinearLayoutManager and a ChooserItemAdapter whose rows answer clicks through
 * AccountPickClickListener. Loading and error notifications are ignored.
 */
package app.ui.chooser;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenritro.emqapp2.data.api.listener.DataRetrieveStateUpdate;
import com.fenritro.emqapp2.ui.chooser.ChooserActivity;

import java.util.List;

public class ChooserRecyclerCallback implements DataRetrieveStateUpdate<AccountTypeLoadTask.AccountType> {
    public final ChooserActivity activity;

    public ChooserRecyclerCallback(ChooserActivity chooserActivity) {
        this.activity = chooserActivity;
    }

    @Override
    public void onError(String str) {
    }

    @Override
    public void onLoading(boolean z) {
    }

    @Override
    public void onSuccess(List<AccountTypeLoadTask.AccountType> list) {
        ChooserActivity.ChooserItemAdapter chooserItemAdapter = new ChooserActivity.ChooserItemAdapter(this.activity, list, new AccountPickClickListener(this));
        ChooserActivity chooserActivity = this.activity;
        // Each success installs a new layout manager and adapter, replacing any earlier ones.
        chooserActivity.recyclerView.setLayoutManager(new LinearLayoutManager(chooserActivity));
        this.activity.recyclerView.setAdapter(chooserItemAdapter);
    }
}
