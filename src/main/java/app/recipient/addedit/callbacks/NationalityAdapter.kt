/*
 * RecyclerView adapter listing the payout countries from the application's basic data. China is
 * moved to the front and is the only row that can be tapped. Tapping it hands the country to
 * CountryClickListener, which returns the name to the activity. displayList is built once in init,
 * and binding reads rows from it.
 */
package app.recipient.addedit.callbacks

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.balysv.materialripple.MaterialRippleLayout
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Country

class NationalityAdapter(val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The !! makes construction throw if the application, its basic data or the payout country
     * list is null.
     */
    private val countries: List<Country> = EmqApplication.getInstance()?.basicData?.payoutCountries!!
    private val displayList = ArrayList<Country>()

    init {
        // China goes to the top of the list
        for (country in countries) {
            // Exact, case-sensitive match. A match is inserted at index 0, while the other
            // countries keep their source order; source [A, CHN, B] is displayed as [CHN, A, B].
            if (country.code.equals(Country.CODE_CHN)) {
                displayList.add(0, country)
            } else {
                displayList.add(country)
            }
        }
    }

    override fun getItemCount(): Int {
        // Counts the source list, which is as long as displayList because init adds every country
        // exactly once.
        return countries.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ViewHolder
        val country = displayList[position]
        // Only China can be selected
        if (country.code.equals(Country.CODE_CHN, true)) {
            itemHolder.nameText.setTextColor(ContextCompat.getColor(activity, R.color.textColorTitle))
            itemHolder.rippleLayout.isEnabled = true
            itemHolder.rippleLayout.setOnClickListener(CountryClickListener(country, this@NationalityAdapter))
        } else {
            itemHolder.rippleLayout.isEnabled = false
            itemHolder.nameText.setTextColor(ContextCompat.getColor(activity, R.color.textColorTitle_alpha50))
        }
        itemHolder.nameText.text = country.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.simple_list_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * The !! calls need a non-null inflated view, and the layout must contain R.id.text and
     * R.id.wrapper.
     */
    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        val nameText: TextView = itemView!!.findViewById(R.id.text)
        val rippleLayout: MaterialRippleLayout = itemView!!.findViewById(R.id.wrapper)
    }
}
