/*
 * Forwards a tap on a country row to the adapter's listener, passing the country and view holder
 * captured at construction, so the callback gets this row's item without looking it up by
 * position.
 */
package app.recipient.methods;

import android.view.View;

import app.core.sendmoney.PayoutCountryItem;

import com.fenritro.emqapp2.ui.sendmoney.adapter.CountryListRecycleViewAdapter;

public final class CountryItemClickListener implements View.OnClickListener {

    public final CountryListRecycleViewAdapter adapter;
    public final PayoutCountryItem country;
    public final CountryListRecycleViewAdapter.CountryViewHolder holder;

    public CountryItemClickListener(CountryListRecycleViewAdapter adapter, PayoutCountryItem country, CountryListRecycleViewAdapter.CountryViewHolder holder) {
        this.adapter = adapter;
        this.country = country;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View v) {
        adapter.listener.onCountryClick(country, holder);
    }
}
