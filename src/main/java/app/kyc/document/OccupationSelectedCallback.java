/*
 * Applies an occupation chosen in the picker. It shows the description, keeps the code as the
 * field tag for the save handler, and rechecks the submit button.
 */
package app.kyc.document;

import com.fenritro.emqapp2.data.api.in.Occupation;
import com.fenritro.emqapp2.ui.profile.EditProfileActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OccupationSelectedCallback implements Function1<Object, Unit> {
	public final EditProfileActivity activity;

	public OccupationSelectedCallback(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Unit invoke(Object o) {
		Occupation occupation = (Occupation)o;
		activity.occupationSpinner.setDataText(occupation.description);
		activity.occupationSpinner.setTag(occupation.code);
		activity.updateSubmitButtonState();
		return Unit.INSTANCE;
	}
}
