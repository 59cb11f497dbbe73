/*
 * Binds the four views of one payment-method grid item onto an ItemViewHolder, looking each ID up
 * in the item's view and casting it to the field's type. ButterKnife's Utils throws if an ID is
 * missing or the view type differs. ButterKnife.bind in the holder's constructor finds this class
 * by the holder's class name plus _ViewBinding.
 */
package com.fenritro.emqapp2.ui.recipient2.addEdit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;

public class PaymentMethodGridViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public PaymentMethodGridViewAdapter$ItemViewHolder_ViewBinding(PaymentMethodGridViewAdapter.ItemViewHolder target, View source) {
        target.containerLayout = Utils.castView(Utils.findRequiredView(source, R.id.method_icon_container, "field 'containerLayout'"), R.id.method_icon_container, "field 'containerLayout'", ViewGroup.class);
        target.iconImg = Utils.castView(Utils.findRequiredView(source, R.id.method_icon, "field 'iconImg'"), R.id.method_icon, "field 'iconImg'", ImageView.class);
        target.typeTv = Utils.castView(Utils.findRequiredView(source, R.id.method_type, "field 'typeTv'"), R.id.method_type, "field 'typeTv'", TextView.class);
        target.partnerTv = Utils.castView(Utils.findRequiredView(source, R.id.method_partner, "field 'partnerTv'"), R.id.method_partner, "field 'partnerTv'", TextView.class);
    }

    /**
     * Empty, so unbinding leaves the holder's fields set.
     */
    @Override
    public void unbind() {
    }
}
