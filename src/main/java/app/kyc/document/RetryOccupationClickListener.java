/*
 * Retries loading the occupation list when the error view is tapped. It logs a debug line, hides
 * the error view and requests the list with a new OccupationLoadListener. That listener shows the
 * error view again if the request fails.
 */
package app.kyc.document;

import android.view.View;

import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.ui.profile.EditProfileActivity;
import timber.log.Timber;

public final class RetryOccupationClickListener implements View.OnClickListener {
	public final EditProfileActivity activity;

	public RetryOccupationClickListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String text = "errorRetryView";
		Timber.d(text, new Object[0]);
		activity.errorRetryView.setVisibility(View.GONE);
		ApiManager.getInstance().getOccupationList(new OccupationLoadListener(activity));
	}
}
