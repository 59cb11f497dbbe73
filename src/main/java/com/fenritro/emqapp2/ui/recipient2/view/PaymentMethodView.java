/*
 * Displays a payment method as a type name and an icon. onFinishInflate looks up the child views
 * once the layout's children exist, so setMethod must be called after inflation has finished.
 */
package com.fenritro.emqapp2.ui.recipient2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.utils.AppUtils;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method;

public class PaymentMethodView  extends RelativeLayout {
    public ImageView iconView;
    public TextView typeTv;
    public PaymentMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        View iconContainer = this.findViewById(R.id.method_icon_container);
        TextView partnerTv = (TextView) this.findViewById(R.id.method_partner);
        typeTv = (TextView) this.findViewById(R.id.method_type);
        iconView = (ImageView) this.findViewById(R.id.method_icon);
    }

    public void setMethod(Method method) {
        // The display name is the first value returned by resolvePaymentMethodName for the
        // method's type and partner.
        String typeText = (String) AppUtils.resolvePaymentMethodName(
                method.getType(), method.getPartner(), "").first;
        typeTv.setText(typeText);

        int iconResId = AppUtils.getPaymentTypeIcon(method.getType());
        // An icon id of -1 means the type has no icon, and the view then keeps whatever image it
        // already showed.
        if(iconResId != -1) iconView.setImageResource(iconResId);
    }
}
