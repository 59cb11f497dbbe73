/*
 * Click handler that sends its view's click to the activity's handleBackPressed, so the view acts
 * like the back action.
 */
package app.recipient.addedit.callbacks;

import android.view.View;

import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;

public final class SubmitClickListener implements View.OnClickListener {

    public final AddEditRecipientActivity2 activity;
    @Override
    public final void onClick(View view) {
        activity.handleBackPressed();
    }
    public SubmitClickListener(AddEditRecipientActivity2 activity) {
        this.activity = activity;
    }
}
