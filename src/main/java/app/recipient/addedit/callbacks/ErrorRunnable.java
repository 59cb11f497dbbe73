/*
 * Delays handing an error response to the presenter until run() is called.
 */
package app.recipient.addedit.callbacks;

import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.out.RecipientDataOutV4;
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;

public final class ErrorRunnable implements Runnable {

    public final AddEditRecipientActivity2 activity;
    public final ErrorResponse error;

    public ErrorRunnable(AddEditRecipientActivity2 activity, ErrorResponse error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        // A fresh RecipientDataOutV4 is built from the presenter's originalData when the runnable
        // runs, not when it is created.
        activity.presenter.handleErrorResponse(error, new RecipientDataOutV4(activity.presenter.originalData));
    }
}
