/*
 * Holds a scroll listener and the RecyclerView it was scrolling; ChooserScrollListener installs a
 * new one on the adapter on each scroll it handles while no search animation runs.
 */
package app.ui.chooser;

import androidx.recyclerview.widget.RecyclerView;

import com.fenritro.emqapp2.ui.chooser.FilterableViewAdapter;

public final class AdapterScrollCallback implements FilterableViewAdapter.ScrollCallback {
    public final ChooserScrollListener scrollListener;
    public final RecyclerView view;

    public AdapterScrollCallback(ChooserScrollListener chooserScrollListener, RecyclerView recyclerView) {
        this.scrollListener = chooserScrollListener;
        this.view = recyclerView;
    }
}
