/*
 * Shows or hides the chooser's search bar as the list scrolls vertically. Scrolling up reveals the
 * bar and focuses the search field. Scrolling down hides it, clears focus and closes the keyboard,
 * but only while the bar is shown and no scroll is pending from clearing the search. The
 * activity's firstLoad flag records whether the bar is shown, and the animating flag set by the
 * animation listeners suspends all handling.
 */
package app.ui.chooser;

import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppUtils;

import com.fenritro.emqapp2.ui.chooser.ChooserActivity;
import com.fenritro.emqapp2.ui.chooser.FilterableViewAdapter;
import com.fenritro.emqapp2.ui.chooser.ScrollingLinearLayoutManager;

public class ChooserScrollListener extends RecyclerView.OnScrollListener {
    public final ChooserActivity activity;
    public final FilterableViewAdapter adapter;
    public final Animation hideAnimation;
    public final ScrollingLinearLayoutManager layoutManager;
    public final Animation showAnimation;

    public ChooserScrollListener(ChooserActivity chooserActivity, Animation animation, FilterableViewAdapter filterableViewAdapter, Animation animation2, ScrollingLinearLayoutManager scrollingLinearLayoutManager) {
        this.activity = chooserActivity;
        this.showAnimation = animation;
        this.adapter = filterableViewAdapter;
        this.hideAnimation = animation2;
        this.layoutManager = scrollingLinearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        if (!this.activity.animating) {
            // Vertical deltas from -2 to 2 change nothing. For example, dy = -1 leaves the bar as
            // it is, while dy = -3 shows it if it is hidden.
            if (i2 < -2 && !this.activity.firstLoad) {
                this.activity.mSearchView.startAnimation(this.showAnimation);
                this.activity.firstLoad = true;
                this.activity.mSearchText.requestFocus();
            } else if (i2 > 2 && this.activity.firstLoad && !this.activity.pendingScroll) {
                // The bar is hidden only when the adapter holds more items than the activity's
                // visibleItemCount. With fewer items the bar stays, though the keyboard is still
                // closed.
                if (this.adapter.getItemCount() > this.activity.visibleItemCount) {
                    this.activity.mSearchView.startAnimation(this.hideAnimation);
                    this.activity.firstLoad = false;
                    this.activity.mSearchText.clearFocus();
                    if (this.layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        this.activity.recyclerView.smoothScrollToPosition(1);
                    }
                }
                AppUtils.hideKeyboard(this.activity, this.activity.mSearchView);
            }
            FilterableViewAdapter filterableViewAdapter = this.adapter;
            filterableViewAdapter.scrollCallback = new AdapterScrollCallback(this, recyclerView);
        }
    }
}
