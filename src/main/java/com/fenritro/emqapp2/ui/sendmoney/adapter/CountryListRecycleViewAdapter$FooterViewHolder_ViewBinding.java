/*
 * Sets the single footerTv field of a FooterViewHolder when ButterKnife.bind runs in the holder's
 * constructor; the grid or list footer layout must contain a TextView with this id, or binding
 * throws.
 */
package com.fenritro.emqapp2.ui.sendmoney.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;

import butterknife.internal.Utils;

public class CountryListRecycleViewAdapter$FooterViewHolder_ViewBinding implements Unbinder {

    public CountryListRecycleViewAdapter$FooterViewHolder_ViewBinding(CountryListRecycleViewAdapter.FooterViewHolder footerViewHolder, View view) {
        footerViewHolder.footerTv = Utils.castView(Utils.findRequiredView(view, R.id.listitem_country_tv_footer, "field 'footerTv'"), R.id.listitem_country_tv_footer, "field 'footerTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Bound views are left in place.
    }
}
