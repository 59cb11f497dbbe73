/*
 * Shows strings in single-text rows, coloring the row that matches selectedItem case-insensitively
 * in the primary color, and passes a tapped row's position to onItemClick through
 * ItemClickListener.
 */
package app.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListitemSingleTextBinding
import com.fenritro.emqapp.R

class CountryListAdapter(private val context: Context,
                         private val items: List<String>,
                         private var selectedItem: String,
                         val onItemClick: (position: Int) -> Unit) : RecyclerView.Adapter<CountryListAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself.
        val viewHolder = ListitemSingleTextBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(viewHolder.root)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val s = items[position]
        holder.label.text = s
        val color: Int
        color = if (s.equals(selectedItem, ignoreCase = true)) {
            R.color.colorPrimary
        } else {
            R.color.textColorTitle
        }
        holder.label.setTextColor(ContextCompat.getColor(holder.label.context, color))
        // A new listener on each bind captures the bound position; e.g. when a recycled holder is
        // rebound for row 3, it replaces the listener that reported the holder's earlier row.
        holder.itemView.setOnClickListener(ItemClickListener(this, position))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.textTv)
    }

}
