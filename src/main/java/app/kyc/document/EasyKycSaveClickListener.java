/*
 * Handles the save tap on the profile edit screen. It collects name, nationality, occupation and
 * address from the form and checks the text fields in a fixed order: first name, last name,
 * address line, city. Only the earliest failing field is reported, and nothing is sent while any
 * check fails. When all checks pass, the data goes to the server and EasyKycUpdateListener handles
 * the reply.
 */
package app.kyc.document;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.out.EasyKycData;
import com.fenritro.emqapp2.ui.profile.EditProfileActivity;
import com.fenritro.emqapp2.ui.recipient2.view.ListInputNoRippleView;
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView;

import app.util.AppValidators;

public final class EasyKycSaveClickListener implements View.OnClickListener {
	public final EditProfileActivity activity;

	public EasyKycSaveClickListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		EditProfileActivity activity = this.activity;

		String customerCode = EmqApplication.instance.getCustomerCode();
		String firstName = activity.firstNameLayout.getDataText();
		String lastName = activity.lastNameLayout.getDataText();

		// Needs a Country in the nationality tag, set by CountrySelectedCallback or by the prefill
		// in OccupationLoadListener.
		String nationalityCode = ((Country) activity.nationalitySpinner.getTag()).code;

		// The occupation tag holds the occupation code, not the description shown in the field.
		String occupationCode = (String) activity.occupationSpinner.getTag();

		String addressLine = null;
		String addressCity = null;
		String addressCountryCode = null;
		// When the address is skipped, fixed placeholders are sent: "-" for line and city and
		// Country.CODE_TWN for the country. OccupationLoadListener ticks the skip box again when
		// it reads "-" back.
		if(activity.skipAddressFields) {
			addressLine = "-";
			addressCity = "-";
			addressCountryCode = Country.CODE_TWN;
		}
		else{
			addressLine = activity.addressLineLayout.getDataText();
			addressCity = activity.addressCityLayout.getDataText();
			addressCountryCode = ((Country) activity.addressCountrySpinner.getTag()).code;
		}

		ListInputNoRippleView errView = null;
		String errMsg = "";
		if (!AppValidators.isValidAddressText(activity.firstNameLayout.getDataText())) {
			errMsg = activity.firstNameLayout.getDataHintText();
			errView = activity.firstNameLayout;
		}
		else if(!activity.lastNameLayout.getDataText().isEmpty() && !AppValidators.isValidAddressText(activity.lastNameLayout.getDataText())) {
			errMsg = activity.lastNameLayout.getDataHintText();
			errView = activity.lastNameLayout;
		}
		else if(!AppValidators.isValidAlphanumericText(activity.addressLineLayout.getDataText()) && !activity.skipAddressFields) {
			errMsg = activity.addressLineLayout.getDataHintText();
			errView = activity.addressLineLayout;
		} else if(!AppValidators.isValidAlphanumericText(activity.addressCityLayout.getDataText()) && !activity.skipAddressFields) {
			errMsg = activity.addressCityLayout.getDataHintText();
			errView = activity.addressCityLayout;
		}

		// errMsg holds the failing field's hint text, so an empty value means every check passed.
		if(!errMsg.isEmpty()) {
			String text = String.format(activity.getString(R.string.personal_info_found_special_characters), errMsg);

			HeadsUpNotificationView.makeCustom(activity, text, true, true)
					.show();

			// Only the failing field is marked as an error. The other three are cleared, so an
			// error from an earlier attempt does not linger.
			ListInputNoRippleView[] views = new ListInputNoRippleView[]{
					activity.firstNameLayout,
					activity.lastNameLayout,
					activity.addressLineLayout,
					activity.addressCityLayout
			};

			for (ListInputNoRippleView view : views) {
				if(view == errView) {
					view.setErrorState(true);
					// Posted so the scroll runs later on the UI thread, after this click handling
					// finishes.
					activity.scrollView.post(new ScrollToViewRunnable(activity, view));
					view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
					view.requestFocus();
				}
				else {
					view.setErrorState(false);
				}
			}
		}
		else {
			EasyKycData data = new EasyKycData(firstName, lastName, "",
					nationalityCode,
					occupationCode,
					addressLine,
					addressCity,
					addressCountryCode);
			// EasyKycUpdateListener finishes the screen with RESULT_OK when the request succeeds.
			ApiManager.getInstance().updateEasyKyc(customerCode, data, new EasyKycUpdateListener(activity));
		}
	}
}
