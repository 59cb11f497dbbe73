/*
 * Marks a saved payment method for deletion by recording its index in the presenter, then hides
 * its container and collapses the freed space.
 */
package app.recipient.addedit.callbacks;

import android.view.View;
import android.view.ViewGroup;

import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;

public final class RemovePaymentMethodClickListener implements View.OnClickListener {

    public final AddEditRecipientActivity2 activity;
    public final int index;
    public final ViewGroup container;

    public RemovePaymentMethodClickListener(AddEditRecipientActivity2 activity, int index, ViewGroup container) {
        this.activity = activity;
        this.index = index;
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        activity.presenter.deletedAccountIndexes.add(index);
        // The container is hidden rather than removed, so the other containers keep their child
        // positions.
        container.setVisibility(View.GONE);
        activity.startCollapseAnimation(container.getHeight());
    }
}
