/*
 * Forwards a tap on the country list's footer to the adapter listener's onFooterClick; the
 * adapter's listener is read at click time, not at construction.
 */
package app.recipient.methods;

import android.view.View;

import com.fenritro.emqapp2.ui.sendmoney.adapter.CountryListRecycleViewAdapter;

public final class CountryRefreshClickListener implements View.OnClickListener {

    public final CountryListRecycleViewAdapter adapter;

    public CountryRefreshClickListener(CountryListRecycleViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v) {
        adapter.listener.onFooterClick();
    }
}
