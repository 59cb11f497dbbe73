/*
 * Click handler that only calls the upload activity's popBackStackOrFinish; all back-navigation
 * logic stays in that activity.
 */
package app.profile.identity.avatar;

import android.view.View;

import com.fenritro.emqapp2.ui.profile.avatar.AvatarUploadActivity;

public final class AvatarUploadClickListener implements View.OnClickListener {
    public final AvatarUploadActivity activity;

    public AvatarUploadClickListener(final AvatarUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.popBackStackOrFinish();
    }
}
