/*
 * Looks up the footer's add button and its label by resource ID under the footer view and stores
 * them, cast to RelativeLayout and TextView, in a FooterViewHolder.
 */
package com.fenritro.emqapp2.ui.recipient2.info;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;

import butterknife.internal.Utils;

public class RecipientInfoListRecycleViewAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    public RecipientInfoListRecycleViewAdapter$FooterViewHolder_ViewBinding(RecipientInfoListRecycleViewAdapter.FooterViewHolder viewHolder, View view) {
        // A missing ID or a view of another type raises IllegalStateException here, before the
        // holder's constructor goes on to set the label text.
        View addBtnView = Utils.findRequiredView(view, R.id.payment_method_card_footer_btn_add, "field 'addBtn'");
        viewHolder.addBtn = Utils.castView(addBtnView, R.id.payment_method_card_footer_btn_add, "field 'addBtn'", RelativeLayout.class);
        viewHolder.addTv = Utils.castView(Utils.findRequiredView(view, R.id.payment_method_card_footer_tv_add, "field 'addTv'"), R.id.payment_method_card_footer_tv_add, "field 'addTv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
