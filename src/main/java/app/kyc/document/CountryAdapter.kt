/*
 * Feeds Country rows to a list view and is used by CountryPickerDialog. Its super class is built
 * without objects, so count and item lookup are overridden to read the items list. Every row is
 * drawn from the payout method chooser layout with the rate text hidden and the country name
 * shown. The row is highlighted when the country's code equals selectedCode.
 */
package app.kyc.document

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.Country

/**
 * Country Adapter
 */
class CountryAdapter(context: Context, var selectedCode: String, var items: List<Country>) : ArrayAdapter<Country>(context, 0) {

    private var inflater: LayoutInflater

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Country {
        return items[position]
    }

    /**
     * Inflates a new row on every call and ignores convertView.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.method_chooser_payout, parent, false)
        view.findViewById<TextView>(R.id.method_chooser_payout_tv_rate).visibility = View.GONE
        val item = items[position]
        view.findViewById<TextView>(R.id.method_chooser_payout_tv_way).text = item.name

        // The comparison is exact and case-sensitive: a country whose code equals selectedCode
        // gets the primary color, and every other row gets the title color.
        val colorRes: Int = if (selectedCode == item.code) {
            R.color.colorPrimary
        }
        else {
            R.color.textColorTitle
        }
        view.findViewById<TextView>(R.id.method_chooser_payout_tv_way).setTextColor(ContextCompat.getColor(context, colorRes))
        return view
    }

}
