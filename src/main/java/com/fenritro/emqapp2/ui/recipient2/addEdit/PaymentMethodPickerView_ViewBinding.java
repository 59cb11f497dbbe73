/*
 * Binds PaymentMethodPickerView's six child views by ID from the given source, casting each to its
 * field's type; ButterKnife's Utils throws when an ID is missing or the type differs.
 * ButterKnife.bind(this, this) in the view's constructor reaches it, so source is the picker
 * itself.
 */
package com.fenritro.emqapp2.ui.recipient2.addEdit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;

public class PaymentMethodPickerView_ViewBinding implements Unbinder {
    public PaymentMethodPickerView_ViewBinding(PaymentMethodPickerView target, View source) {
        target.selectedMethodLayout = Utils.castView(Utils.findRequiredView(source, R.id.payment_method_picker_layout_selected_method, "field 'selectedMethodLayout'"), R.id.payment_method_picker_layout_selected_method, "field 'selectedMethodLayout'", ViewGroup.class);
        target.extendBtn = Utils.castView(Utils.findRequiredView(source, R.id.payment_method_picker_btn_extend, "field 'extendBtn'"), R.id.payment_method_picker_btn_extend, "field 'extendBtn'", ImageView.class);
        target.methodGridView = Utils.castView(Utils.findRequiredView(source, R.id.payment_method_picker_recycler_view, "field 'methodGridView'"), R.id.payment_method_picker_recycler_view, "field 'methodGridView'", RecyclerView.class);
        // method_icon, method_type and method_partner are the same IDs the grid item binding uses.
        // Here they are resolved within the picker's own view tree by findViewById, which returns
        // the first match it reaches.
        target.selectedMethodIconImg = Utils.castView(Utils.findRequiredView(source, R.id.method_icon, "field 'selectedMethodIconImg'"), R.id.method_icon, "field 'selectedMethodIconImg'", ImageView.class);
        target.selectedMethodTypeTv = Utils.castView(Utils.findRequiredView(source, R.id.method_type, "field 'selectedMethodTypeTv'"), R.id.method_type, "field 'selectedMethodTypeTv'", TextView.class);
        target.selectedMethodPartnerTv = Utils.castView(Utils.findRequiredView(source, R.id.method_partner, "field 'selectedMethodPartnerTv'"), R.id.method_partner, "field 'selectedMethodPartnerTv'", TextView.class);
    }

    /**
     * Empty, so the picker keeps its bound views after unbind.
     */
    @Override
    public void unbind() {
    }
}
