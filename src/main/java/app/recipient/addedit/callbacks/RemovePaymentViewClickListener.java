/*
 * Removes a payment-method block from the form and renumbers what remains. The block's position
 * comes from its view tag. Its keys are dropped from both dataFieldIds and viewsById, later keys
 * are shifted down, and every remaining child tag is reset to its new position, keeping tags, map
 * keys and child order in step.
 */
package app.recipient.addedit.callbacks;

import android.view.View;
import android.view.ViewGroup;

import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;

public final class RemovePaymentViewClickListener implements View.OnClickListener {

    public final AddEditRecipientActivity2 activity;
    public final ViewGroup container;

    public RemovePaymentViewClickListener(AddEditRecipientActivity2 activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        // Update add payment method button visibility
        if (activity.presenter.mode == 0 && activity.presenter.recipientData.country.equalsIgnoreCase(Country.CODE_IDN)) {
            activity.addPaymentMethodBtn.setVisibility(View.VISIBLE);
        }

        // The tag must be an Integer holding the container's position; a null tag throws on
        // unboxing.
        int index = (int) container.getTag();
        // Remove entry from container
        activity.paymentMethodContainer.removeView(container);

        // Remove entries at index
        activity.removePaymentMethodKeys(index, activity.dataFieldIds);
        activity.removePaymentMethodKeys(index, activity.viewsById);

        // Both maps get the same removal and shift, so they stay aligned with each other.
        activity.shiftPaymentMethodIndex(index, activity.dataFieldIds);
        activity.shiftPaymentMethodIndex(index, activity.viewsById);

        // Update tags, because container indexes changed as well
        int methodsCount = activity.paymentMethodContainer.getChildCount();
        // For example, removing block 1 of three leaves two children, which are retagged 0 and 1.
        for (int i = 0; i < methodsCount; i++) {
            activity.paymentMethodContainer.getChildAt(i).setTag(i);
        }
        // Animation
        activity.startCollapseAnimation(container.getHeight());
    }
}
