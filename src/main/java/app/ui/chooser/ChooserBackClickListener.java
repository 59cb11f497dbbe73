/*
 * Back-button click handler that finishes the chooser activity without setting any result of its
 * own.
 */
package app.ui.chooser;

import android.view.View;

import com.fenritro.emqapp2.ui.chooser.ChooserActivity;

public final class ChooserBackClickListener implements View.OnClickListener {
    public final ChooserActivity activity;

    public ChooserBackClickListener(ChooserActivity chooserActivity) {
        this.activity = chooserActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
