/*
 * Shows country codes as rows with a flag and a radio button, turning each code into a Country
 * through the application's basicData when its row is bound. selectedPosition holds the one
 * checked row. Tapping a row updates it, clears showError, reports the Country through
 * onCountrySelected and rebinds every row so only that row stays checked. When a caller sets
 * showError and then rebinds, every radio button takes the error colour until the next tap.
 */
package app.onboarding.register

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Country
import timber.log.Timber

class CountryListAdapter(var context: Context, var itemList: List<String>, var onCountrySelected: (Country) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means no row is checked; onBindViewHolder compares it with each bound position.
     */
    var selectedPosition = -1
    /**
     * Only read while binding, so callers must call notifyDataSetChanged after setting it before
     * the tint changes.
     */
    var showError = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.listitem_nationality, null)
        return CountryViewHolder(view)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CountryViewHolder
        val country = EmqApplication.getInstance()?.let { it.basicData.getCountryByCode(itemList[position]) }

        val resources = EmqApplication.getInstance()?.resources
        // The flag drawable is found by name, so short_code "HK" gives icon_flag_hk_l;
        // getIdentifier returns 0 when no such drawable exists. Every code in itemList must
        // resolve to a Country, because the result is forced non-null here.
        val resId = resources?.getIdentifier("icon_flag_${country!!.short_code.toLowerCase()}_l", "drawable", EmqApplication.getInstance()?.applicationContext?.packageName)
        Timber.d("resId $resId")
        if(resId!= null && resId > 0) {
            viewHolder.flagImage.setImageResource(resId)
        }else {
            // Resource 0 clears the image, so a recycled row doesn't keep the last country's flag.
            viewHolder.flagImage.setImageResource(0)
        }
        // The button itself ignores taps, so the row's click listener is the only way to select.
        viewHolder.radioButton.isClickable = false
        viewHolder.radioButton.isChecked = selectedPosition == position
        // The listener keeps this bind's position and country. notifyDataSetChanged rebinds all
        // rows so the old selection unchecks.
        viewHolder.itemView.setOnClickListener {
            selectedPosition = position
            onCountrySelected.invoke(country!!)
            showError = false
            notifyDataSetChanged()
        }

        // Checked and unchecked states get the same colour, so the tint shows only error versus
        // normal.
        viewHolder.radioButton.buttonTintList = if(showError) {
            ColorStateList(arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)), intArrayOf(ContextCompat.getColor(context, R.color.colorError), ContextCompat.getColor(context, R.color.colorError)))
        }else {
            ColorStateList(arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)), intArrayOf(Color.WHITE, Color.WHITE))
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
