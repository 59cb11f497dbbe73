/*
 * Handles a tap on one payment-method cell. The picker view marks the method as selected, the
 * picker's select listener is notified, and the adapter records the new position and redraws. The
 * picker view is reached through the adapter's listener, so the two must be wired together before
 * any tap.
 */
package app.recipient.addedit.callbacks;

import android.view.View;

import com.fenritro.emqapp2.ui.recipient2.addEdit.PaymentMethodGridViewAdapter;
import com.fenritro.emqapp2.ui.recipient2.addEdit.PaymentMethodPickerView;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method;

import timber.log.Timber;

public final class PaymentMethodClickListener implements View.OnClickListener {

    public final PaymentMethodGridViewAdapter adapter;
    public final Method method;
    public final int position;

    public PaymentMethodClickListener(PaymentMethodGridViewAdapter adapter, Method method, int position) {
        this.adapter = adapter;
        this.method = method;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Both casts assume fixed listener types: PaymentMethodGridListener on the adapter and
        // PaymentMethodSelectListener on the picker. Any other type throws ClassCastException.
        PaymentMethodPickerView pickerView = ((PaymentMethodGridListener) adapter.listener).pickerView;
        String message = "setOnItemClickListener: " + method.getType();
        Object[] args = new Object[0];
        Timber.d(message, args);
        pickerView.setSelectedMethod(method);
        ((PaymentMethodSelectListener) pickerView.listener).onMethodSelected(method);
        // The position is stored before the full refresh, so the rebinding cells read the new
        // selectedPosition.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
