/*
 * Dialog button handler that logs out through the application instance, finishes the entry
 * activity and starts a new EntryActivity2 with the flags set on the intent.
 */
package app.login;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.tutorial.EntryActivity2;

public final class RestartAppListener implements DialogInterface.OnClickListener {
    public final EntryActivity2 activity;

    public RestartAppListener(EntryActivity2 entryActivity2) {
        this.activity = entryActivity2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        EntryActivity2 activity = this.activity;
        EmqApplication.instance.logout();
        activity.finish();
        Intent intent = new Intent(activity, EntryActivity2.class);
        intent.setFlags(67108864);
        activity.startActivity(intent);
    }
}
