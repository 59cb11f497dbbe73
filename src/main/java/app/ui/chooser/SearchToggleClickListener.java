/*
 * Click handler that stores the list's current vertical scroll offset on the activity when the
 * search field is empty; with text present the click changes nothing.
 */
package app.ui.chooser;

import android.view.View;

import com.fenritro.emqapp2.ui.chooser.ChooserActivity;

public final class SearchToggleClickListener implements View.OnClickListener {
    public final ChooserActivity activity;

    public SearchToggleClickListener(ChooserActivity chooserActivity) {
        this.activity = chooserActivity;
    }

    @Override
    public final void onClick(View view) {
        ChooserActivity chooserActivity = this.activity;
        if (chooserActivity.mSearchText.getText().length() == 0) {
            chooserActivity.scrollOffset = chooserActivity.recyclerView.computeVerticalScrollOffset();
        }
    }
}
