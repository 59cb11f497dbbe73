/*
 * Assigns the five view fields of a CountryViewHolder from its row view, matching the @BindView
 * declarations on that holder. ButterKnife.bind reaches this class from the holder's constructor,
 * so the fields are set before the adapter binds any data to the row.
 */
package com.fenritro.emqapp2.ui.sendmoney.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

public class CountryListRecycleViewAdapter$CountryViewHolder_ViewBinding implements Unbinder {

    /**
     * Each lookup throws IllegalStateException if its id is missing from view or has the wrong
     * type, so both the grid and the list row layouts must contain all five ids.
     */
    public CountryListRecycleViewAdapter$CountryViewHolder_ViewBinding(CountryListRecycleViewAdapter.CountryViewHolder countryViewHolder, View view) {
        countryViewHolder.flagImg = Utils.castView(Utils.findRequiredView(view, R.id.listitem_country_img_flag, "field 'flagImg'"), R.id.listitem_country_img_flag, "field 'flagImg'", CircularImageView.class);
        countryViewHolder.contentTv = Utils.castView(Utils.findRequiredView(view, R.id.listitem_country_tv, "field 'contentTv'"), R.id.listitem_country_tv, "field 'contentTv'", TextView.class);
        countryViewHolder.currencyTv = Utils.castView(Utils.findRequiredView(view, R.id.listitem_country_tv_currency, "field 'currencyTv'"), R.id.listitem_country_tv_currency, "field 'currencyTv'", TextView.class);
        countryViewHolder.spaceView = Utils.findRequiredView(view, R.id.listitem_country_space, "field 'spaceView'");
        countryViewHolder.container = Utils.castView(Utils.findRequiredView(view, R.id.listitem_country_container, "field 'container'"), R.id.listitem_country_container, "field 'container'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // Bound views are left in place.
    }
}
