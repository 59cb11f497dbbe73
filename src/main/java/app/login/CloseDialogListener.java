/*
 * Dialog button handler that finishes the entry activity; the button index is ignored, so every
 * button acts alike.
 */
package app.login;

import android.content.DialogInterface;

import com.fenritro.emqapp2.ui.tutorial.EntryActivity2;

public final class CloseDialogListener implements DialogInterface.OnClickListener {
    public final EntryActivity2 activity;

    public CloseDialogListener(EntryActivity2 entryActivity2) {
        this.activity = entryActivity2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.activity.finish();
    }
}
