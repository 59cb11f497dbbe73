/*
 * Looks up a rate row's icon, country name and rate views by id under the row view and assigns
 * them to the RateViewHolder fields. The field names are passed for missing-view errors and each
 * view's type is checked. unbind leaves the fields set.
 */
package com.fenritro.emqapp2.ui.tutorial;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

public class RateRecyclerViewAdapter$RateViewHolder_ViewBinding implements Unbinder {

    public RateRecyclerViewAdapter$RateViewHolder_ViewBinding(RateRecyclerViewAdapter.RateViewHolder target, View view) {
        target.icon = Utils.castView(Utils.findRequiredView(view, R.id.list_item_rate_img_country_icon, "field 'icon'"), R.id.list_item_rate_img_country_icon, "field 'icon'", CircularImageView.class);
        target.countryName = Utils.castView(Utils.findRequiredView(view, R.id.list_item_rate_tv_country_name, "field 'countryName'"), R.id.list_item_rate_tv_country_name, "field 'countryName'", TextView.class);
        target.rate = Utils.castView(Utils.findRequiredView(view, R.id.list_item_rate_tv_rate, "field 'rate'"), R.id.list_item_rate_tv_rate, "field 'rate'", TextView.class);
    }

    @Override
    public void unbind() {
        // Bound views are left in place.
    }
}
