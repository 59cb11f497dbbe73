/*
 * Click handler that closes the profile edit screen by finishing its activity, whichever view was
 * tapped.
 */
package app.kyc.document;

import android.view.View;

import com.fenritro.emqapp2.ui.profile.EditProfileActivity;

public final class CloseActivityClickListener implements View.OnClickListener {
	public final EditProfileActivity activity;

	public CloseActivityClickListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
