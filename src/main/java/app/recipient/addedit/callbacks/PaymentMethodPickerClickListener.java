/*
 * Click handler that opens the payment-method grid on the picker view it was built with; it only
 * ever asks to show the grid, never to hide it.
 */
package app.recipient.addedit.callbacks;

import android.view.View;

import com.fenritro.emqapp2.ui.recipient2.addEdit.PaymentMethodPickerView;

public final class PaymentMethodPickerClickListener implements View.OnClickListener {
    public final PaymentMethodPickerView pickerView;

    @Override
    public final void onClick(View view) {
        pickerView.setMethodGridShown(true);
    }

    public PaymentMethodPickerClickListener(PaymentMethodPickerView pickerView) {
        this.pickerView = pickerView;
    }
}
