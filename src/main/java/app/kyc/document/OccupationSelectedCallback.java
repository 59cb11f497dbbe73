package app.kyc.document;

import com.fenritro.emqapp2.data.api.in.Occupation;
import com.fenritro.emqapp2.ui.profile.EditProfileActivity;

/**
 * Applies a picked occupation: the description is shown, and the tag keeps the code.
 */
public final class OccupationSelectedCallback implements q.t.b.l_2 {
	public final EditProfileActivity activity;

	public OccupationSelectedCallback(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object c(Object o) {
		Occupation occupation = (Occupation)o;
		activity.occupationSpinner.setDataText(occupation.description);
		activity.occupationSpinner.setTag(occupation.code);
		activity.updateSubmitButtonState();
		return q.n_2.a;
	}
}
