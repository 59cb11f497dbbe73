package app.kyc.document;

import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.ui.profile.EditProfileActivity;
import com.fenritro.emqapp2.ui.recipient2.view.ListInputView;

/**
 * Applies a picked country: the name is shown, and the Country tag supplies the code on save.
 */
public final class CountrySelectedCallback implements q.t.b.l_2 {
	public final EditProfileActivity activity;
	public final ListInputView field;

	public CountrySelectedCallback(EditProfileActivity activity, ListInputView field) {
		this.activity = activity;
		this.field = field;
	}

	@Override
	public final Object c(Object o) {
		Country country = (Country)o;
		field.setDataText(country.name);
		field.setTag(country);
		activity.updateSubmitButtonState();
		return q.n_2.a;
	}
}
