/*
 * Forwards a row tap to the adapter's current onItemClick, passing the bound country item.
 */
package app.recipient.methods

import android.view.View
import app.core.sendmoney.PayoutCountryItem

internal class CountryClickListener(private val adapter: CountryAdapter, private val country: PayoutCountryItem): View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onItemClick(country)
    }
}
