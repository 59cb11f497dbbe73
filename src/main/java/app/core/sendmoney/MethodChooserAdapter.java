/*
 * List adapter for a method chooser that draws one row per entry, from either a list of corridor
 * rates or a list of string keys. It colours the row that matches the previously chosen type and
 * partner. The mode fixed at construction decides which list getCount and getView read and how
 * each row is labelled. Rows built from rates also show the rate with trailing zeros trimmed. Each
 * row's tag carries its string or rate, because getItem returns null.
 */
package app.core.sendmoney;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.utils.AppUtils;
import app.util.AppHelper;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.in.CorridorDest;
import com.fenritro.emqapp2.data.api.in.CorridorRate;

import java.util.ArrayList;
import java.util.List;

public class MethodChooserAdapter extends ArrayAdapter {
    public Context context;
    public LayoutInflater inflater;

    /**
     * Backing list for modes 0 and 1; the rate-based constructor replaces null with an empty list,
     * so getCount then returns 0 instead of throwing.
     */
    public List<CorridorRate> rates;
    /**
     * Backing list for modes -1 and 2, set only by the string-based constructor.
     */
    public List<String> items;

    // -1 for method keys in items (type, or type and partner joined by the infix)
    // 0 for source methods of the rates
    // 1 for destination methods of the rates
    // 2 for plain labels in items
    public int mode;
    /**
     * Type and partner of the earlier choice; each row is compared against them, ignoring case, to
     * decide which row gets the primary colour.
     */
    public String selectedType;
    public String selectedPartner;
    public String currency;

    /**
     * Rate-based constructor in which the caller picks the mode; the ArrayAdapter superclass gets
     * resource 0 and no items because getCount and getView are overridden.
     */
    public MethodChooserAdapter(Context context, List<CorridorRate> rates, int mode,
                                String prevType, String prevPartner, String currency) {
        super(context, 0);

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (rates == null) {
            this.rates = new ArrayList<>();
        } else {
            this.rates = rates;
        }

        this.mode = mode;
        this.selectedType = prevType;
        this.selectedPartner = prevPartner;
        this.currency = currency;
    }

    /**
     * String-based constructor that always uses mode -1; the list is stored as given, with no null
     * check.
     */
    public MethodChooserAdapter(Context context, List<String> items, String prevType, String prevPartner, String currency) {
        super(context, 0);

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;

        this.mode = -1;
        this.selectedType = prevType;
        this.selectedPartner = prevPartner;
        this.currency = currency;
    }

    @Override
    public int getCount() {
        if (mode == -1 || mode == 2) {
            return items.size();
        }

        return rates.size();
    }

    /**
     * Always returns null, so a click handler has to read the row's tag to find what was chosen.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is ignored, so no row view is reused.
        View layout = inflater
                .inflate(R.layout.listitem_method_chooser, parent, false);

        if (mode == -1 || mode == 2) {
            layout.setTag(items.get(position));
        } else {
            layout.setTag(rates.get(position));
        }

        TextView tvMethodType = (TextView) layout.findViewById(R.id.listitem_method_chooser_tv_method_type);
        TextView tvMethodPartner = (TextView) layout.findViewById(R.id.listitem_method_chooser_tv_method_partner);
        TextView tvRate = (TextView) layout.findViewById(R.id.listitem_method_chooser_tv_rate);

        switch(mode) {
            case -1:
                // A key without the infix is treated as a bare type and labelled through
                // getPaymentMethodLabel in the else branch.
                if (items.get(position).contains(CorridorRate.PAYOUT_MAPKEY_INFIX)) {
                    // key holds method type and partner joined by the infix
                    String method = items.get(position).split(CorridorRate.PAYOUT_MAPKEY_INFIX)[0];
                    String agent = items.get(position).split(CorridorRate.PAYOUT_MAPKEY_INFIX)[1];
                    Pair<String, String> info = AppUtils.getPaymentMethodLabelAndAgent(method, agent, currency);
                    tvMethodType.setText(info.first);
                    // The partner line stays as the layout leaves it unless the label helper
                    // returns a non-empty agent.
                    if (!TextUtils.isEmpty(info.second)) {
                        tvMethodPartner.setText(info.second);
                        tvMethodPartner.setVisibility(View.VISIBLE);
                    }

                    // Type and partner must both match for the highlight; a row with the right
                    // type but another partner stays uncoloured.
                    if (method.equalsIgnoreCase(selectedType) && agent.equalsIgnoreCase(selectedPartner)) {
                        tvMethodType.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        highlightText(tvMethodPartner);
                    }
                } else {
                    String methodLabel = items.get(position);
                    tvMethodType.setText(AppUtils.getPaymentMethodLabel(methodLabel).first);
                    if (items.get(position).equalsIgnoreCase(selectedType)) {
                        tvMethodType.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                }
                break;

            case 0:
                // source method, partner is not shown
                String methodType = rates.get(position).getSource().getType();
                // The rate view is made visible only in rate-based modes; the last block of
                // getView fills it from the same row's rate.
                tvRate.setVisibility(View.VISIBLE);
                tvMethodType.setText(AppUtils.getPaymentMethodLabel(methodType).first);
                if (methodType.equalsIgnoreCase(selectedType)) {
                    tvMethodType.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    tvRate.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
                break;

            case 1:
                // Highlight: change text color of method, agent & rate
                CorridorDest destinationMethod = rates.get(position).getDest();
                tvRate.setVisibility(View.VISIBLE);

                Pair<String, String> methodInfo = AppUtils.getPaymentMethodLabelAndAgent(
                        destinationMethod.getType(), destinationMethod.getPartner(), currency);
                tvMethodType.setText(methodInfo.first);
                if (!TextUtils.isEmpty(methodInfo.second)) {
                    tvMethodPartner.setText(methodInfo.second);
                    tvMethodPartner.setVisibility(View.VISIBLE);
                }

                if (destinationMethod.getType().equalsIgnoreCase(selectedType)
                        && destinationMethod.getPartner().equalsIgnoreCase(selectedPartner)) {
                    tvMethodType.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    highlightText(tvMethodPartner);
                    tvRate.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
                break;

            case 2:
                // Mode 2 shows the string unchanged, with no label lookup, and highlights the row
                // on a type match only.
                String itemLabel = items.get(position);
                tvMethodType.setText(String.valueOf(itemLabel));
                if (items.get(position).equalsIgnoreCase(selectedType)) {
                    tvMethodType.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
                break;
        }

        // This last step runs in every mode: string modes hide the rate view, and rate modes write
        // the rate at the same position with trailing zeros trimmed by AppHelper.
        if (mode == -1 || mode == 2) {
            tvRate.setVisibility(View.GONE);
        } else {
            tvRate.setText(AppHelper.trimTrailingZeros(rates.get(position).getRate()));
        }

        return layout;
    }

    /**
     * Colours a view with the primary colour from the adapter's context; it is used for the
     * partner text in the highlighted row.
     */
    public final void highlightText(TextView tv) {
        tv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }
}
