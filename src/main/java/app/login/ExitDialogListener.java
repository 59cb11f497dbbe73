/*
 * Dialog button handler that finishes the entry activity; the pressed button index is ignored, so
 * it acts like CloseDialogListener.
 */
package app.login;

import android.content.DialogInterface;

import com.fenritro.emqapp2.ui.tutorial.EntryActivity2;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final EntryActivity2 activity;

    public ExitDialogListener(EntryActivity2 entryActivity2) {
        this.activity = entryActivity2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
        this.activity.finish();
    }
}
