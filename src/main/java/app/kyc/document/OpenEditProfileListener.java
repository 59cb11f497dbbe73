/*
 * Click handler that opens EditProfileActivity from the identity fragment with request code 8020,
 * so the fragment's onActivityResult gets the outcome and can tell it apart from its other
 * requests by that code.
 */
package app.kyc.document;

import android.content.Intent;
import android.view.View;

import com.fenritro.emqapp2.ui.profile.EditProfileActivity;
import com.fenritro.emqapp2.ui.profile.IdentityFragment;

public final class OpenEditProfileListener implements View.OnClickListener {
    public final IdentityFragment fragment;

    public OpenEditProfileListener(final IdentityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), EditProfileActivity.class), 8020);
    }
}
