/*
 * Holds the icon, badge and title views of one drawer row; the !! makes construction throw if the
 * inflated layout lacks any of those ids.
 */
package app.kyc.common

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenritro.emqapp.R

class DrawerItemViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val icon = itemView.findViewById<ImageView>(R.id.icon)!!
    val badge = itemView.findViewById<ImageView>(R.id.badge)!!
    val title = itemView.findViewById<TextView>(R.id.title)!!
}
