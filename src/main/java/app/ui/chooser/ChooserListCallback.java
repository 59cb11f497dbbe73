/*
 * Shows a generic loaded list in the chooser. Errors reveal the error view, and loading flags are
 * negated into the swipe-refresh spinner. Success hides the error view, shows the search bar and
 * fills the list with pick handlers that use result code 16.
 */
package app.ui.chooser;

import android.view.View;
import com.fenritro.emqapp2.data.api.listener.DataRetrieveStateUpdate;
import com.fenritro.emqapp2.ui.chooser.ChooserActivity;
import com.fenritro.emqapp2.ui.chooser.FilterableViewAdapter;

import java.util.List;

public class ChooserListCallback implements DataRetrieveStateUpdate {
    public final ChooserActivity activity;
    public final int index;

    public ChooserListCallback(ChooserActivity chooserActivity, int i) {
        this.activity = chooserActivity;
        this.index = i;
    }

    @Override
    public void onError(String str) {
        ChooserActivity.setErrorVisible(this.activity, true);
    }

    @Override
    public void onLoading(boolean z) {
        // Loaders pass false while loading, so !z turns it into setRefreshing(true).
        this.activity.swipeRefreshView.setRefreshing(!z);
    }

    @Override
    public void onSuccess(List list) {
        ChooserActivity.setErrorVisible(this.activity, false);
        this.activity.mSearchView.setVisibility(View.VISIBLE);
        ChooserActivity chooserActivity = this.activity;
        FilterableViewAdapter filterableViewAdapter = chooserActivity.filterAdapter;
        // An existing adapter only gets new items and a new click handler; without one, setupList
        // creates the list.
        if (filterableViewAdapter != null) {
            filterableViewAdapter.updateItems(list, ChooserActivity.createItemClickListener(chooserActivity, this.index, 16));
        } else {
            chooserActivity.setupList(list, this.index, 16);
        }
    }
}
