/*
 * Runnable that closes the add/edit recipient activity when run, so finishing can be posted or
 * scheduled instead of called directly.
 */
package app.recipient.addedit.callbacks;

import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;

public final class FinishActivityTask implements Runnable {

    public final AddEditRecipientActivity2 activity;

    @Override
    public final void run() {
        activity.finish();
    }
    public FinishActivityTask(AddEditRecipientActivity2 activity) {
        this.activity = activity;
    }
}
