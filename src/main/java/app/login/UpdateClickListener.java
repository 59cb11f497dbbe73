package app.login;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenritro.emqapp2.ui.tutorial.EntryActivity2;

/**
 * Button of the update dialog: opens this app's store page, in the store app when there is one,
 * otherwise in the browser.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final EntryActivity2 activity;

    public UpdateClickListener(EntryActivity2 entryActivity2) {
        this.activity = entryActivity2;
    }

    @Override
    public final void onClick(View view) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
