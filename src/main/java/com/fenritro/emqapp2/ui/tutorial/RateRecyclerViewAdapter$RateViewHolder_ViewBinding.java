package com.fenritro.emqapp2.ui.tutorial;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import m.b.c;

/**
 * Assigns the three views of a rate row by id, passing the expected class of each.
 */
public class RateRecyclerViewAdapter$RateViewHolder_ViewBinding implements Unbinder {

    public RateRecyclerViewAdapter$RateViewHolder_ViewBinding(RateRecyclerViewAdapter.RateViewHolder target, View view) {
        target.icon = c.a(c.b(view, R.id.list_item_rate_img_country_icon, "field 'icon'"), R.id.list_item_rate_img_country_icon, "field 'icon'", CircularImageView.class);
        target.countryName = c.a(c.b(view, R.id.list_item_rate_tv_country_name, "field 'countryName'"), R.id.list_item_rate_tv_country_name, "field 'countryName'", TextView.class);
        target.rate = c.a(c.b(view, R.id.list_item_rate_tv_rate, "field 'rate'"), R.id.list_item_rate_tv_rate, "field 'rate'", TextView.class);
    }

}
