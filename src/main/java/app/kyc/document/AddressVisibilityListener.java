/*
 * Keeps the address inputs on the profile edit screen in step with a checkbox. Checking it
 * disables and hides the address line, city and country inputs and flags the form to skip them.
 * Unchecking restores all three. The submit button state is rechecked after each toggle.
 */
package app.kyc.document;

import android.view.View;
import android.widget.CompoundButton;

import com.fenritro.emqapp2.ui.profile.EditProfileActivity;

public final class AddressVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	public final EditProfileActivity activity;

	public AddressVisibilityListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the two text inputs are disabled here; the country spinner is just hidden.
		activity.addressCityLayout.dataEditTv.setEnabled(!isChecked);
		activity.addressLineLayout.dataEditTv.setEnabled(!isChecked);

		if(isChecked){
			activity.addressCityLayout.setVisibility(View.GONE);
			activity.addressLineLayout.setVisibility(View.GONE);
			activity.addressCountrySpinner.setVisibility(View.GONE);
		}else{
			activity.addressCityLayout.setVisibility(View.VISIBLE);
			activity.addressLineLayout.setVisibility(View.VISIBLE);
			activity.addressCountrySpinner.setVisibility(View.VISIBLE);
		}
		// EasyKycSaveClickListener reads this flag and sends placeholder address values instead of
		// the hidden inputs.
		activity.skipAddressFields = isChecked;
		activity.updateSubmitButtonState();
	}
}
