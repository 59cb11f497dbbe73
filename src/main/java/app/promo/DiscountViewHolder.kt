/*
 * Holds the views of one discount card. Each is looked up by id once, when the holder is created,
 * so every bind in the adapter can fill them without searching the layout again.
 */
package app.promo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenritro.emqapp.R

class DiscountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val container: ViewGroup = itemView.findViewById(R.id.container)
    val number: TextView = itemView.findViewById(R.id.listItemNumber)
    val desc: TextView = itemView.findViewById(R.id.listItemDesc)
    val status: TextView = itemView.findViewById(R.id.status)
    val content: TextView = itemView.findViewById(R.id.listitem_discount_tv_content)
    val expireDate: TextView = itemView.findViewById(R.id.listitem_discount_tv_expire_date)
}
