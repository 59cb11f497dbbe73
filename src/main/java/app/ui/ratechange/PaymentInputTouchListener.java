package app.ui.ratechange;

import android.view.MotionEvent;
import android.view.View;

import com.fenritro.emqapp2.ui.widget.view.PaymentInputEditText;

public final class PaymentInputTouchListener implements View.OnTouchListener {
    public final PaymentInputEditText editText;

    public PaymentInputTouchListener(PaymentInputEditText paymentInputEditText) {
        editText = paymentInputEditText;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled;
        // Returning true consumes the touch, so in the hint state the field only takes focus
        // and default touch handling is skipped.
        if (editText.hintState) {
            editText.requestFocus();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
