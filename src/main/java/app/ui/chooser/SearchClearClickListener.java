/*
 * Clear-search click handler. It marks a scroll as pending, which stops ChooserScrollListener from
 * hiding the search bar, and then empties the search text.
 */
package app.ui.chooser;

import android.view.View;

import com.fenritro.emqapp2.ui.chooser.ChooserActivity;

public final class SearchClearClickListener implements View.OnClickListener {
    public final ChooserActivity activity;

    public SearchClearClickListener(ChooserActivity chooserActivity) {
        this.activity = chooserActivity;
    }

    @Override
    public final void onClick(View view) {
        ChooserActivity chooserActivity = this.activity;
        chooserActivity.pendingScroll = true;
        chooserActivity.mSearchText.setText("");
    }
}
