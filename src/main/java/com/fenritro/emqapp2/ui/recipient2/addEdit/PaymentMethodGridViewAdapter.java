/*
 * Feeds a RecyclerView with one cell per Method, each showing a type label, an optional partner
 * name in brackets and a round icon. Labels come from AppUtils.getPaymentMethodLabelAndAgent using
 * the method's type, its partner and the adapter's country code; the icon comes from
 * AppUtils.getPaymentTypeIcon. selectedPosition decides which cell gets the highlight background.
 * Clicks go to a PaymentMethodClickListener given the adapter, the method and its position.
 */
package com.fenritro.emqapp2.ui.recipient2.addEdit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppUtils;
import app.recipient.addedit.callbacks.PaymentMethodClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method;

import java.util.List;

public class PaymentMethodGridViewAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Method> methods;
    public int selectedPosition;
    public OnItemClickListener listener;
    public String countryCode;

    public interface OnItemClickListener {
    }

    public PaymentMethodGridViewAdapter(Context context, List<Method> methods, String countryCode) {
        this.context = context;
        this.countryCode = countryCode;
        this.methods = methods;
        // -1 matches no row, so no cell is highlighted until selectedPosition is changed.
        this.selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        // The list is used as passed in; a null list would throw here.
        return methods.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Method method = methods.get(position);

        // A new listener on each bind, capturing the position at bind time.
        itemViewHolder.containerLayout.setOnClickListener(new PaymentMethodClickListener(this, method, position));

        Pair<String, String> payment = AppUtils.getPaymentMethodLabelAndAgent(
                method.getType(),
                method.getPartner(),
                countryCode
        );

        int paymentTypeIcon;
        itemViewHolder.typeTv.setText(payment.first);
        // -1 from getPaymentTypeIcon means no icon; then neither image nor background is set in
        // this bind.
        if ((paymentTypeIcon = AppUtils.getPaymentTypeIcon(method.getType())) != -1) {
            itemViewHolder.iconImg.setImageResource(paymentTypeIcon);

            // With selectedPosition 2, the cell at position 2 gets round_highlight_color and every
            // other cell with an icon gets round_grey_color.
            if (position == selectedPosition) {
                itemViewHolder.iconImg.setBackgroundResource(R.drawable.round_highlight_color);
            } else {
                itemViewHolder.iconImg.setBackgroundResource(R.drawable.round_grey_color);
            }
        }

        // set partner text view
        // hide if partner name empty
        if (!TextUtils.isEmpty(payment.second)) {
            // One line for the type when a partner line is shown beneath it, two when it is not.
            itemViewHolder.typeTv.setMaxLines(1);
            itemViewHolder.partnerTv.setText(EmqApplication.instance.getString(R.string.bracket_placeholder, payment.second));
            itemViewHolder.partnerTv.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.typeTv.setMaxLines(2);
            // INVISIBLE rather than GONE keeps the partner row's space, so cells keep the same
            // height.
            itemViewHolder.partnerTv.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.layout_item_payment_method, parent, false);

        return new ItemViewHolder(itemView);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.method_icon_container)
        public ViewGroup containerLayout;
        @BindView(R.id.method_icon)
        public ImageView iconImg;
        @BindView(R.id.method_type)
        public TextView typeTv;
        @BindView(R.id.method_partner)
        public TextView partnerTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
