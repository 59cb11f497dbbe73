/*
 * A compound view that inflates payment_method_picker into itself and switches between a grid of
 * methods and a summary of the chosen one. The constructor binds the child views, wires the extend
 * button to a PaymentMethodPickerClickListener and hides the summary. setSelectedMethod fills the
 * summary with the same label, partner and icon lookup the grid cells use, then hides the grid and
 * shows the extend button. That lookup reads whatever setCountryCode last stored, or null before
 * any call.
 */
package com.fenritro.emqapp2.ui.recipient2.addEdit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppUtils;
import app.recipient.addedit.callbacks.PaymentMethodPickerClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method;

public class PaymentMethodPickerView extends RelativeLayout {
    public Context context;
    public int methodListSize;
    public String countryCode;
    public OnMethodSelectedListener listener;
    @BindView(R.id.payment_method_picker_layout_selected_method)
    public ViewGroup selectedMethodLayout;
    @BindView(R.id.payment_method_picker_btn_extend)
    public ImageView extendBtn;
    @BindView(R.id.payment_method_picker_recycler_view)
    public RecyclerView methodGridView;
    @BindView(R.id.method_icon)
    public ImageView selectedMethodIconImg;
    @BindView(R.id.method_type)
    public TextView selectedMethodTypeTv;
    @BindView(R.id.method_partner)
    public TextView selectedMethodPartnerTv;

    public interface OnMethodSelectedListener {
        void onMethodSelected(Method method);
    }

    public PaymentMethodPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout.
        LayoutInflater.from(context)
                .inflate(R.layout.payment_method_picker, this);
        // Target and source are both this view, so the IDs are looked up among the children just
        // inflated.
        ButterKnife.bind(this, this);
        this.extendBtn.setOnClickListener(new PaymentMethodPickerClickListener(this));
        // The summary starts hidden; the grid keeps the visibility the layout gives it.
        selectedMethodLayout.setVisibility(GONE);
    }

    public void setExtendVisible(boolean visible) {
        extendBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void setMethodGridShown(boolean shown) {
        methodGridView.setVisibility(shown ? VISIBLE : GONE);
        // Grid and summary are always set opposite each other.
        selectedMethodLayout.setVisibility(shown ? GONE : VISIBLE);
    }

    public int getMethodListSize() {
        return methodListSize;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setOnMethodSelectedListener(OnMethodSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedMethod(Method method) {

        Pair<String, String> payment = AppUtils.getPaymentMethodLabelAndAgent(
                method.getType(),
                method.getPartner(),
                countryCode
        );

        int paymentTypeIcon;
        selectedMethodTypeTv.setText(payment.first);
        if ((paymentTypeIcon = AppUtils.getPaymentTypeIcon(method.getType())) != -1) {
            // The chosen method always gets the highlight background, set only when an icon
            // exists.
            selectedMethodIconImg.setBackgroundResource(R.drawable.round_highlight_color);
            selectedMethodIconImg.setImageResource(paymentTypeIcon);
        }

        // set partner text
        if (!TextUtils.isEmpty(payment.second)) {
            selectedMethodPartnerTv.setText(EmqApplication.instance.getString(R.string.bracket_placeholder, payment.second));
            selectedMethodPartnerTv.setVisibility(View.VISIBLE);
        } else {

            // INVISIBLE keeps the partner line's space in the summary.
            selectedMethodPartnerTv.setVisibility(View.INVISIBLE);
        }

        // Collapses the grid into the summary, then shows the extend button.
        setMethodGridShown(false);
        setExtendVisible(true);
    }
}
