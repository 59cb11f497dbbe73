/*
 * Retries after a load error: hides the error layout, lets the loading view proceed, and fetches
 * the corridor rate again when the last request state matches.
 */
package app.recipient.addedit.callbacks;

import android.view.View;

import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;

public final class RetryClickListener implements View.OnClickListener {
    public final AddEditRecipientActivity2 activity;

    public RetryClickListener(AddEditRecipientActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.errorFieldLayout.setVisibility(View.GONE);
        activity.mLoadingProgressView.onConfirm();
        // Any other request code only hides the error and updates the loading view, without
        // starting a new fetch.
        if (activity.presenter.requestState.code == 11236) {
            activity.presenter.fetchCorridorRate(activity.presenter.corridorCode);
        }
    }
}
