/*
 * Shows payout countries as "name - CURRENCY" rows and reports a tapped row through a click
 * callback. On each bind, the row's country code and currency are compared, ignoring case, with
 * the previously saved corridor's destination read from shared preferences. A match is drawn in
 * the primary colour; any other row gets back the text colours captured when its holder was
 * created. Taps pass through CountryClickListener, which calls whatever handler onItemClick holds
 * at that moment.
 */
package app.recipient.methods

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.sendmoney.PayoutCountryItem
import app.util.SharePrefsUtil
import com.fenritro.emqapp.R
import app.databinding.ListitemSingleTextBinding
import com.fenritro.emqapp2.EmqApplication
import java.util.Locale

internal class CountryViewHolder(binding: ListitemSingleTextBinding): RecyclerView.ViewHolder(binding.root) {
    val nameText = binding.textTv
    val root = binding.root
    /**
     * Captured at creation, before any highlight is applied, so a recycled row can be reset to its
     * original colours.
     */
    val defaultTextColors = nameText.textColors
}

internal class CountryAdapter(countryList: List<PayoutCountryItem>, itemClickListener: (PayoutCountryItem) -> Unit):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val countries: List<PayoutCountryItem> = countryList
    /**
     * Mutable so the handler can be swapped; CountryClickListener reads it on each click, so rows
     * that are already bound use the new handler.
     */
    var onItemClick = itemClickListener

    override fun getItemCount() = countries.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CountryViewHolder
        val countryItem = countries[position]
        // For example, a name of "Kenya" and a currency of "kes" gives "Kenya - KES".
        viewHolder.nameText.text = "${countryItem.name} - ${countryItem.currency.uppercase(Locale.getDefault())}"
        viewHolder.root.setOnClickListener(CountryClickListener(this, countryItem))

        // Highlight the previously selected corridor.
        val sharePrefsUtil = SharePrefsUtil.getInstance(EmqApplication.getInstance())
        // The saved corridor is read again for every row that is bound.
        val prevCorridor = sharePrefsUtil.prevCorridor
        if ((prevCorridor.dest.country.equals(countryItem.code, ignoreCase = true))
            && (prevCorridor.dest.currency.equals(countryItem.currency, ignoreCase = true))  ) {
            viewHolder.nameText.setTextColor(ContextCompat.getColor(EmqApplication.getInstance()!!.applicationContext, R.color.colorPrimary))
        } else {
            // Needed because holders are recycled; a row reusing a highlighted holder would
            // otherwise keep the primary colour.
            viewHolder.nameText.setTextColor(viewHolder.defaultTextColors)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val bind = ListitemSingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CountryViewHolder(bind)
    }

}
