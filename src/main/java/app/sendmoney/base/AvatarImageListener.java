/*
 * Glide request listener that hides the activity's default avatar image once the real avatar has
 * loaded; on failure the default image stays visible.
 */
package app.sendmoney.base;

import android.view.View;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.fenritro.emqapp2.ui.base.ToolbarActivity;

public class AvatarImageListener implements RequestListener {
    public final ToolbarActivity activity;

    public AvatarImageListener(ToolbarActivity toolbarActivity) {
        this.activity = toolbarActivity;
    }

    @Override
    public boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
        this.activity.avatarDefaultImg.setVisibility(View.GONE);
        // Returning false lets Glide still deliver the image to its target.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target target, boolean z) {
        // Returning false leaves failure handling to Glide's normal path.
        return false;
    }
}
