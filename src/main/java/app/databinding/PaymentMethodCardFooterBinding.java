/*
 * Binds the single add text view of an already inflated footer view, and throws with the resource
 * name when that view is missing.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenritro.emqapp.R;

/**
 * View binding for payment_method_card_footer: the "add payment method" row.
 */
public final class PaymentMethodCardFooterBinding {
    public final View root;
    public final TextView paymentMethodCardFooterTvAdd;

    public PaymentMethodCardFooterBinding(View root, TextView paymentMethodCardFooterTvAdd) {
        this.root = root;
        this.paymentMethodCardFooterTvAdd = paymentMethodCardFooterTvAdd;
    }

    /**
     * Only one view is required, and the root is kept as a plain View, so any layout type is
     * accepted as long as it contains that ID.
     */
    public static PaymentMethodCardFooterBinding bind(@NonNull View root) {
        TextView addTv = root.findViewById(R.id.payment_method_card_footer_tv_add);
        if (addTv == null) {
            String missingId = root.getResources().getResourceName(R.id.payment_method_card_footer_tv_add);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new PaymentMethodCardFooterBinding(root, addTv);
    }
}
