/*
 * Click handler that calls openTicketList on the application instance with the entry activity and
 * its searchQuery; the clicked view is ignored.
 */
package app.login;

import android.view.View;

import app.sendmoney.base.SessionAwareActivity;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.tutorial.EntryActivity2;

public final class EntryClickListener implements View.OnClickListener {
    public final EntryActivity2 activity;

    public EntryClickListener(EntryActivity2 entryActivity2) {
        this.activity = entryActivity2;
    }

    @Override
    public final void onClick(View view) {
        SessionAwareActivity activity = this.activity;
        EmqApplication.instance.openTicketList(activity, activity.searchQuery, false);
    }
}
