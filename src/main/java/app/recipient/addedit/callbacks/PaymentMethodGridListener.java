/*
 * Holds the payment-method picker view for the grid adapter's item-click callback; the class body
 * declares no handling beyond keeping that view.
 */
package app.recipient.addedit.callbacks;

import com.fenritro.emqapp2.ui.recipient2.addEdit.PaymentMethodGridViewAdapter;
import com.fenritro.emqapp2.ui.recipient2.addEdit.PaymentMethodPickerView;

public final class PaymentMethodGridListener implements PaymentMethodGridViewAdapter.OnItemClickListener {
    public final PaymentMethodPickerView pickerView;

    public PaymentMethodGridListener(PaymentMethodPickerView pickerView) {
        this.pickerView = pickerView;
    }
}
