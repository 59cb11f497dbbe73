/*
 * Swipe-to-refresh handler that reloads whatever the chooser currently shows, choosing the reload
 * path from the activity's chooser type string.
 */
package app.ui.chooser;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenritro.emqapp2.ui.chooser.ChooserActivity;

public final class ChooserRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ChooserActivity activity;

    public ChooserRefreshListener(ChooserActivity chooserActivity) {
        this.activity = chooserActivity;
    }

    @Override
    public final void onRefresh() {
        ChooserActivity chooserActivity = this.activity;
        String str = chooserActivity.chooserType;
        // chooserType must not be null, because a switch on a null string throws
        // NullPointerException. City and state choosers reload through their own activity methods;
        // every other type reruns the load() of chooserController.
        switch (str) {
            case "chooser_address_city":
                chooserActivity.loadCityChooser();
                return;
            case "chooser_address_state":
                chooserActivity.loadStateChooser();
                return;
            default:
                chooserActivity.chooserController.load();
                return;
        }
    }
}
