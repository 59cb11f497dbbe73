/*
 * Opens the country picker for the address country field when tapped; the picked country then
 * fills that field.
 */
package app.kyc.document;

import android.view.View;

import com.fenritro.emqapp2.ui.profile.EditProfileActivity;

public final class EditCountryClickListener implements View.OnClickListener {
	public final EditProfileActivity activity;

	public EditCountryClickListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showCountryPicker(activity.addressCountrySpinner);
	}
}
