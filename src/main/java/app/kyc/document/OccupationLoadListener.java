/*
 * Receives the occupation list, then builds the profile edit form and fills it from the activity's
 * stored KYC data. While loading, a progress view is shown. Either error shows the retry view,
 * whose handler requests the list again with a new instance of this listener. On success each
 * field gets its hint, length cap and click handler and is prefilled only when its stored value is
 * usable. The input layout is made visible last.
 */
package app.kyc.document;

import android.text.TextUtils;
import android.view.View;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.Occupation;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.data.api.out.Kyc;
import com.fenritro.emqapp2.ui.profile.EditProfileActivity;

import java.util.List;

public class OccupationLoadListener implements DataListener {
	public final EditProfileActivity activity;

	public OccupationLoadListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoading(boolean loading) {
		activity.mLoadingProgressView.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onNetworkError(String message) {
		// Network and server errors are handled the same way, and the form stays hidden.
		activity.errorRetryView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onServerError(ErrorResponse errorResponse, String message) {
		activity.errorRetryView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(Object object) {
		List list = (List)object;
		// Stored first because the occupation picker opens only when this list is non-empty.
		activity.occupations = Occupation.getTranslatedOccupationList(activity, list);

		activity.setupInputField(activity.firstNameLayout, R.string.kyc_collect_hint_first_middle_name_english);
		activity.setupInputField(activity.lastNameLayout, R.string.kyc_collect_hint_last_name_english);
		activity.setupInputField(activity.nationalitySpinner, R.string.kyc_collect_hint_nationality);
		activity.setupInputField(activity.occupationSpinner, R.string.kyc_collect_hint_occupation);
		activity.setupInputField(activity.addressLineLayout, R.string.kyc_collect_hint_address_english);
		activity.setupInputField(activity.addressCityLayout, R.string.kyc_collect_hint_city_english);
		activity.setupInputField(activity.addressCountrySpinner, R.string.country);
		// Each of the four text inputs is capped at 120 characters.
		activity.firstNameLayout.setMaxLength(120);
		activity.lastNameLayout.setMaxLength(120);
		activity.addressLineLayout.setMaxLength(120);
		activity.addressCityLayout.setMaxLength(120);
		// The picker handlers are attached only here, so tapping the pickers does nothing until
		// the list has loaded.
		activity.nationalitySpinner.setOnClickListener(new NationalitySpinnerClickListener(activity));
		activity.occupationSpinner.setOnClickListener(new OccupationPickerClickListener(activity));
		activity.addressCountrySpinner.setOnClickListener(new EditCountryClickListener(activity));
		activity.addressCityLayout.setDataTextColor(activity.getResources().getColor(R.color.textColorTitle));
		activity.addressLineLayout.setDataTextColor(activity.getResources().getColor(R.color.textColorTitle));
		activity.addressCountrySpinner.setDataTextColor(activity.getResources().getColor(R.color.textColorTitle));

		Kyc kycData = activity.kyc;
		// The activity's kyc must be set before the list arrives. Otherwise this path throws,
		// after the fields have already been set up but before any are filled.
		if(kycData == null) {
			throw new UnsupportedOperationException("kyc data is null");
		}
		String firstName = kycData.getLegal_name_first();
		if(firstName == null) {
			firstName = "";
		}
		// The first and middle legal names share one field, joined by a space: first "A" and
		// middle "B" show as "A B". A null first name becomes "", and an empty middle name is left
		// out.
		activity.firstNameLayout.setDataText(!TextUtils.isEmpty(kycData.getLegal_name_middle()) ? firstName + " " + kycData.getLegal_name_middle() : firstName);
		// The last name field is left as it is when the stored value is null.
		if(kycData.getLegal_name_last() != null)
			activity.lastNameLayout.setDataText(kycData.getLegal_name_last());

		// The country name is shown only when the code is non-empty and found in basicData.
		// Otherwise the text is cleared and the tag is not set.
		activity.nationalitySpinner.setDataText(!TextUtils.isEmpty(activity.kyc.getNationality()) && activity.basicData.getCountryByCode(activity.kyc.getNationality()) != null ? activity.basicData.getCountryByCode(activity.kyc.getNationality()).name : "");
		if(!TextUtils.isEmpty(activity.kyc.getNationality()) && activity.basicData.getCountryByCode(activity.kyc.getNationality()) != null) {
			activity.nationalitySpinner.setTag(activity.basicData.getCountryByCode(activity.kyc.getNationality()));
		}

		if(!TextUtils.isEmpty(activity.kyc.getOccupation())) {
			// A resource id of 0 means there is no translation, so the raw code is shown. The tag
			// still keeps the code, which the save handler sends.
			int resId = Occupation.getTranslatedDescResId(activity, activity.kyc.getOccupation());
			activity.occupationSpinner.setDataText(resId == 0 ? activity.kyc.getOccupation() : activity.getString(resId));
			activity.occupationSpinner.setTag(activity.kyc.getOccupation());
		}

		if(!TextUtils.isEmpty(activity.kyc.getAddress_line()))
			activity.addressLineLayout.setDataText(activity.kyc.getAddress_line());
		if(!TextUtils.isEmpty(activity.kyc.getAddress_city()))
			activity.addressCityLayout.setDataText(activity.kyc.getAddress_city());
		// Same lookup as nationality: the name is shown and the Country tag set only for a known
		// code.
		activity.addressCountrySpinner.setDataText(!TextUtils.isEmpty(activity.kyc.getAddress_country_code()) && activity.basicData.getCountryByCode(activity.kyc.getAddress_country_code()) != null ? activity.basicData.getCountryByCode(activity.kyc.getAddress_country_code()).name : "");
		if(!TextUtils.isEmpty(activity.kyc.getAddress_country_code()) && activity.basicData.getCountryByCode(activity.kyc.getAddress_country_code()) != null) {
			activity.addressCountrySpinner.setTag(activity.basicData.getCountryByCode(activity.kyc.getAddress_country_code()));
		}

		// A stored line of "-" is the placeholder the save handler sends when the address is
		// skipped, so the skip checkbox is ticked again.
		if(activity.addressLineLayout.getDataText().equals("-")){
			activity.checkArc.setChecked(true);
		}

		// Shown only after every field has been set up and filled.
		activity.inputLayout.setVisibility(View.VISIBLE);
	}
}
