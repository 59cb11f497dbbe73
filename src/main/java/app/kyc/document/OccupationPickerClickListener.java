/*
 * Opens the occupation picker on tap, passing the loaded list and the current field text. Nothing
 * happens if the session has expired or no occupations are loaded. The chosen occupation goes to
 * OccupationSelectedCallback.
 */
package app.kyc.document;

import android.view.View;

import com.fenritro.emqapp2.ui.profile.EditProfileActivity;

public final class OccupationPickerClickListener implements View.OnClickListener {
	public final EditProfileActivity activity;

	public OccupationPickerClickListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(!activity.sessionExpired && !activity.occupations.isEmpty()) {
			new OccupationPickerDialog(activity, activity.occupations, activity.occupationSpinner.getDataText(), new OccupationSelectedCallback(activity)).show();
		}
	}
}
