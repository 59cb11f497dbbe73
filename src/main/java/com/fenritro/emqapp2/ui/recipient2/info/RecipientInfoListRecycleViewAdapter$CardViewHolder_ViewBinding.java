/*
 * Binds the views of one payment-method card layout to the public fields of a CardViewHolder, all
 * in the constructor. Each field is looked up by resource ID under the given root view and, where
 * the field is typed narrower than View, checked against that type.
 */
package com.fenritro.emqapp2.ui.recipient2.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;

import butterknife.internal.Utils;

public class RecipientInfoListRecycleViewAdapter$CardViewHolder_ViewBinding implements Unbinder {
    public RecipientInfoListRecycleViewAdapter$CardViewHolder_ViewBinding(RecipientInfoListRecycleViewAdapter.CardViewHolder viewHolder, View view) {
        // findRequiredView throws IllegalStateException naming the field when the ID is absent, so
        // a card layout missing any of these IDs fails while the holder is being built rather than
        // later during a bind; the two buttons stay plain View, so they need no cast.
        viewHolder.moreBtn = Utils.findRequiredView(view, R.id.payment_method_card_btn_more, "field 'moreBtn'");
        viewHolder.sendMoneyBtn = Utils.findRequiredView(view, R.id.payment_method_card_btn_send_money, "field 'sendMoneyBtn'");
        View methodTypeView = Utils.findRequiredView(view, R.id.payment_method_card_text_method_type, "field 'methodTypeTv'");
        viewHolder.methodTypeTv = Utils.castView(methodTypeView, R.id.payment_method_card_text_method_type, "field 'methodTypeTv'", TextView.class);
        View textContainerView = Utils.findRequiredView(view, R.id.payment_method_card_container_text, "field 'textContainer'");
        viewHolder.textContainer = Utils.castView(textContainerView, R.id.payment_method_card_container_text, "field 'textContainer'", LinearLayout.class);
        viewHolder.typeImg = Utils.castView(Utils.findRequiredView(view, R.id.payment_method_card_img, "field 'typeImg'"), R.id.payment_method_card_img, "field 'typeImg'", ImageView.class);
        viewHolder.mSendMoneyButtonText = Utils.castView(Utils.findRequiredView(view, R.id.send_money_button_text, "field 'mSendMoneyButtonText'"), R.id.send_money_button_text, "field 'mSendMoneyButtonText'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
