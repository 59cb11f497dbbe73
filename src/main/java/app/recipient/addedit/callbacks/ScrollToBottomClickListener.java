/*
 * On click, takes focus and hides the keyboard, filters payment methods by corridor, scrolls the
 * form down, and hides the add-payment-method button for mode 0 with the CODE_IDN country.
 */
package app.recipient.addedit.callbacks;

import android.view.View;
import android.view.ViewGroup;

import app.common.utils.AppUtils;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;

public final class ScrollToBottomClickListener implements View.OnClickListener {

    public final AddEditRecipientActivity2 activity;

    public ScrollToBottomClickListener(AddEditRecipientActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Focusing the clicked view first takes focus away from any text field before the keyboard
        // is hidden.
        v.requestFocus();
        AppUtils.hideKeyboard(activity, v);
        activity.presenter.filterMethodsByCorridor();
        ViewGroup rootScrollContainer = activity.rootScrollContainer;
        rootScrollContainer.scrollBy(0, rootScrollContainer.getBottom());
        RecipientAddEditPresenter presenter = activity.presenter;
        // This reverses RemovePaymentViewClickListener, which shows the button again under the
        // same condition.
        if (presenter.mode == 0 && presenter.recipientData.country.equalsIgnoreCase(Country.CODE_IDN)) {
            activity.addPaymentMethodBtn.setVisibility(View.GONE);
        }
    }
}
