/*
 * Reacts to each edit of the search field: it toggles the clear button and swipe-to-refresh, then
 * passes the text to the adapter's filter.
 */
package app.ui.chooser;

import android.text.Editable;
import android.view.View;

import app.ui.AfterTextChangedWatcher;

import com.fenritro.emqapp2.ui.chooser.ChooserActivity;
import com.fenritro.emqapp2.ui.chooser.FilterableViewAdapter;

public class SearchTextWatcher extends AfterTextChangedWatcher {
    public final ChooserActivity activity;
    public final FilterableViewAdapter adapter;

    public SearchTextWatcher(ChooserActivity chooserActivity, FilterableViewAdapter filterableViewAdapter) {
        this.activity = chooserActivity;
        this.adapter = filterableViewAdapter;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text hides the clear button, re-enables refresh and sets pendingScroll, so the
        // next downward scroll does not hide the search bar. Any text shows the clear button and
        // disables refresh while filtering.
        if (editable.length() == 0) {
            this.activity.pendingScroll = true;
            this.activity.mCancelButton.setVisibility(View.INVISIBLE);
            this.activity.swipeRefreshView.setEnabled(true);
        } else {
            this.activity.mCancelButton.setVisibility(View.VISIBLE);
            this.activity.swipeRefreshView.setEnabled(false);
        }
        this.adapter.getFilter().filter(editable);
    }
}
