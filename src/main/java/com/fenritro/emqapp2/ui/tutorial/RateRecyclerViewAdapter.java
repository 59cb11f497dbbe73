/*
 * Shows corridor rates in a RecyclerView, one row per rate with the destination country's icon,
 * name and the formatted rate. The constructor orders the list once, and onBindViewHolder reads it
 * by position. RateViewHolder holds each row's views, bound when it is created.
 */
package com.fenritro.emqapp2.ui.tutorial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.CorridorRateComparator;
import app.common.utils.AppUtils;
import app.util.AppHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.Country;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

public class RateRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<CorridorRate> rates;
    public Comparator<CorridorRate> rateComparator = CorridorRateComparator.INSTANCE;

    /**
     * Moves rates whose destination matches the locale's three-letter country to the front, then
     * sorts each group with rateComparator. For example, PHL with [IDN, PHL, VNM, PHL] gives both
     * PHL entries first, then IDN and VNM. The caller's list is changed in place.
     */
    public RateRecyclerViewAdapter(Context context, List<CorridorRate> rates) {
        this.context = context;
        List<CorridorRate> ratesInUserCountry = new ArrayList<>();
        try {
            // getISO3Country throws MissingResourceException before the list is touched, so the
            // catch keeps the given order.
            String userCountry = Locale.getDefault().getISO3Country();
            for (int i = 0; i < rates.size(); i++) {
                if (userCountry.equalsIgnoreCase(rates.get(i).getDest().getCountry())) {
                    ratesInUserCountry.add(rates.get(i));
                }
            }
            for (int i = 0; i < ratesInUserCountry.size(); i++) {
                // remove takes out the first equal element for each matched rate.
                rates.remove(ratesInUserCountry.get(i));
            }
            if (ratesInUserCountry.size() > 1) {
                Collections.sort(ratesInUserCountry, rateComparator);
            }
            Collections.sort(rates, rateComparator);
            ratesInUserCountry.addAll(rates);
            rates = ratesInUserCountry;
        } catch (MissingResourceException e) {
            // locale has no ISO3 country: keep the given order
        }

        this.rates = rates;
    }

    @Override
    public int getItemCount() {
        return rates.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RateViewHolder rateHolder = (RateViewHolder) holder;
        CorridorRate rate = rates.get(position);
        try {
            // Any failure in the country lookup or icon clears the icon and the name, but the rate
            // text below is still set.
            Country country = EmqApplication.instance.getBasicData().getCountryByCode(rate.getDest().getCountry());
            rateHolder.icon.setImageResource(AppUtils.getDrawableResId(country.short_code));
            rateHolder.countryName.setText(country.name);
        } catch (Exception e) {
            e.printStackTrace();
            rateHolder.icon.setImageDrawable(null);
            rateHolder.countryName.setText("");
        }
        // Shows the rate without trailing zeros, with the destination currency in upper case, in
        // the amount_string_format layout.
        rateHolder.rate.setText(context.getString(R.string.amount_string_format, AppHelper.trimTrailingZeros(rate.getRate()), rate.getDest().getCurrency().toUpperCase()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the adapter's context and not attached to the parent, which
        // RecyclerView then attaches.
        return new RateViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_list_item_rate, parent, false));
    }

    public static class RateViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.list_item_rate_img_country_icon) public CircularImageView icon;
        @BindView(R.id.list_item_rate_tv_country_name) public TextView countryName;
        @BindView(R.id.list_item_rate_tv_rate) public TextView rate;

        public RateViewHolder(View v) {
            super(v);
            // Binds the three row views to this holder when it is created.
            ButterKnife.bind(this, v);
        }
    }
}
