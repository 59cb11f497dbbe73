/*
 * Applies a country picked for a given input field. It shows the country name and keeps the
 * country on the field, then rechecks the submit button.
 */
package app.kyc.document;

import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.ui.profile.EditProfileActivity;
import com.fenritro.emqapp2.ui.recipient2.view.ListInputView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CountrySelectedCallback implements Function1<Object, Unit> {
	public final EditProfileActivity activity;
	public final ListInputView field;

	public CountrySelectedCallback(EditProfileActivity activity, ListInputView field) {
		this.activity = activity;
		this.field = field;
	}

	@Override
	public final Unit invoke(Object o) {
		Country country = (Country)o;
		field.setDataText(country.name);
		// The whole Country goes in the tag so the save handler can read its code later.
		field.setTag(country);
		activity.updateSubmitButtonState();
		return Unit.INSTANCE;
	}
}
